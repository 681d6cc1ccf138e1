/*
 * Holds the eleven texts of the consent dialog as plain package-private strings. Each setter
 * stores its argument as given, with no check for null or empty text.
 */
package com.android.netprobe;

/**
 * The texts of the consent dialog, as ConsentLocaleHelper fills them.
 */
class ClientState {
    /**
     * Every field starts as null. The consent test walks these fields by reflection and demands
     * that each one be non-null, so any field added here must also be filled by the helper.
     */
    String title;
    String message;
    String details;
    String header;
    String footer;
    String optionTitle;
    String optionSummary;
    String optionHint;
    String optionLabel;
    String positiveButton;
    String negativeButton;

    void setTitle(String title) {
        this.title = title;
    }

    void setMessage(String message) {
        this.message = message;
    }

    void setDetails(String details) {
        this.details = details;
    }

    void setHeader(String header) {
        this.header = header;
    }

    void setFooter(String footer) {
        this.footer = footer;
    }

    void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }

    void setOptionSummary(String optionSummary) {
        this.optionSummary = optionSummary;
    }

    void setOptionHint(String optionHint) {
        this.optionHint = optionHint;
    }

    void setOptionLabel(String optionLabel) {
        this.optionLabel = optionLabel;
    }

    void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    void setNegativeButton(String negativeButton) {
        this.negativeButton = negativeButton;
    }
}
