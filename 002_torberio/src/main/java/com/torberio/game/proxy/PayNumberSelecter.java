/*
 * Keeps a quantity input in units of step: the EditText shows the count of steps, and getNumber
 * multiplies it back by step. Each edit reports the new total to the OnNumberChanged listener,
 * while the follow label shows the multiplier.
 */
package com.torberio.game.proxy;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

public class PayNumberSelecter {

    public static interface OnNumberChanged {
        public void onNumberChanged(int number);
    }

    private int step;
    private EditText numberEditText;
    private TextView followTextView;
    private OnNumberChanged listener;

    /**
     * Empty text counts as 0. Text that won't parse, including values beyond int range, also gives
     * 0 and resets the field to "0", which fires the watcher once more.
     */
    private int getEditTextNumber() {
        int number = 0;
        if ("".equals(numberEditText.getText().toString()))
            number = 0;
        else {
            try {
                number = Integer
                        .valueOf(numberEditText.getText().toString());
            } catch (Exception e) {
                number = 0;
                numberEditText.setText("0");
            }
        }
        return number;
    }

    public PayNumberSelecter(EditText editText, TextView followTextView,
            int defaultNumber, int step, OnNumberChanged listener) {

        this.numberEditText = editText;
        this.followTextView = followTextView;
        this.step = step;
        this.listener = listener;

        // Runs before the watcher is attached, so this first text does not trigger a second
        // callback; with step 10 and default 55 the field shows 5, but the listener first gets 55.
        setNumber(defaultNumber);
        Log.d("XM","default number " + defaultNumber);
        Log.d("XM","step " + step);
        numberEditText.addTextChangedListener(new OnTextChanged());
    }

    public int getNumber() {
        return getEditTextNumber() * step;
    }

    private void setNumber(int number) {
        numberEditText.setText(Integer.toString(number / step));
        onNumberChange(number);
    }

    private void onNumberChange(int number) {

        if (step == 1) {
            followTextView.setText("");
        } else {
            followTextView.setText(" x" + step);
        }
        listener.onNumberChanged(number);
    }

    private class OnTextChanged implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onNumberChange(getNumber());
        }
    }

}
