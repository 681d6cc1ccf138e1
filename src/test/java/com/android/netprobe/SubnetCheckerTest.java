/*
 * Checks, under Robolectric, that SubnetChecker.isOnSameSubnet accepts an address held by a local
 * interface that is up and not loopback when the reported SDK level is 22, and rejects an outside
 * IPv4 and an IPv6 address. SDK_INT is overwritten by reflection and restored in the finally
 * block, so later tests see the real value.
 */
package com.android.netprobe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SubnetCheckerTest {

    @Test
    public void belowSdk23AnOwnInterfaceAddressIsOnTheSameSubnet() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        util.init(context);
        InetAddress own = null;
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                for (InterfaceAddress address : networkInterface.getInterfaceAddresses()) {
                    // Each pass overwrites the previous one, so the kept address is the last
                    // address of the last matching interface, and it may be IPv4 or IPv6.
                    own = address.getAddress();
                }
            }
        }
        assertNotNull(own);
        int sdk = Build.VERSION.SDK_INT;
        // 22 sits just below 23, the level the test name uses as the boundary for this path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            assertTrue(SubnetChecker.isOnSameSubnet(context, own));
            assertFalse(SubnetChecker.isOnSameSubnet(context, InetAddress.getByName("198.51.100.1")));
            assertFalse(SubnetChecker.isOnSameSubnet(context, InetAddress.getByName("2001:db8::1")));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
