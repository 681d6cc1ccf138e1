/*
 * Configures a disclosure screen on top of pd by supplying its layout, view ids, colors, fonts,
 * size ratios and texts. Color and font-family strings come from pd_e1$Strings.decode and are
 * combined with the parent's defaults, through apply_dark_mode for colors and through a fallback
 * for fonts. init runs the parent setup first, then paints the bottom background and three link
 * views. set_pp_link stores a privacy-policy URL that get_privacy_policy_url prefers over the
 * parent's. Every Integer.parseInt("0") != 0 test is false, so each such conditional takes its
 * non-null branch.
 */
package com.android.netprobe;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

public class pd_s extends pd {

    /**
     * Stays empty until set_pp_link is called, which leaves the parent's URL in effect.
     */
    private String m_pp_url = "";

    @Override
    protected void build_hyperlink(final TextView view,
            final String url)
    {
        if(view == null)
            return;

        // The url is captured when the listener is created, so a later change does not affect a
        // view that is already built.
        view.setOnClickListener(vv -> {
            try {
                open_browser(url);
            } catch (ArrayOutOfBoundsException e) {
            }
        });
    }

    @Override
    protected int[] get_colored_text_view_ids() {
        var ids = Integer.parseInt("0") != 0 ?
                null : super.get_colored_text_view_ids();
        // The result is the parent's colored ids followed by cskd_peer_msg_1_2, so it is one
        // element longer.
        return merge_arrays(ids,
                ids = Integer.parseInt("0") != 0 ?
                null : new int[]{R.id.cskd_peer_msg_1_2});
    }

    @Override
    protected int get_default_app_name_color() {
        try {
            final int key = pd_e1$Strings.key();
            final String color = (pd_e1$Strings.decode(112, key * 2 % key == 0 ?
                                    "" :
                                    pd_e1$Strings.decode(85, "")));

            // Color.parseColor needs a string such as "#RRGGBB" or a known color name, and throws
            // IllegalArgumentException on any other format.
            return apply_dark_mode(
                    Color.parseColor(color),
                    super.get_default_app_name_color());
        } catch (ArrayOutOfBoundsException e) {
            return 0;
        }
    }

    @Override
    protected int get_default_bg_color() {
        final int key = pd_e1$Strings.key();
        final String color = (pd_e1$Strings.decode(153, key * 5 % key == 0 ?
                                "" :
                                pd_e1$Strings.decode(7, "")));
        return apply_dark_mode(Color.parseColor(color), super.get_default_bg_color());
    }

    @Override
    protected int get_default_txt_color() {
        final int key = pd_e1$Strings.key();
        final int key2 = pd_e1$Strings.key();
        // Both arguments here are parsed colors, unlike the other color getters, which pass a
        // parent default as the second value.
        return apply_dark_mode(
            Color.parseColor(
                    (Integer.parseInt("0") != 0 ?
                            null :
                            pd_e1$Strings.decode(71, key * 4 % key != 0 ?
                                pd_e2$Strings.decode("", 103) :
                                ""))),
            Color.parseColor(
                    (Integer.parseInt("0") != 0 ?
                            null :
                            pd_e1$Strings.decode(58 + 121, key2 * 3 % key2 != 0 ?
                                pd_e2$Strings.decode("", 15) :
                                ""))
        ));
    }

    @Override
    protected Typeface get_font() {
        final int key = pd_e1$Strings.key();
        // The created typeface is only a fallback, because get_font(Typeface) returns the parent's
        // font whenever that is non-null.
        return get_font(
                Typeface.create(
                        (Integer.parseInt("0") != 0 ?
                                null :
                                pd_e1$Strings.decode(173, key * 3 % key != 0 ?
                                pd_e1$Strings.decode(73, "") :
                                "")), Typeface.NORMAL));
    }

    @Override
    protected Typeface get_font_accent() {
        final int key = pd_e1$Strings.key();
        // Bold applies only when the parent has no font; otherwise the parent's font is returned
        // as is, so accent and normal text share one typeface.
        return get_font(
                Typeface.create(
                   (Integer.parseInt("0") != 0 ?
                         null :
                         pd_e1$Strings.decode(21, key * 4 % key != 0 ?
                                pd_e2$Strings.decode("", 103) :
                                "")), Typeface.BOLD));
    }
    @Override
    protected int get_layout_id() {
        return R.layout.cskd_main_simple;
    }

    protected int get_links_color() {
        final int key = pd_e1$Strings.key();
        final String hexCode = (
                (Integer.parseInt("0") != 0 ?
                                null :
                                pd_e1$Strings.decode(-70, key * 4 % key == 0 ?
                                    "" :
                                    pd_e2$Strings.decode("", 106)))
        );
        // The second value is m_app_name_color rather than a parent default, which ties the link
        // color to the app-name color.
        return apply_dark_mode(
                Color.parseColor(hexCode),
                m_app_name_color);
    }

    protected double get_small_text_ratio() {
        return 0.9;
    }

    protected double get_big_screen_ratio() {
        return 0.9;
    }

    protected double get_big_screen_text_ratio() {
        return 0.50;
    }

    @Override
    protected String get_privacy_policy_url() {
        // A null or empty stored URL falls back to the parent's value.
        return m_pp_url != null &&
                !m_pp_url.isEmpty() ? m_pp_url : super.get_privacy_policy_url();
    }

    @Override
    protected int[] get_text_view_ids() {
        // This is the same merge as for the colored ids, so cskd_peer_msg_1_2 appears in both id
        // lists.
        return merge_arrays(
                super.get_text_view_ids(),
                Integer.parseInt("0") != 0 ?
                        null : new int[]{R.id.cskd_peer_msg_1_2});
    }

    @Override
    protected void init(View content_disclosure_view) {
        // The parent setup runs first; m_bg_color is read only after it.
        super.init(content_disclosure_view);
        final var bg = Integer.parseInt("0") != 0 ?
                                null :
                                content_disclosure_view.findViewById(R.id.cskd_bg_bottom);
        (Integer.parseInt("0") != 0 ? null : bg).setBackgroundColor(m_bg_color);
        final var ids = Integer.parseInt("0") != 0 ?
                            null :
                                    new int[1 * 3];

        var index = Integer.parseInt("0") != 0 ? 0 : 0;
        (Integer.parseInt("0") != 0 ? null : ids)[index++] = R.id.tos;
        ids[Integer.parseInt("0") != 0 ? 1 : 1] = R.id.more_bottom;
        ids[Integer.parseInt("0") != 0 ? 2 : 2] = R.id.more_top;

        if (Integer.parseInt("0") != 0)
            return;
        // get_links_color is recomputed for each of the three views, which decodes and parses the
        // color again each time.
        for (final var id : ids)
            set_text_color(content_disclosure_view, id, get_links_color());
    }

    @Override
    protected void set_dynamic_strings(final View content_disclosure_view) {
        final var messageOne = Integer.parseInt("0") != 0 ?
                                null :
                                content_disclosure_view
                        .findViewById(R.id.cskd_peer_msg_1);
        // The resource string is used as a format pattern with m_app_name as its only argument; 38
        // * 52 % 2 is 0, so the app name is always passed.
        final String text = Integer.parseInt("0") != 0 ?
                null :
                get_string(R.string.cskd_fdfebf0706f6fa0238f5365e9f96da33ae364c28a37bb1e5efd62ffb97c2d21b);

        ((TextView) (Integer.parseInt("0") != 0 ?
                null :
                messageOne)).setText(
                                Integer.parseInt("0") != 0 ?
                                null :
                                String.format(
                                        Integer.parseInt("0") != 0 ?
                                        null :
                                        text,
                                        ( 38 * 52 % 2 == 0) ? m_app_name : ""));
    }
    /**
     * Stores the URL without checks; a null or empty value makes get_privacy_policy_url fall back
     * to the parent.
     */
    void set_pp_link(String url) {
        try {
            m_pp_url = url;
        } catch (ArrayOutOfBoundsException e) {
        }
    }

    private int[] merge_arrays(
            final int[] ids1,
            final int[] ids2) {
        // Both arrays must be non-null, since their lengths are read. The result holds ids1 first
        // and then ids2, so {1,2} and {3} give {1,2,3}.
        final var ids = new int[(ids1.length +(Integer.parseInt("0") != 0 ?
                                               0 :
                                               ids2.length))];
        System.arraycopy((Integer.parseInt("0") != 0 ? null : ids1), 0, (Integer.parseInt("0") != 0 ?
                                                                        null :
                                                                        ids), 0,
                (Integer.parseInt("0") != 0 ? 0 : ids1.length));
        System.arraycopy((Integer.parseInt("0") != 0 ?
                        null :
                        ids2), 0, (Integer.parseInt("0") != 0 ?
                        null :
                        ids), (Integer.parseInt("0") != 0 ?
                0 :
                ids1.length), (Integer.parseInt("0") != 0 ?
                0 :
                ids2.length));
        return Integer.parseInt("0") != 0 ?
                null :
                ids;
    }

    private Typeface get_font(final Typeface face_default) {
        // The parent's font wins when present; face_default is returned only when that font is
        // null.
        final var face = Integer.parseInt("0") == 0 ?
                            super.get_font() : null;
        return Integer.parseInt("0") != 0 ?
                null :
                ((Integer.parseInt("0") == 0 && face != null) ?
                        face : face_default);
    }
}
