/*
 * Gives every TextView built by any of its three constructors the same asset font, and lends its
 * loader to FontEditText.
 */
package com.dratevan.lodha.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the app's text font (assets/fonts/Gotham-Book.otf).
 */
public class FontTextView extends TextView {

	public FontTextView(Context context) {
		super(context);
		setTypeface(font(context));
	}

	public FontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(font(context));
	}

	public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setTypeface(font(context));
	}

	/**
	 * Reads the asset afresh on every call, so each view gets its own Typeface object rather than
	 * a shared one.
	 */
	static Typeface font(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "fonts/Gotham-Book.otf");
	}
}
