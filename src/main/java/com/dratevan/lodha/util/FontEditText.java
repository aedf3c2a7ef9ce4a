package com.dratevan.lodha.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText in the app's text font, as FontTextView.
 */
public class FontEditText extends EditText {

	public FontEditText(Context context) {
		super(context);
		setTypeface(FontTextView.font(context));
	}

	public FontEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(FontTextView.font(context));
	}
}
