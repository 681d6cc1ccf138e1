/*
 * Inflates the consent screen's layout and styles it from hooks that a subclass overrides.
 * onCreateView fixes the order of work: inflate the layout from get_layout_id, read the app's
 * label, take the three colours from their getters, run init, then call set_dynamic_strings. init
 * paints the background, colours and sets fonts on both lists of text views, and hands the tos
 * view and the privacy-policy URL to build_hyperlink. The m_ fields carry values between these
 * steps, so a subclass can rely on them only from init onward.
 */
package com.android.netprobe;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of the consent screen: builds its view from the layout, colours, fonts and texts that the
 * subclass gives.
 */
public abstract class pd extends DialogFragment {

    /**
     * Refilled on every onCreateView before init runs: the name from the application label, the
     * colours from the get_default_ getters.
     */
    protected String m_app_name;
    protected int m_bg_color;
    protected int m_txt_color;
    protected int m_app_name_color;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(get_layout_id(), container, false);
        Context context = getActivity();
        m_app_name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        m_bg_color = get_default_bg_color();
        m_txt_color = get_default_txt_color();
        m_app_name_color = get_default_app_name_color();
        // init reads the m_ colours, so they must be set above it. set_dynamic_strings comes last,
        // after colours and fonts are applied.
        init(view);
        set_dynamic_strings(view);
        return view;
    }

    protected abstract int get_layout_id();

    protected abstract void set_dynamic_strings(View view);

    protected abstract void build_hyperlink(TextView view, String url);

    protected abstract int get_default_txt_color();

    protected abstract Typeface get_font_accent();

    protected void init(View view) {
        view.setBackgroundColor(m_bg_color);
        // Each id is cast to TextView, so every id in both lists must name a TextView in the
        // inflated layout.
        for (int id : get_text_view_ids()) {
            set_text_color(view, id, m_txt_color);
            ((TextView) view.findViewById(id)).setTypeface(get_font());
        }
        // The accent list is styled after the plain list, so an id found in both ends up with the
        // app-name colour and the accent font.
        for (int id : get_colored_text_view_ids()) {
            set_text_color(view, id, m_app_name_color);
            ((TextView) view.findViewById(id)).setTypeface(get_font_accent());
        }
        // tos is also in the plain list, so it is already coloured when build_hyperlink receives
        // it. The URL is the empty string unless a subclass overrides the getter.
        build_hyperlink((TextView) view.findViewById(R.id.tos), get_privacy_policy_url());
    }

    protected int[] get_text_view_ids() {
        return new int[]{R.id.more_top, R.id.tos, R.id.more_bottom};
    }

    // the views that show the app name
    protected int[] get_colored_text_view_ids() {
        return new int[]{R.id.cskd_peer_msg_1};
    }

    protected int get_default_bg_color() {
        return Color.BLACK;
    }

    protected int get_default_app_name_color() {
        return Color.WHITE;
    }

    // null: no font set, the views keep their own
    protected Typeface get_font() {
        return null;
    }

    protected String get_privacy_policy_url() {
        return "";
    }

    protected int apply_dark_mode(int light, int dark) {
        // Masks uiMode down to its night bits. Only UI_MODE_NIGHT_YES picks dark, so both "no" and
        // "undefined" give the light value.
        int night = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? dark : light;
    }

    protected void open_browser(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    protected String get_string(int id) {
        return getString(id);
    }

    protected void set_text_color(View root, int id, int color) {
        ((TextView) root.findViewById(id)).setTextColor(color);
    }
}
