package com.android.netprobe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class SubnetChecker {
    private static boolean areInSameSubnet(InetAddress address, InetAddress otherAddress, int prefixLength) {
        byte[] bytes = address.getAddress();
        int flag = Integer.parseInt("0");
        BigInteger firstNetwork = null;
        byte[] otherBytes;
        if (flag != 0) {
            otherBytes = bytes;
            bytes = null;
        } else {
            otherBytes = otherAddress.getAddress();
        }
        if (bytes.length != otherBytes.length) {
            return false;
        }
        int byteCount = 1;
        BigInteger secondValue = new BigInteger(1, bytes);
        int bitsPerByte = 8;
        int state;
        BigInteger firstValue;
        if (Integer.parseInt("0") != 0) {
            state = 14;
            firstValue = null;
        } else {
            BigInteger otherValue = new BigInteger(1, otherBytes);
            state = 8;
            firstValue = secondValue;
            secondValue = otherValue;
        }
        if (state != 0) {
            byteCount = bytes.length;
        } else {
            secondValue = null;
            bitsPerByte = 0;
        }
        int totalBits = bitsPerByte * byteCount;
        // Network mask with the leading prefixLength bits set
        BigInteger mask;
        if (prefixLength == 0) {
            mask = BigInteger.ZERO;
        } else if (prefixLength >= totalBits) {
            BigInteger one = BigInteger.ONE;
            mask = one.shiftLeft(totalBits).subtract(one);
        } else {
            BigInteger one = BigInteger.ONE;
            int counter = 0;
            int stage;
            BigInteger shifted;
            String flagText;
            if (Integer.parseInt("0") != 0) {
                stage = 6;
                shifted = one;
                flagText = "0";
            } else {
                shifted = one.shiftLeft(totalBits - prefixLength);
                flagText = "2";
                stage = 11;
            }
            BigInteger hostMask;
            if (stage != 0) {
                hostMask = shifted.subtract(one);
                flagText = "0";
            } else {
                counter = stage + 9;
                hostMask = null;
            }
            BigInteger fullRange;
            if (Integer.parseInt(flagText) != 0) {
                counter += 9;
                fullRange = null;
            } else {
                fullRange = one.shiftLeft(totalBits);
                counter += 2;
            }
            mask = (counter != 0 ? fullRange.subtract(one) : null).xor(hostMask);
        }
        BigInteger secondNetwork = firstValue.and(mask);
        if (Integer.parseInt("0") == 0) {
            BigInteger masked = secondValue.and(mask);
            firstNetwork = secondNetwork;
            secondNetwork = masked;
        }
        return firstNetwork.equals(secondNetwork);
    }

    private static List<LocalAddress> collectNetworkAddresses(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                return SubnetChecker.collectNetworkAddressesModern(context);
            }
            return SubnetChecker.collectNetworkAddressesLegacy();
        }
        catch (SubnetCheckException e) {
            return null;
        }
    }

    private static List<LocalAddress> collectNetworkAddressesLegacy() {
        List<LocalAddress> list = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) {
                return list;
            }
            for (NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
                if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                    String name = networkInterface.getName();
                    boolean isActive;
                    if (Integer.parseInt("0") != 0) {
                        name = null;
                        isActive = true;
                    } else {
                        isActive = false;
                    }
                    for (InterfaceAddress entry : networkInterface.getInterfaceAddresses()) {
                        InterfaceAddress interfaceAddress;
                        InetAddress inetAddress;
                        if (Integer.parseInt("0") != 0) {
                            interfaceAddress = null;
                            inetAddress = null;
                        } else {
                            interfaceAddress = entry;
                            inetAddress = interfaceAddress.getAddress();
                        }
                        if (!inetAddress.isLoopbackAddress()) {
                            list.add(new LocalAddress(inetAddress, interfaceAddress.getNetworkPrefixLength(), name, isActive));
                        }
                    }
                }
            }
        }
        catch (SocketException e) {
        }
        return list;
    }

    private static List<LocalAddress> collectNetworkAddressesModern(Context context) {
        try {
            List<LocalAddress> list = new ArrayList<>();
            int key = StringDecoder.valueOf();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.valueOf(key
                    * 5 % key != 0 ? StringDecoder.valueOf("\u000308.{/5;\u007fmhekp%gce`xnh-lj>", 119) : "jeebhm{yg{gm",
                    41));
            if (connectivityManager == null) {
                return list;
            }
            Network activeNetwork = connectivityManager.getActiveNetwork();
            Network[] networks;
            if (Integer.parseInt("0") != 0) {
                activeNetwork = null;
                networks = null;
            } else {
                networks = connectivityManager.getAllNetworks();
            }
            int count = networks.length;
            for (int index = 0; index < count; index++) {
                Network network = networks[index];
                LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
                if (linkProperties != null) {
                    String interfaceName = linkProperties.getInterfaceName();
                    boolean isActive = activeNetwork != null && network.equals(activeNetwork);
                    for (LinkAddress entry : linkProperties.getLinkAddresses()) {
                        LinkAddress linkAddress;
                        InetAddress inetAddress;
                        if (Integer.parseInt("0") != 0) {
                            linkAddress = null;
                            inetAddress = null;
                        } else {
                            linkAddress = entry;
                            inetAddress = linkAddress.getAddress();
                        }
                        if (!inetAddress.isLoopbackAddress()) {
                            list.add(new LocalAddress(inetAddress, linkAddress.getPrefixLength(), interfaceName, isActive));
                        }
                    }
                }
            }
            return list;
        }
        catch (SubnetCheckException e) {
            return null;
        }
    }

    protected static boolean isOnSameSubnet(Context context, InetAddress address) {
        try {
            return SubnetChecker.isOnSameSubnetAny(address, SubnetChecker.collectNetworkAddresses(context));
        }
        catch (Exception e) {
            return false;
        }
    }

    private static boolean isOnSameSubnetAny(InetAddress address, List<LocalAddress> localAddresses) {
        try {
            for (LocalAddress entry : localAddresses) {
                InetAddress localInetAddress;
                LocalAddress localAddress;
                if (Integer.parseInt("0") != 0) {
                    localInetAddress = null;
                    localAddress = null;
                } else {
                    localAddress = entry;
                    localInetAddress = localAddress.address;
                }
                if (localInetAddress.getClass() == address.getClass() && SubnetChecker.areInSameSubnet(localAddress.address, address, localAddress.prefixLength)) {
                    return true;
                }
            }
        }
        catch (SubnetCheckException e) {
        }
        return false;
    }

    private static class LocalAddress {
        final InetAddress address;
        final String interfaceName;
        final boolean isActive;
        final int prefixLength;

        LocalAddress(InetAddress address, int prefixLength, String interfaceName, boolean isActive) {
            this.address = address;
            this.prefixLength = prefixLength;
            this.interfaceName = interfaceName;
            this.isActive = isActive;
        }
    }
}
