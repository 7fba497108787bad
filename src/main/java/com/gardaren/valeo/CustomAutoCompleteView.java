package com.gardaren.valeo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * The search box of FrmQuickOrder. Its suggestions come from the database search that
 * CustomAutoCompleteTextChangedListener runs, so the widget's own filter is given an empty text
 * and keeps every suggestion of the adapter.
 */
public class CustomAutoCompleteView extends AutoCompleteTextView {

	public CustomAutoCompleteView(Context context) {
		super(context);
	}

	public CustomAutoCompleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomAutoCompleteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void performFiltering(final CharSequence text, final int keyCode) {
		super.performFiltering("", keyCode);
	}
}
