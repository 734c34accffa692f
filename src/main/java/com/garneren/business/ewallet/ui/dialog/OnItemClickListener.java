/*
 * Callback given the dialog of type T and the zero-based index of the tapped row.
 */
package com.garneren.business.ewallet.ui.dialog;


public interface OnItemClickListener<T> {

    void onItemClick(T dialog, int position);
}
