package com.belneren.sdk.view;

/**
 * Clickable span drawn without the link underline, as com.belneren.mexue.widget.MClickableSpan;
 * the caller supplies onClick.
 */
public abstract class MClickableSpan extends com.belneren.mexue.widget.MClickableSpan {
}
