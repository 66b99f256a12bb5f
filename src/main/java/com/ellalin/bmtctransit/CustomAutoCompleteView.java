package com.ellalin.bmtctransit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * Shows the suggestions that the text-changed listeners hand it as they are: the database already
 * matched them anywhere in the name, and the usual prefix filter would hide most of them.
 */
public class CustomAutoCompleteView extends AutoCompleteTextView {

	public CustomAutoCompleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
	}
}
