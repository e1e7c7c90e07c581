/*
 * Keeps a purchase count in an EditText in units of step and shows the step beside it. Whenever
 * the text changes, it reports the real amount, units times step, to a listener. The constructor
 * sets the default before adding the watcher, so that first value is reported once.
 */
package com.torberio.game.proxy;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

public class PayNumberSelecter {
	private EditText numberEditText;
	private TextView followTextView;
	private int step;
	private OnNumberChanged  listener;
	public PayNumberSelecter(EditText editText, TextView followTextView, int defaultNumber, int step, OnNumberChanged listener) {
		numberEditText = editText;
		this.followTextView = followTextView;
		this.step = step;
		this.listener = listener;
		// The default is divided by step with integer division, so 25 with step 10 shows 2 and
		// reports 20 to the listener.
		setNumber(defaultNumber);
		Log.d("XM", "default number " + defaultNumber);
		Log.d("XM", "step " + step);
		numberEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				onNumberChange(getNumber());
				
			}
		});
	}
	
	/**
	 * Empty text counts as 0. Text that does not parse as an int, including values past int range,
	 * also gives 0 and rewrites the field to "0", which fires the watcher again with 0.
	 */
	private int getEditTextNumber() {
		String editNum = numberEditText.getText().toString();
		int number = 0;
		if ("".equals(editNum)) {
			number = 0;
		} else {
			try {
				number = Integer.valueOf(numberEditText.getText().toString());
			} catch (Exception e) {
				number = 0;
				numberEditText.setText("0");
			}
		}
		return number;
	}
	
	private void setNumber(int number) {
		numberEditText.setText(Integer.toString(number / step));
		onNumberChange(getNumber());
	}
	
	private void onNumberChange(int number) {
		if (step == 1)
			followTextView.setText("");
		else
			followTextView.setText(" x" + step);
		listener.onNumberChanged(number);
	}

	/**
	 * For text "3" and step 10 this returns 30.
	 */
	public int getNumber() {
		return (getEditTextNumber()) * step;
	}
	
	public static interface OnNumberChanged {
		public void onNumberChanged(int number);
	}
}
