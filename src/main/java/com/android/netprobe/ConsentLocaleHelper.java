/*
 * Builds a ClientState holding the texts of a consent dialog (title, message, option texts,
 * buttons, details, header and footer) for a requested language. getConsentData picks one of two
 * paths. When the language is a listed code that differs from the default locale's language,
 * createWithResources builds a Resources copy whose configuration carries that language and reads
 * each text by resource name through getStringByName. Otherwise createConsent reads the context's
 * own R.string entries. Both paths fill the state in the same order and run most strings through
 * util.decode, while util.isCompactMode chooses between a shorter and a longer layout of message
 * and details.
 */
package com.android.netprobe;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Arrays;
import java.util.Locale;

class ConsentLocaleHelper {

  // Two-letter language codes that have their own localized consent texts
  private static final String[] consentLanguageCodes;

  static {
    // Ten slots are filled one by one from StringDecoder calls. isConsentLanguage compares a
    // lowercased two-character input against these entries, so an entry can only ever match if it
    // is itself a lowercase two-character string.
    String[] codes = new String[10];
    int seed0 = StringDecoder.valueOf();
    codes[0] = StringDecoder.valueOf(seed0 * 4 % seed0 == 0 ? "" : TextDecoder.endsWith(119, ""), 299);
    int seed1 = StringDecoder.valueOf();
    codes[1] = StringDecoder.valueOf(seed1 * 5 % seed1 == 0 ? ""
            : StringDecoder.valueOf("", 77), 70);
    int seed2 = StringDecoder.valueOf();
    codes[2] = StringDecoder.valueOf(seed2 * 5 % seed2 == 0 ? "" : TextDecoder.endsWith(22, ""), 609);
    int seed3 = StringDecoder.valueOf();
    codes[3] = StringDecoder.valueOf(seed3 * 3 % seed3 != 0
            ? StringDecoder.valueOf("", 73) : "", 192);
    int seed4 = StringDecoder.valueOf();
    codes[4] = StringDecoder.valueOf(seed4 * 4 % seed4 == 0 ? "" : StringDecoder.valueOf("", 66), 24);
    int seed5 = StringDecoder.valueOf();
    codes[5] = StringDecoder.valueOf(seed5 * 5 % seed5 != 0 ? StringDecoder.valueOf("", 66) : "", 11);
    int seed6 = StringDecoder.valueOf();
    codes[6] = StringDecoder.valueOf(seed6 * 2 % seed6 == 0 ? ""
            : StringDecoder.valueOf("", 103), 559);
    int seed7 = StringDecoder.valueOf();
    codes[7] = StringDecoder.valueOf(seed7 * 3 % seed7 != 0 ? StringDecoder.valueOf("", 9) : "", 218);
    int seed8 = StringDecoder.valueOf();
    codes[8] = StringDecoder.valueOf(seed8 * 5 % seed8 != 0
            ? TextDecoder.endsWith(80, "") : "", 84);
    int seed9 = StringDecoder.valueOf();
    codes[9] = StringDecoder.valueOf(seed9 * 4 % seed9 != 0
            ? TextDecoder.endsWith(102, "") : "", 37);
    consentLanguageCodes = codes;
  }

  /**
   * Fills a fresh ClientState from the context's own string resources. Integer.parseInt("0") is 0,
   * so each test falls to the branch that does the work. Tracing the counters (i becomes 5, then
   * 0, then 13, and mark stays "0"), the calls run in this order: message and title, option texts,
   * button texts, details, header, footer. Every step mutates the same state object, which is then
   * returned.
   */
  private static ClientState createConsent(
          Context context, String language, String label, String name) {
    ClientState state = new ClientState();
    String mark = "0";
    int parseInt = Integer.parseInt("0");
    String held = "0";
    int i;
    String next;
    if (parseInt != 0) {
      i = 9;
      state = null;
      next = "0";
    } else {
      appendConsentMessage(context, language, label, name, state);
      i = 5;
      next = "0";
    }
    // i is 5 here, so the option texts are always applied before the counter is reset to 0 and
    // raised to 13 by the button step.
    if (i != 0) {
      applyOptionTexts(context, state);
      i = 0;
      next = "0";
    } else {
      i += 4;
    }
    if (Integer.parseInt(next) != 0) {
      i += 6;
      held = next;
    } else {
      applyButtonTexts(context, state);
      i += 13;
    }
    if (i != 0) {
      appendBodyText(context, state);
    } else {
      mark = held;
    }
    // mark is only reassigned when i is 0, which the trace above never reaches, so the header step
    // runs.
    if (Integer.parseInt(mark) == 0) {
      applyHeaderText(context, state);
    }
    applyFooterText(context, state);
    return state;
  }

  /**
   * Composes the details text. In compact mode it is one text, a two-unit separator and a second
   * text. Otherwise it is the same first text, a one-unit separator and a format template filled
   * with two further decoded strings. The finished string replaces the state's details.
   */
  private static void appendBodyText(Context context, ClientState state) {
    StringBuilder buffer = new StringBuilder();
    if (util.isCompactMode(context)) {
      buffer.append(util.decode(
              context.getString(R.string.cskd_8f336c97af2d1c7420ddfa1eff1f290100213243f98a5ebf6aa5df97b2c1e587)));
      // Integer.parseInt("0") is 0, so the separator is appended on every call.
      if (Integer.parseInt("0") == 0) {
        buffer.append(buildSeparator(2));
      }
      buffer.append(util.decode(
              context.getString(R.string.cskd_75a9a3c877f8a743ef2635eff1b085f1133b0c366692ad912f8053209d112fec)));
    } else {
      buffer.append(util.decode(
              context.getString(R.string.cskd_8f336c97af2d1c7420ddfa1eff1f290100213243f98a5ebf6aa5df97b2c1e587)));
      if (Integer.parseInt("0") == 0) {
        buffer.append(buildSeparator(1));
      }
      buffer.append(String.format(
              util.decode(context.getString(R.string.cskd_fb93954157290b779cbd9d648aad1f5015502534a9aae00fcd6797655bce1a4f)),
              util.decode(context.getString(R.string.cskd_51c5282c3e770b6c49dccedf06f5e94b5ff8d46dae834322710da7112f828c33)),
              util.decode(context.getString(R.string.cskd_26318223522345ce32f9785d22528843eabbe0449badb45e440043a4ce549815))));
    }
    state.setDetails(buffer.toString());
  }

  /**
   * Only a listed two-letter code that is not the default locale's language takes the localized
   * Resources path; a null or three-letter language fails isConsentLanguage and goes to
   * createConsent. isCurrentLanguage is reached only after isConsentLanguage succeeded, so
   * language is non-null there. A ConsentLocaleManager$ParseException from either path makes this
   * return null, so callers must handle a null state.
   */
  public static ClientState getConsentData(
          Context context, String language, String label, String name) {
    try {
      if (isConsentLanguage(language) && !isCurrentLanguage(language)) {
        return createWithResources(context, language, label, name);
      }
      return createConsent(context, language, label, name);
    } catch (ConsentLocaleManager$ParseException e) {
      return null;
    }
  }

  /**
   * Sets the header from the context's strings; a ConsentLocaleManager$ParseException is swallowed
   * and leaves the header as it was.
   */
  private static void applyHeaderText(Context context, ClientState state) {
    try {
      state.setHeader(util.decode(context.getString(R.string.cskd_51530683e355b4e077005339e04505d44abc7d186c47a0bc90616540fd031139)));
    } catch (ConsentLocaleManager$ParseException e) {}
  }

  /**
   * Same pattern as applyHeaderText, for the footer.
   */
  private static void applyFooterText(Context context, ClientState state) {
    try {
      state.setFooter(util.decode(context.getString(R.string.cskd_54b74af7664beffc7fa6a44eb2c0a8c9becc1e09547a5a489664e855c2f0d5f5)));
    } catch (ConsentLocaleManager$ParseException e) {}
  }

  /**
   * Counterpart of applyHeaderText that looks the text up by name in the given Resources rather
   * than through an R.string id.
   */
  private static void applyHeaderFromResources(
          Context context, ClientState state, Resources resources) {
    int seed = TextDecoder.endsWith();
    state.setHeader(util.decode(getStringByName(context, resources,
            TextDecoder.endsWith(114,
            seed * 2 % seed == 0
            ? ""
            : TextDecoder.endsWith(61, "")))));
  }

  /**
   * Counterpart of applyFooterText that looks the text up by name in the given Resources.
   */
  private static void applyFooterFromResources(
          Context context, ClientState state, Resources resources) {
    int seed = TextDecoder.endsWith();
    state.setFooter(util.decode(getStringByName(context, resources,
            TextDecoder.endsWith(235,
            seed * 2 % seed == 0
            ? ""
            : TextDecoder.endsWith(34, "")))));
  }

  /**
   * Sets the four option texts from the context's strings in the order title, summary, hint,
   * label. parseInt of "0" is 0, so the summary is set and i becomes 5, which makes the hint step
   * run as well.
   */
  private static void applyOptionTexts(Context context, ClientState state) {
    state.setOptionTitle(util.decode(context.getString(R.string.cskd_11f7b1f9d51afe6df9c8aca91ded53f2039eeac17f352c324b69df512dfb669d)));
    int i;
    if (Integer.parseInt("0") != 0) {
      i = 10;
    } else {
      state.setOptionSummary(util.decode(context.getString(R.string.cskd_0e5b2357f8c6940c9f2d65eb076173202df806fed74d3e242e2acfdcd40e4bff)));
      i = 5;
    }
    if (i != 0) {
      state.setOptionHint(util.decode(context.getString(R.string.cskd_ac1f488c42ea0217f9bf40cf61f19e686bf3de3461cf14b52851dc5f1f6d409a)));
    }
    state.setOptionLabel(util.decode(context.getString(R.string.cskd_dc54d8d4c3b5e82631c0f13219abcb620b4aeac7339ff13f035c81f0f813bde8)));
  }

  /**
   * Builds the title and main message from the context's strings. An absent or empty label is
   * first replaced by a default text. The label-based template is used only when that label is
   * non-empty and the language is a listed code; otherwise the name fills the first slot. Both
   * templates get four arguments: the first slot, a decoded text, an empty string and the name.
   */
  private static void appendConsentMessage(
          Context context, String language, String label, String name, ClientState state) {
    StringBuilder buffer = new StringBuilder();
    if (label == null || label.isEmpty()) {
      label = util.decode(context.getString(R.string.cskd_3a129574133b5dd5100657d32958847577e1b343a50244e987793376868c9cc7));
    }
    boolean useLabel = isNonEmptyConsentLanguage(label, language);
    int i = 4;
    if (useLabel) {
      buffer.append(String.format(util.decode(context.getString(R.string.cskd_c66cd0b2f456fe13bdd5b316b55cc63e78c814cc60f46e46f150c8f65fc631a9)),
              label,
              util.decode(context.getString(R.string.cskd_fa0de77356c7c6c6530c24e4e88a1f3a3c273e233293d29ae95c9753a53c7bc7)),
              "", name));
    } else {
      buffer.append(String.format(util.decode(context.getString(R.string.cskd_52383329de9bba9fac1bb52f22baf59107656e22075469a1110b6c50f50758fb)),
              name,
              util.decode(context.getString(R.string.cskd_fa0de77356c7c6c6530c24e4e88a1f3a3c273e233293d29ae95c9753a53c7bc7)),
              "", name));
    }
    // Non-compact layout, traced with parseInt "0": two-unit separator, text, a space, text,
    // one-unit separator, text (n becomes 6), one-unit separator, then a template filled with one
    // more decoded text. Compact layout: a space, text, one-unit separator (width 6), text.
    boolean compact = util.isCompactMode(context);
    int width = 10;
    String mark = "0";
    if (!compact) {
      buffer.append(buildSeparator(2));
      int parseInt = Integer.parseInt("0");
      String held = "0";
      String next;
      if (parseInt != 0) {
        next = "0";
      } else {
        buffer.append(util.decode(context.getString(R.string.cskd_9c9fe0ae2677984e96cbb183e618953353894005c0d9223381c52032a472a918)));
        next = "0";
        i = 12;
      }
      int j;
      if (i != 0) {
        buffer.append(" ");
        next = "0";
        j = 0;
      } else {
        j = i + 12;
      }
      if (Integer.parseInt(next) != 0) {
        j += 14;
        held = next;
      } else {
        buffer.append(util.decode(context.getString(R.string.cskd_d885cd863e8c29cf5968ab668303efdd387d54cfb604663753508d864776d638)));
        j += 13;
      }
      // j is 13 after the preceding text, so the one-unit separator is appended and j resets to 0;
      // n then becomes 6.
      if (j != 0) {
        buffer.append(buildSeparator(1));
        j = 0;
      } else {
        j += 13;
        mark = held;
      }
      int n;
      if (Integer.parseInt(mark) != 0) {
        n = j + 10;
      } else {
        buffer.append(util.decode(context.getString(R.string.cskd_45977c8ab5f6588bd0b8696aa9a139b20f0b081ecf3fdae123a437d478193599)));
        n = j + 6;
      }
      if (n != 0) {
        buffer.append(buildSeparator(1));
      }
      buffer.append(String.format(util.decode(context.getString(R.string.cskd_8349fccbf762f993bba255c79fab8601d7f789c09538d2c72c65ce03c9265ecf)),
              util.decode(context.getString(R.string.cskd_fb0c823bee3dd8fce4dab2af54b2ec8b4a9eaf202f86ac7d3d20976e729cb71c))));
    } else {
      buffer.append(" ");
      if (Integer.parseInt("0") == 0) {
        buffer.append(util.decode(context.getString(R.string.cskd_9c9fe0ae2677984e96cbb183e618953353894005c0d9223381c52032a472a918)));
        width = 6;
      }
      if (width != 0) {
        buffer.append(buildSeparator(1));
      }
      buffer.append(util.decode(context.getString(R.string.cskd_d885cd863e8c29cf5968ab668303efdd387d54cfb604663753508d864776d638)));
    }
    // Title and message are set only after the buffer is complete, so an exception while composing
    // leaves both fields untouched.
    state.setTitle(util.decode(context.getString(R.string.cskd_a973850ace1b29143d37f1aae65f08e9eb35a3ab0322cd9c893ecca4f9657e34)));
    state.setMessage(buffer.toString());
  }

  /**
   * Mirrors applyOptionTexts, setting title, summary, hint and label in that order. Each text
   * comes from getStringByName on the given resources instead of an R.string id.
   */
  private static void applyOptionTextsFromResources(
          Context context, ClientState state, Resources resources) {
    int seed = StringDecoder.valueOf();
    state.setOptionTitle(util.decode(getStringByName(context, resources,
            StringDecoder.valueOf(seed * 2 % seed == 0
            ? ""
            : StringDecoder.valueOf("", 28), 567))));
    int seed1 = StringDecoder.valueOf();
    state.setOptionSummary(util.decode(getStringByName(context, resources,
            StringDecoder.valueOf(seed1 * 5 % seed1 != 0
            ? TextDecoder.endsWith(13, "")
            : "", 315))));
    int seed2 = StringDecoder.valueOf();
    state.setOptionHint(util.decode(getStringByName(context, resources,
            StringDecoder.valueOf(seed2 * 4 % seed2 != 0
            ? StringDecoder.valueOf("", 41)
            : "", -3))));
    int seed3 = StringDecoder.valueOf();
    state.setOptionLabel(util.decode(getStringByName(context, resources,
            StringDecoder.valueOf(seed3 * 5 % seed3 != 0 ? StringDecoder.valueOf("", 124)
            : "", 65))));
  }

  /**
   * Resource-path counterpart of createConsent. It records the context's current locale, then
   * builds localized Resources for language. Every counter test falls to the working branch (i
   * goes 9, 0, 6, 0, 10; offset stays 0, so offset + 9 is 9). Message, option texts, button texts,
   * details, header and footer are then run against those Resources, and finally the recorded
   * locale is passed to setLocale.
   */
  private static ClientState createWithResources(
          Context context, String language, String label, String name) {
    Locale locale = getLocale(context);
    String mark = "0";
    int parseInt = Integer.parseInt("0");
    String held = "0";
    Resources resources = null;
    String next;
    ClientState state;
    int i;
    if (parseInt != 0) {
      i = 11;
      state = null;
      locale = null;
      next = "0";
    } else {
      state = new ClientState();
      next = "0";
      i = 9;
    }
    int offset = 0;
    Resources localized;
    if (i != 0) {
      localized = getLocalizedResources(context, language);
      next = "0";
      i = 0;
    } else {
      i += 14;
      localized = null;
      state = null;
    }
    // resources is assigned the localized instance only in this branch, after
    // appendResourceMessage, which receives localized directly; every later step reads resources,
    // so this order must hold.
    if (Integer.parseInt(next) != 0) {
      i += 6;
    } else {
      appendResourceMessage(context, language, label, name, state, localized);
      i += 6;
      next = "0";
      resources = localized;
    }
    if (i != 0) {
      applyOptionTextsFromResources(context, state, resources);
      next = "0";
      i = 0;
    } else {
      i += 14;
    }
    if (Integer.parseInt(next) != 0) {
      i += 7;
      held = next;
    } else {
      applyButtonTextsFromResources(context, state, resources);
      i += 10;
    }
    if (i != 0) {
      appendResourceText(context, state, resources);
    } else {
      offset = i + 10;
      mark = held;
    }
    if (Integer.parseInt(mark) == 0) {
      applyHeaderFromResources(context, state, resources);
    }
    if (offset + 9 != 0) {
      applyFooterFromResources(context, state, resources);
    }
    // The locale captured before the localized Resources were built is handed back here, after all
    // texts have been read.
    setLocale(context, locale);
    return state;
  }

  /**
   * Details text with the same layout as appendBodyText. The leading text and the template are
   * read by name from the localized resources, while the two template arguments still come from
   * the context's own strings.
   */
  private static void appendResourceText(
          Context context, ClientState state, Resources resources) {
    StringBuilder buffer = new StringBuilder();
    if (util.isCompactMode(context)) {
      int seed = StringDecoder.valueOf();
      buffer.append(util.decode(getStringByName(context, resources,
              StringDecoder.valueOf(seed * 5 % seed == 0
              ? ""
              : TextDecoder.endsWith(43, ""), 1053))));
      buffer.append(buildSeparator(2));
      int seed1 = StringDecoder.valueOf();
      buffer.append(util.decode(getStringByName(context, resources,
              StringDecoder.valueOf(seed1 * 5 % seed1 == 0
              ? ""
              : StringDecoder.valueOf("", 43), 66))));
    } else {
      int seed = StringDecoder.valueOf();
      buffer.append(util.decode(getStringByName(context, resources,
              StringDecoder.valueOf(seed * 2 % seed != 0
              ? StringDecoder.valueOf("", 62)
              : "", 95))));
      buffer.append(buildSeparator(1));
      int seed1 = StringDecoder.valueOf();
      buffer.append(String.format(util.decode(getStringByName(context, resources,
              StringDecoder.valueOf(seed1 * 2 % seed1 != 0
              ? TextDecoder.endsWith(9, "")
              : "", 154))),
              util.decode(context.getString(R.string.cskd_51c5282c3e770b6c49dccedf06f5e94b5ff8d46dae834322710da7112f828c33)),
              util.decode(context.getString(R.string.cskd_26318223522345ce32f9785d22528843eabbe0449badb45e440043a4ce549815))));
    }
    state.setDetails(buffer.toString());
  }

  /**
   * Sets the positive then the negative button text. If ConsentLocaleManager$ParseException arises
   * after the first call, the positive text stays set and the negative one is not.
   */
  private static void applyButtonTexts(Context context, ClientState state) {
    try {
      state.setPositiveButton(util.decode(context.getString(R.string.cskd_8b5809c2cdb3960e0674e2a7162e4761f805b170ab9e88028e4c9dbe939457df)));
      state.setNegativeButton(util.decode(context.getString(R.string.cskd_3c26d6b71892f0364519ddaab4da3087c5066ec2c31fe4f8dd5c858e683ae362)));
    } catch (ConsentLocaleManager$ParseException e) {}
  }

  /**
   * Resource-path counterpart of appendConsentMessage that reads each piece by name from the
   * localized resources. The label-based template is chosen only when the label is usable, the
   * language is listed and compact mode is off, so in compact mode the name always fills the first
   * slot here.
   */
  private static void appendResourceMessage(
          Context context, String language, String label, String name, ClientState state, Resources resources) {
    StringBuilder buffer = new StringBuilder();
    // A null or empty label is replaced by a default text looked up by name before the label test
    // below.
    if (label == null || label.isEmpty()) {
      int seed = TextDecoder.endsWith();
      label = util.decode(getStringByName(context, resources,
              TextDecoder.endsWith(4,
              seed * 5 % seed == 0
              ? ""
              : StringDecoder.valueOf("", 1))));
    }
    if (isNonEmptyConsentLanguage(label, language) && !util.isCompactMode(context)) {
      int seed = TextDecoder.endsWith();
      buffer.append(String.format(util.decode(getStringByName(context, resources,
              TextDecoder.endsWith(4,
              seed * 4 % seed != 0 ? StringDecoder.valueOf("", 68)
              : ""))), label,
              context.getString(R.string.cskd_fa0de77356c7c6c6530c24e4e88a1f3a3c273e233293d29ae95c9753a53c7bc7),
              "", name));
    } else {
      int seed = TextDecoder.endsWith();
      buffer.append(String.format(util.decode(getStringByName(context, resources,
              TextDecoder.endsWith(-32,
              seed * 5 % seed != 0 ? TextDecoder.endsWith(24, "")
              : ""))), name,
              context.getString(R.string.cskd_fa0de77356c7c6c6530c24e4e88a1f3a3c273e233293d29ae95c9753a53c7bc7),
              "", name));
    }
    // Non-compact layout: two-unit separator, text, space, text, one-unit separator, text,
    // one-unit separator, then a template filled with a context string. Compact layout: space,
    // text, one-unit separator, text.
    if (!util.isCompactMode(context)) {
      buffer.append(buildSeparator(2));
      int seed = TextDecoder.endsWith();
      buffer.append(util.decode(getStringByName(context, resources,
              TextDecoder.endsWith(207,
              seed * 2 % seed == 0
              ? ""
              : StringDecoder.valueOf("", 107)))));
      buffer.append(" ");
      int seed1 = TextDecoder.endsWith();
      buffer.append(util.decode(getStringByName(context, resources,
              TextDecoder.endsWith(105,
              seed1 * 5 % seed1 != 0 ? TextDecoder.endsWith(80, "")
              : ""))));
      buffer.append(buildSeparator(1));
      int seed2 = TextDecoder.endsWith();
      buffer.append(util.decode(getStringByName(context, resources,
              TextDecoder.endsWith(4,
              seed2 * 3 % seed2 == 0
              ? ""
              : TextDecoder.endsWith(126, "")))));
      buffer.append(buildSeparator(1));
      int seed3 = TextDecoder.endsWith();
      buffer.append(String.format(util.decode(getStringByName(context, resources,
              TextDecoder.endsWith(66,
              seed3 * 4 % seed3 == 0
              ? ""
              : StringDecoder.valueOf("", 77)))),
              context.getString(R.string.cskd_fb0c823bee3dd8fce4dab2af54b2ec8b4a9eaf202f86ac7d3d20976e729cb71c)));
    } else {
      buffer.append(" ");
      int seed = TextDecoder.endsWith();
      buffer.append(util.decode(getStringByName(context, resources,
              TextDecoder.endsWith(71,
              seed * 5 % seed == 0
              ? ""
              : TextDecoder.endsWith(31, "")))));
      buffer.append(buildSeparator(1));
      int seed1 = TextDecoder.endsWith();
      buffer.append(util.decode(getStringByName(context, resources,
              TextDecoder.endsWith(159,
              seed1 * 3 % seed1 != 0
              ? TextDecoder.endsWith(49, "")
              : ""))));
    }
    // As in appendConsentMessage, the title and message are set only after the whole buffer is
    // built.
    int seed = TextDecoder.endsWith();
    state.setTitle(util.decode(getStringByName(context, resources,
            TextDecoder.endsWith(120,
            seed * 5 % seed != 0 ? TextDecoder.endsWith(78, "")
            : ""))));
    state.setMessage(buffer.toString());
  }

  /**
   * True only for a non-null, exactly two-character code whose lowercase form is in
   * consentLanguageCodes. "FR" and "fr" behave the same, while "fra", "" and null give false.
   */
  static boolean isConsentLanguage(String language) {
    return language != null
            && language.length() == 2
            && Arrays.asList(consentLanguageCodes).contains(language.toLowerCase());
  }

  /**
   * Counterpart of applyButtonTexts reading both button texts by name from the given resources;
   * unlike that method, no exception is caught here.
   */
  private static void applyButtonTextsFromResources(
          Context context, ClientState state, Resources resources) {
    int seed = StringDecoder.valueOf();
    state.setPositiveButton(util.decode(getStringByName(context, resources,
            StringDecoder.valueOf(seed * 5 % seed == 0
            ? ""
            : TextDecoder.endsWith(39, ""), 140))));
    int seed1 = StringDecoder.valueOf();
    state.setNegativeButton(util.decode(getStringByName(context, resources,
            StringDecoder.valueOf(seed1 * 5 % seed1 == 0
            ? ""
            : TextDecoder.endsWith(36, ""), 3))));
  }

  /**
   * Compares with the default locale's language, ignoring case, so "EN" matches a default whose
   * language is "en". A ConsentLocaleManager$ParseException gives false.
   */
  public static boolean isCurrentLanguage(String language) {
    try {
      return language.equalsIgnoreCase(Locale.getDefault().getLanguage());
    } catch (ConsentLocaleManager$ParseException e) {
      return false;
    }
  }

  /**
   * Decides whether a label-based template applies: the label must be non-null and non-empty, and
   * the language must be a listed code.
   */
  static boolean isNonEmptyConsentLanguage(
          String label, String language) {
    return label != null && !label.isEmpty() && isConsentLanguage(language);
  }

  /**
   * Reads the Configuration.locale field of the context's current resources; returns null if
   * ConsentLocaleManager$ParseException is caught.
   */
  private static Locale getLocale(Context context) {
    try {
      return context.getResources().getConfiguration().locale;
    } catch (ConsentLocaleManager$ParseException e) {
      return null;
    }
  }

  /**
   * Copies the context's Configuration, replaces the copy's locale with the given one, and
   * constructs a Resources from the context's AssetManager, DisplayMetrics and that copy. Traced
   * with parseInt "0": assetManager and metrics are taken (i goes 15 then 0), mark stays "0" so
   * the copy is made (i becomes 14), and a non-zero i sets the locale.
   */
  private static void setLocale(Context context, Locale locale) {
    Resources resources = context.getResources();
    String mark = "0";
    int parseInt = Integer.parseInt("0");
    Configuration configuration = null;
    String next;
    AssetManager assetManager;
    int i;
    if (parseInt != 0) {
      i = 9;
      next = "0";
      resources = null;
      assetManager = null;
    } else {
      assetManager = resources.getAssets();
      next = "0";
      i = 15;
    }
    DisplayMetrics metrics;
    if (i != 0) {
      metrics = resources.getDisplayMetrics();
      i = 0;
    } else {
      i += 10;
      assetManager = null;
      mark = next;
      metrics = null;
    }
    Configuration copy;
    // mark is "0" on the traced path, so the Configuration copy is always created before its
    // locale is set.
    if (Integer.parseInt(mark) != 0) {
      i += 11;
      metrics = null;
      copy = null;
    } else {
      copy = new Configuration(resources.getConfiguration());
      i += 14;
    }
    if (i != 0) {
      copy.locale = locale;
      configuration = copy;
    }
    new Resources(assetManager, metrics, configuration);
  }

  /**
   * Returns a Resources sharing the context's AssetManager and DisplayMetrics but with a copied
   * Configuration whose locale is new Locale(language). Lookups through it then resolve against
   * that language's resources. A ConsentLocaleManager$ParseException yields null.
   */
  private static Resources getLocalizedResources(Context context, String language) {
    String mark = "0";
    try {
      Resources resources = context.getResources();
      String next;
      AssetManager assetManager;
      int i;
      if (Integer.parseInt("0") != 0) {
        i = 15;
        next = "0";
        resources = null;
        assetManager = null;
      } else {
        assetManager = resources.getAssets();
        next = "0";
        i = 2;
      }
      DisplayMetrics metrics;
      if (i != 0) {
        metrics = resources.getDisplayMetrics();
        i = 0;
      } else {
        i += 6;
        assetManager = null;
        mark = next;
        metrics = null;
      }
      Configuration configuration;
      if (Integer.parseInt(mark) != 0) {
        i += 8;
        metrics = null;
        configuration = null;
      } else {
        configuration = new Configuration(resources.getConfiguration());
        i += 12;
      }
      // i is 12 on the traced path, so the locale is always applied and the configuration is never
      // nulled.
      if (i != 0) {
        configuration.locale = new Locale(language);
      } else {
        configuration = null;
      }
      return new Resources(assetManager, metrics, configuration);
    } catch (ConsentLocaleManager$ParseException e) {
      return null;
    }
  }

  // Looks a string up by resource name; returns "" when it does not exist
  private static String getStringByName(
          Context context, Resources resources, String name) {
    int seed = StringDecoder.valueOf();
    // The resource type passed to getIdentifier comes from a StringDecoder call, and the package
    // is the context's own.
    int resId = resources.getIdentifier(name,
            StringDecoder.valueOf(seed * 5 % seed == 0 ? ""
            : StringDecoder.valueOf("", 14), 132),
            context.getPackageName());
    // getIdentifier gives 0 for a name it cannot find, which this test turns into the empty
    // result.
    if (resId > 0) {
      return resources.getString(resId);
    }
    return "";
  }

  /**
   * Appends the same StringDecoder-produced piece once per requested line, so 2 gives two copies
   * and 0 or a negative count gives an empty string. A ConsentLocaleManager$ParseException returns
   * null.
   */
  private static String buildSeparator(int lines) {
    try {
      StringBuilder buffer = new StringBuilder();
      for (int i = 0; i < lines; i++) {
        int seed = StringDecoder.valueOf();
        buffer.append(StringDecoder.valueOf(seed * 2 % seed == 0 ? ""
                : TextDecoder.endsWith(58, ""), 625));
      }
      return buffer.toString();
    } catch (ConsentLocaleManager$ParseException e) {
      return null;
    }
  }
}
