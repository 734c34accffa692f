package com.garneren.lib.widget.dialog;

/** Confirm button of a dialog; gets the dialog that was confirmed. */
public interface OnConfirmListener<T> {
    void onConfirm(T dialog);
}
