/*
 * Shows a NumberPicker over a list of names inside the wallet dialog and tracks the chosen index.
 * The builder fills one fragment's names, start index, title, button texts and listeners.
 * createBody then builds the picker from those names, and a change listener writes each scroll
 * back to position, so getPosition reads the latest choice.
 */
package com.garneren.business.ewallet.widget.dialog.picker;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.garneren.business.ewallet.widget.dialog.DialogActionListener;
import com.garneren.business.ewallet.widget.dialog.DialogCancelListener;
import com.garneren.business.ewallet.widget.dialog.WalletDialogFragment;

/**
 * Picks one entry of a list of names.
 */
public class ListPickerDialogFragment extends WalletDialogFragment {

    /**
     * Starts empty, and the builder turns a null list into an empty one, so createBody and
     * setPosition only need to check the length, never null.
     */
    private String[] data = new String[0];
    private int position;
    private NumberPicker picker;

    @Override
    protected View createBody(Context context) {
        picker = new NumberPicker(context);
        // With no names the picker keeps NumberPicker's default range and shows nothing to choose,
        // and position stays as given.
        if (data.length > 0) {
            picker.setDisplayedValues(data);
            picker.setMinValue(0);
            picker.setMaxValue(data.length - 1);
            // Clamped to the last index: with 3 names and position 5 the picker shows index 2,
            // while position keeps 5 until the user scrolls.
            picker.setValue(Math.min(position, data.length - 1));
        }
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker view, int oldVal, int newVal) {
                position = newVal;
            }
        });
        return picker;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        // Before createBody runs the picker is null, so only the field changes and createBody
        // applies it later.
        if (picker != null && data.length > 0) {
            picker.setValue(Math.min(position, data.length - 1));
        }
    }

    public static class ListPickerBuilder {

        /**
         * build() returns this same instance, so setters called after it still change that
         * fragment.
         */
        private final ListPickerDialogFragment dialog = new ListPickerDialogFragment();

        public ListPickerBuilder setData(String[] data, int position) {
            dialog.data = data == null ? new String[0] : data;
            dialog.position = position;
            return this;
        }

        public ListPickerBuilder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public ListPickerBuilder setCancelText(String text) {
            dialog.cancelText = text;
            return this;
        }

        public ListPickerBuilder setConfirmText(String text) {
            dialog.confirmText = text;
            return this;
        }

        public ListPickerBuilder setOnConfirmListener(DialogActionListener listener) {
            dialog.confirmListener = listener;
            return this;
        }

        public ListPickerBuilder setOnCancelListener(DialogCancelListener listener) {
            dialog.cancelListener = listener;
            return this;
        }

        public ListPickerBuilder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public ListPickerDialogFragment build() {
            return dialog;
        }
    }
}
