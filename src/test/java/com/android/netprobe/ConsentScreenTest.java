/*
 * Compares pd_s against pd's own defaults. Its id lists must be pd's with cskd_peer_msg_1_2
 * appended. Its privacy-policy URL must fall back to pd's until set_pp_link gives one, and again
 * after null. Its layout must hold every view the screen looks up.
 */
package com.android.netprobe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsentScreenTest {

    // pd as it stands, without pd_s's overrides
    private static final pd base = new pd() {
        protected int get_layout_id() {
            return 0;
        }

        protected void set_dynamic_strings(View view) {
        }

        protected void build_hyperlink(TextView view, String url) {
        }

        protected int get_default_txt_color() {
            return 0;
        }

        protected Typeface get_font_accent() {
            return null;
        }
    };

    /**
     * Copies the array one slot longer and puts the second message id in the new last slot, e.g.
     * {a, b, c} becomes {a, b, c, cskd_peer_msg_1_2}. The given array is left unchanged.
     */
    private static int[] plusSecondMessage(int[] ids) {
        int[] all = Arrays.copyOf(ids, ids.length + 1);
        all[ids.length] = R.id.cskd_peer_msg_1_2;
        return all;
    }

    @Test
    public void theIdListsArePdsPlusTheSecondMessage() {
        pd_s screen = new pd_s();
        // assertArrayEquals checks order as well as content, so the extra id must come last in
        // pd_s's lists.
        assertArrayEquals(plusSecondMessage(base.get_text_view_ids()), screen.get_text_view_ids());
        assertArrayEquals(plusSecondMessage(base.get_colored_text_view_ids()), screen.get_colored_text_view_ids());
    }

    @Test
    public void thePrivacyPolicyUrlGivenToSetPpLinkComesFirst() {
        pd_s screen = new pd_s();
        assertEquals(base.get_privacy_policy_url(), screen.get_privacy_policy_url());
        screen.set_pp_link("https://example.com/privacy");
        assertEquals("https://example.com/privacy", screen.get_privacy_policy_url());
        // A null link is expected to clear the earlier one rather than be kept.
        screen.set_pp_link(null);
        assertEquals(base.get_privacy_policy_url(), screen.get_privacy_policy_url());
    }

    @Test
    public void theLayoutHoldsEveryViewTheScreenLooksUp() {
        pd_s screen = new pd_s();
        // Inflating with no parent is enough for id lookups. Every listed id must be a TextView,
        // because pd.init casts each one.
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(screen.get_layout_id(), null);
        for (int[] ids : new int[][]{screen.get_text_view_ids(), screen.get_colored_text_view_ids(),
                {R.id.cskd_peer_msg_1, R.id.tos, R.id.more_top, R.id.more_bottom}}) {
            for (int id : ids) {
                assertTrue(root.findViewById(id) instanceof TextView);
            }
        }
        // cskd_bg_bottom only has to exist; it is not required to be a TextView.
        assertTrue(root.findViewById(R.id.cskd_bg_bottom) != null);
    }
}
