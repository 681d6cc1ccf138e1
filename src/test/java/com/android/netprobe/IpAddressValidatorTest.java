package com.android.netprobe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IpAddressValidatorTest {

    @Test
    public void publicLiteralsAreRoutableAndSpecialOnesAreNot() {
        assertTrue(IpAddressValidator.isGloballyRoutable("8.8.8.8"));
        assertTrue(IpAddressValidator.isGloballyRoutable("2a00:1450::1"));
        assertFalse(IpAddressValidator.isGloballyRoutable("192.168.1.10"));
        assertFalse(IpAddressValidator.isGloballyRoutable("127.0.0.1"));
        assertFalse(IpAddressValidator.isGloballyRoutable("2001:db8::1"));
    }
}
