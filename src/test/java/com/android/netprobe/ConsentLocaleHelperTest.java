package com.android.netprobe;

import static org.junit.Assert.assertNotNull;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ConsentLocaleHelperTest {

    private static void assertFilled(ClientState state) throws IllegalAccessException {
        assertNotNull(state);
        for (Field field : ClientState.class.getDeclaredFields()) {
            assertNotNull(field.getName(), field.get(state));
        }
    }

    @Test
    public void getConsentDataFillsEveryField() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        util.init(context);
        assertFilled(ConsentLocaleHelper.getConsentData(context, "en", "label", "name"));
    }
}
