/*
 * Decides whether an IP address, given as an InetAddress or a host string, is globally routable by
 * ruling out special-purpose ranges. The string form resolves the host and passes the result to
 * the InetAddress form. That form first rejects addresses caught by the platform's own loopback,
 * link-local, site-local, multicast and wildcard tests, then runs a byte-range list chosen by
 * address family. Each range helper takes the network-order bytes from getAddress and compares
 * leading bytes or masked bits against one prefix. All members are static and share no state.
 */
package com.android.netprobe;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class IpAddressValidator {
    // 2002::/16
    private static boolean is6to4(byte[] bytes) {
        try {
            // 0x20 and 0x02 are 32 and 2 as bytes, and only these first 16 bits are compared, so
            // 2002:abcd::1 matches.
            return bytes[0] == 32 && bytes[1] == 2;
        }
        catch (IpValidationException e) {
            return false;
        }
    }

    // 198.18.0.0/15
    private static boolean isBenchmarkingRange(byte[] bytes) {
        byte firstByte = bytes[0];
        int step;
        int first;
        if (Integer.parseInt("0") != 0) {
            step = 14;
            first = 1;
        } else {
            // Integer.parseInt("0") is zero, so this branch runs; masking with 255 turns the
            // signed byte into 0..255, e.g. 198 stored as -58 becomes 198.
            first = firstByte & 255;
            step = 11;
        }
        // step is 11 here, so bytes[1] is read; the /15 spans two second-octet values, 198.18.x.x
        // and 198.19.x.x.
        int second = (step != 0 ? bytes[1] : (byte) 0) & 255;
        return first == 198 && (second == 18 || second == 19);
    }

    // 2001:2::/48
    private static boolean isBenchmarkingRangeIPv6(byte[] bytes) {
        try {
            // Compares the first 48 bits, 20 01 00 02 00 00, so 2001:2::1 matches and 2001:2:1::1
            // does not.
            return bytes[0] == 32 && bytes[1] == 1 && bytes[2] == 0 && bytes[3] == 2 && bytes[4] == 0 && bytes[5] == 0;
        }
        catch (IpValidationException e) {
            return false;
        }
    }

    private static boolean isBuiltInSpecialAddress(InetAddress address) {
        return address.isLoopbackAddress() || address.isLinkLocalAddress() || address.isSiteLocalAddress() || address.isMulticastAddress() || address.isAnyLocalAddress();
    }

    // 100.64.0.0/10
    private static boolean isCarrierGradeNat(byte[] bytes) {
        byte firstByte = bytes[0];
        int step;
        int first;
        if (Integer.parseInt("0") != 0) {
            step = 13;
            first = 1;
        } else {
            first = firstByte & 255;
            step = 11;
        }
        int second = (step != 0 ? bytes[1] : (byte) 0) & 255;
        return first == 100 && second >= 64 && second <= 127;
    }

    // 192.88.99.0/24
    private static boolean isDeprecatedIPv6Relay(byte[] bytes) {
        byte firstByte = bytes[0];
        String flag;
        int first;
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 15;
            flag = "0";
            first = 1;
        } else {
            flag = "17";
            first = firstByte & 255;
            step = 5;
        }
        byte secondByte;
        if (step != 0) {
            secondByte = bytes[1];
            // step is 5 on entry, so this branch runs and resets flag to "0"; the next test then
            // takes the real second octet.
            flag = "0";
            step = 0;
        } else {
            step += 11;
            secondByte = 0;
        }
        int second;
        if (Integer.parseInt(flag) != 0) {
            step += 4;
            second = 1;
        } else {
            second = secondByte & 255;
            step += 8;
        }
        // On this path step is 0 + 8 = 8, so bytes[2] is read and all three octets of the /24 are
        // compared.
        int third = (step != 0 ? bytes[2] : (byte) 0) & 255;
        return first == 192 && second == 88 && third == 99;
    }

    // 100::/64
    private static boolean isDiscardPrefix(byte[] bytes) {
        // A /64 fixes bytes 0 through 7: 01 00 followed by six zero bytes.
        if (bytes[0] == 1 && bytes[1] == 0) {
            int index = 2;
            while (index <= 7) {
                if (bytes[index] != 0) {
                    return false;
                }
                ++index;
            }
            return true;
        }
        return false;
    }

    // 2001:db8::/32
    private static boolean isDocumentationRangeIPv6(byte[] bytes) {
        // 0x0d is 13 and 0xb8 as a signed byte is -72, so the bytes 20 01 0d b8 are matched.
        return bytes[0] == 32 && bytes[1] == 1 && bytes[2] == 13 && bytes[3] == -72;
    }

    protected static boolean isGloballyRoutable(String host) {
        try {
            // getByName parses a literal directly and otherwise resolves the name, which can block
            // on a DNS lookup.
            return IpAddressValidator.isGloballyRoutable(InetAddress.getByName(host));
        }
        catch (UnknownHostException e) {
            // A host that cannot be resolved counts as not routable.
            return false;
        }
    }

    // 64:ff9b::/96
    private static boolean isIPv4IPv6Translation(byte[] bytes) {
        // Compares 00 64 ff 9b, where 0xff is -1 and 0x9b is -101 as signed bytes.
        return bytes[0] == 0 && bytes[1] == 100 && bytes[2] == -1 && bytes[3] == -101;
    }

    // ::ffff:0:0/96
    private static boolean isIPv4Mapped(byte[] bytes) {
        for (int index = 0; index < 10; index++) {
            if (bytes[index] != 0) {
                return false;
            }
        }
        // Ten zero bytes then ff ff (-1 each) form the 96-bit prefix; the last four bytes hold the
        // embedded IPv4 address.
        return bytes[10] == -1 && bytes[11] == -1;
    }

    // 192.0.0.0/24
    private static boolean isIetfProtocolAssignment(byte[] bytes) {
        byte firstByte = bytes[0];
        String flag = "0";
        String pendingFlag;
        int first;
        int step;
        if (Integer.parseInt("0") != 0) {
            pendingFlag = "0";
            first = 1;
            step = 6;
        } else {
            // This branch runs because Integer.parseInt("0") is zero; step 10 then selects the
            // bytes[1] read and leaves flag at "0".
            first = firstByte & 255;
            pendingFlag = "4";
            step = 10;
        }
        byte secondByte;
        int counter;
        if (step != 0) {
            secondByte = bytes[1];
            counter = 0;
        } else {
            counter = step + 10;
            flag = pendingFlag;
            secondByte = 0;
        }
        int second;
        if (Integer.parseInt(flag) != 0) {
            counter += 13;
            second = 1;
        } else {
            second = secondByte & 255;
            counter += 6;
        }
        // counter is 0 + 6 here, so bytes[2] is read.
        int third = (counter != 0 ? bytes[2] : (byte) 0) & 255;
        return first == 192 && second == 0 && third == 0;
    }

    // 2001::/23
    private static boolean isIetfProtocolAssignmentIPv6(byte[] bytes) {
        // A /23 fixes the top seven bits of the third byte; masking with 254 drops its lowest bit,
        // so 2001:0000:: through 2001:01ff:: match.
        return bytes[0] == 32 && bytes[1] == 1 && (bytes[2] & 254) == 0;
    }

    // 240.0.0.0/4
    private static boolean isReservedClassE(byte[] bytes) {
        try {
            int first = bytes[0] & 255;
            return first >= 240;
        }
        catch (IpValidationException e) {
            return false;
        }
    }

    private static boolean isSpecialPurposeIPv4(Inet4Address address) {
        try {
            byte[] bytes = address.getAddress();
            // An Inet4Address yields 4 bytes and the helpers read indexes 0..2 only; the first
            // matching range ends the check.
            return IpAddressValidator.isCarrierGradeNat(bytes) || IpAddressValidator.isIetfProtocolAssignment(bytes) || IpAddressValidator.isTestNet1(bytes) || IpAddressValidator.isDeprecatedIPv6Relay(bytes) || IpAddressValidator.isBenchmarkingRange(bytes) || IpAddressValidator.isTestNet2(bytes) || IpAddressValidator.isTestNet3(bytes) || IpAddressValidator.isReservedClassE(bytes);
        }
        catch (IpValidationException e) {
            return false;
        }
    }

    private static boolean isSpecialPurposeIPv6(Inet6Address address) {
        byte[] bytes = address.getAddress();
        // An Inet6Address yields 16 bytes, and no helper reads past index 11.
        return IpAddressValidator.isIPv4Mapped(bytes) || IpAddressValidator.isIPv4IPv6Translation(bytes) || IpAddressValidator.isDiscardPrefix(bytes) || IpAddressValidator.isIetfProtocolAssignmentIPv6(bytes) || IpAddressValidator.isTeredo(bytes) || IpAddressValidator.isBenchmarkingRangeIPv6(bytes) || IpAddressValidator.isDocumentationRangeIPv6(bytes) || IpAddressValidator.is6to4(bytes) || IpAddressValidator.isUniqueLocalAddress(bytes);
    }

    // 2001::/32
    private static boolean isTeredo(byte[] bytes) {
        return bytes[0] == 32 && bytes[1] == 1 && bytes[2] == 0 && bytes[3] == 0;
    }

    // 192.0.2.0/24
    private static boolean isTestNet1(byte[] bytes) {
        byte firstByte = bytes[0];
        String flag;
        int first;
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 5;
            flag = "0";
            first = 1;
        } else {
            flag = "20";
            first = firstByte & 255;
            step = 14;
        }
        byte secondByte;
        if (step != 0) {
            secondByte = bytes[1];
            flag = "0";
            step = 0;
        } else {
            step += 11;
            secondByte = 0;
        }
        int second;
        if (Integer.parseInt(flag) != 0) {
            step += 15;
            second = 1;
        } else {
            second = secondByte & 255;
            step += 14;
        }
        // As in isDeprecatedIPv6Relay, step ends at 0 + 14, so bytes[2] is read and 192.0.2.x
        // matches.
        int third = (step != 0 ? bytes[2] : (byte) 0) & 255;
        return first == 192 && second == 0 && third == 2;
    }

    // 198.51.100.0/24
    private static boolean isTestNet2(byte[] bytes) {
        byte firstByte = bytes[0];
        String flag = "0";
        String pendingFlag;
        int first;
        int step;
        if (Integer.parseInt("0") != 0) {
            pendingFlag = "0";
            first = 1;
            step = 14;
        } else {
            first = firstByte & 255;
            pendingFlag = "6";
            step = 6;
        }
        byte secondByte;
        int counter;
        // step is 6, so this branch reads the real second octet and flag stays "0".
        if (step != 0) {
            secondByte = bytes[1];
            counter = 0;
        } else {
            counter = step + 14;
            flag = pendingFlag;
            secondByte = 0;
        }
        int second;
        if (Integer.parseInt(flag) != 0) {
            counter += 9;
            second = 1;
        } else {
            second = secondByte & 255;
            counter += 6;
        }
        int third = (counter != 0 ? bytes[2] : (byte) 0) & 255;
        return first == 198 && second == 51 && third == 100;
    }

    // 203.0.113.0/24
    private static boolean isTestNet3(byte[] bytes) {
        byte firstByte = bytes[0];
        String flag;
        int first;
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 10;
            flag = "0";
            first = 1;
        } else {
            flag = "32";
            first = firstByte & 255;
            step = 8;
        }
        byte secondByte;
        if (step != 0) {
            secondByte = bytes[1];
            flag = "0";
            step = 0;
        } else {
            step += 4;
            secondByte = 0;
        }
        int second;
        if (Integer.parseInt(flag) != 0) {
            step += 6;
            second = 1;
        } else {
            second = secondByte & 255;
            step += 5;
        }
        int third = (step != 0 ? bytes[2] : (byte) 0) & 255;
        return first == 203 && second == 0 && third == 113;
    }

    // fc00::/7
    private static boolean isUniqueLocalAddress(byte[] bytes) {
        // 0xfc & 0xfe and 0xfd & 0xfe both give 252, so fc00::/8 and fd00::/8 match.
        return (bytes[0] & 254) == 252;
    }

    protected static boolean isGloballyRoutable(InetAddress address) {
        try {
            if (IpAddressValidator.isBuiltInSpecialAddress(address)) {
                return false;
            }
            if (address instanceof Inet4Address) {
                return !IpAddressValidator.isSpecialPurposeIPv4((Inet4Address) address);
            }
            if (address instanceof Inet6Address) {
                return !IpAddressValidator.isSpecialPurposeIPv6((Inet6Address) address);
            }
            // An address of neither subclass that passed the platform checks is treated as
            // routable.
            return true;
        }
        catch (IpValidationException e) {
            return false;
        }
    }
}
