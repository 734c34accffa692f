package com.garneren.business.ewallet.common.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches an amount typed in yuan: at most two decimals. Empty or malformed text is reported as
 * invalid; a well-formed amount as valid, followed by its value.
 */
public class AmountInputWatcher implements TextWatcher {

    public interface AmountInputListener {
        void onInvalidInput();

        void onAmountChanged(double amount);

        void onValidInput();
    }

    private AmountInputListener listener;

    public void bind(EditText editText, AmountInputListener listener) {
        this.listener = listener;
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener == null) {
            return;
        }
        String text = s.toString().trim();
        if (!text.matches("\\d+(\\.\\d{0,2})?")) {
            listener.onInvalidInput();
            return;
        }
        listener.onValidInput();
        listener.onAmountChanged(Double.parseDouble(text));
    }
}
