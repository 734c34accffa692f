package com.garneren.lib.adapter.list;

import android.view.View;

/**
 * Holds the views of one list row.
 */
public class BaseViewHolder {

    public final View root;

    public BaseViewHolder(View root) {
        this.root = root;
    }

    public View findViewById(int id) {
        return root.findViewById(id);
    }
}
