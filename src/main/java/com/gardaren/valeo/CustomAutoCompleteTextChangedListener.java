package com.gardaren.valeo;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * On each change of the search text, searches the catalogue and puts the rows found on the
 * search box of FrmQuickOrder.
 */
public class CustomAutoCompleteTextChangedListener implements TextWatcher {

	Context context;

	public CustomAutoCompleteTextChangedListener(Context context) {
		this.context = context;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence userInput, int start, int before, int count) {
		FrmQuickOrder mainActivity = (FrmQuickOrder) context;
		MyObject[] myObjs = mainActivity.databaseH.read(userInput.toString());
		mainActivity.myAdapter = new AutocompleteCustomArrayAdapter(mainActivity, R.layout.list_itemwithpic, myObjs);
		mainActivity.edproductcodeforsearch.setAdapter(mainActivity.myAdapter);
	}
}
