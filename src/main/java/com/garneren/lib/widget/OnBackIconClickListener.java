package com.garneren.lib.widget;

/** Click on the back icon of a {@link com.garneren.lib.widget.toolbar.PascToolbar}. */
public interface OnBackIconClickListener {
    void onBackIconClick();
}
