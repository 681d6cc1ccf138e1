/*
 * Checks that getConsentData fills every ClientState field in both screen modes: compact on
 * Robolectric's default screen, full under an sw600dp qualifier. It also checks the language
 * helpers on null, wrong-length and mixed-case codes.
 */
package com.android.netprobe;

import static org.junit.Assert.assertEquals;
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

    // getConsentData in the screen mode given fills every ClientState field
    private static void assertFilled(boolean compact, String label) throws IllegalAccessException {
        Context context = RuntimeEnvironment.getApplication();
        util.init(context);
        // Guards the mode first. isCompactMode compares smallestScreenWidthDp with 600, so a
        // qualifier that gives the wrong mode fails here rather than later.
        assertEquals(compact, util.isCompactMode(context));
        ClientState state = ConsentLocaleHelper.getConsentData(context, "en", label, "name");
        assertNotNull(state);
        // Reads ClientState's declared fields reflectively, so a field added there is checked
        // without changing this test.
        for (Field field : ClientState.class.getDeclaredFields()) {
            assertNotNull(field.getName(), field.get(state));
        }
    }

    @Test
    public void getConsentDataFillsEveryField() throws Exception {
        assertFilled(true, "label");
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void getConsentDataFillsEveryFieldInFullMode() throws Exception {
        // An empty label is expected still to yield every field.
        assertFilled(false, "");
    }

    @Test
    public void languageChecksRejectNullWrongLengthAndMatchInAnyCase() {
        assertFalse(ConsentLocaleHelper.isConsentLanguage(null));
        assertFalse(ConsentLocaleHelper.isConsentLanguage("eng"));
        assertFalse(ConsentLocaleHelper.isNonEmptyConsentLanguage(null, "en"));
        assertFalse(ConsentLocaleHelper.isNonEmptyConsentLanguage("", "en"));
        Locale locale = Locale.getDefault();
        // The default locale is global to the JVM, so it is changed only inside try and put back
        // in finally. "FR" matching French shows the comparison ignores case.
        Locale.setDefault(Locale.FRENCH);
        try {
            assertTrue(ConsentLocaleHelper.isCurrentLanguage("FR"));
            assertFalse(ConsentLocaleHelper.isCurrentLanguage("en"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
