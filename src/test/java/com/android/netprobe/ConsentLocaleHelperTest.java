package com.android.netprobe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.Locale;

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
        assertTrue(util.isCompactMode(context));
        assertFilled(ConsentLocaleHelper.getConsentData(context, "en", "label", "name"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void getConsentDataFillsEveryFieldInFullMode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        util.init(context);
        assertFalse(util.isCompactMode(context));
        assertFilled(ConsentLocaleHelper.getConsentData(context, "en", "", "name"));
    }

    @Test
    public void languageChecksRejectNullWrongLengthAndMatchInAnyCase() {
        assertFalse(ConsentLocaleHelper.isConsentLanguage(null));
        assertFalse(ConsentLocaleHelper.isConsentLanguage("eng"));
        assertFalse(ConsentLocaleHelper.isNonEmptyConsentLanguage(null, "en"));
        assertFalse(ConsentLocaleHelper.isNonEmptyConsentLanguage("", "en"));
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.FRENCH);
        try {
            assertTrue(ConsentLocaleHelper.isCurrentLanguage("FR"));
            assertFalse(ConsentLocaleHelper.isCurrentLanguage("en"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
