/*
 * Pins isGloballyRoutable to its ranges. Public literals pass; private, loopback and documentation
 * literals fail. Each special IPv4 and IPv6 range is probed at one edge or both: an address inside
 * is expected to fail and its neighbour outside to pass. It also covers an IPv4-mapped IPv6
 * address built from raw bytes, and a host name that does not resolve.
 */
package com.android.netprobe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.Inet6Address;

import org.junit.Test;

public class IpAddressValidatorTest {

    // each special range: an address inside it, then one just outside its edge
    private static void assertRanges(String... insideThenOutside) {
        // Arguments go in pairs, so the count must be even. Each address is its own assertion
        // message, which names the one that failed.
        for (int i = 0; i < insideThenOutside.length; i += 2) {
            assertFalse(insideThenOutside[i], IpAddressValidator.isGloballyRoutable(insideThenOutside[i]));
            assertTrue(insideThenOutside[i + 1], IpAddressValidator.isGloballyRoutable(insideThenOutside[i + 1]));
        }
    }

    @Test
    public void publicLiteralsAreRoutableAndSpecialOnesAreNot() {
        assertTrue(IpAddressValidator.isGloballyRoutable("8.8.8.8"));
        assertTrue(IpAddressValidator.isGloballyRoutable("2a00:1450::1"));
        assertFalse(IpAddressValidator.isGloballyRoutable("192.168.1.10"));
        assertFalse(IpAddressValidator.isGloballyRoutable("127.0.0.1"));
        assertFalse(IpAddressValidator.isGloballyRoutable("2001:db8::1"));
    }

    @Test
    public void specialIPv4RangesEndAtTheirEdges() {
        assertRanges(
                "100.64.0.0", "100.63.255.255", "100.127.255.255", "100.128.0.0",
                "192.0.0.255", "192.0.1.0",
                "192.0.2.0", "192.0.3.0",
                "192.88.99.255", "192.88.100.0",
                "198.18.0.0", "198.17.255.255", "198.19.255.255", "198.20.0.0",
                "198.51.100.255", "198.51.101.0",
                "203.0.113.0", "203.0.112.255",
                "240.0.0.0", "223.255.255.255");
        assertFalse(IpAddressValidator.isGloballyRoutable("255.255.255.255"));
    }

    @Test
    public void specialIPv6RangesEndAtTheirEdges() throws Exception {
        // fc00::/7 is probed at both ends: fc00::1 inside and fbff:ffff::1 below; fdff:ffff::1
        // inside and fe00:: above.
        assertRanges(
                "64:ff9b::102:304", "64:ff9a:ffff::1",
                "100::ffff:ffff:ffff:ffff", "100:0:0:1::",
                "2001:1ff:ffff::1", "2001:200::",
                "2001:db8:ffff::1", "2001:db9::",
                "2002:ffff::1", "2003::",
                "fc00::1", "fbff:ffff::1",
                "fdff:ffff::1", "fe00::");
        // ::ffff:0:0/96 as an IPv6 address; InetAddress.getByName would hand back the IPv4 form
        byte[] mapped = new byte[16];
        // Bytes 10 and 11 set to 0xff form the ::ffff: prefix, and byte 12 gives 8 as the embedded
        // address's first octet.
        mapped[10] = -1;
        mapped[11] = -1;
        mapped[12] = 8;
        assertFalse(IpAddressValidator.isGloballyRoutable(Inet6Address.getByAddress(null, mapped, -1)));
        // Byte 11 becomes 0xfe, which leaves the mapped range, so the address is expected to be
        // routable.
        mapped[11] = -2;
        assertTrue(IpAddressValidator.isGloballyRoutable(Inet6Address.getByAddress(null, mapped, -1)));
    }

    @Test
    public void anUnresolvableHostIsNotRoutable() {
        // .invalid is a reserved top-level domain, so the lookup fails and the answer is expected
        // to be false.
        assertFalse(IpAddressValidator.isGloballyRoutable("nosuch.invalid"));
    }
}
