package com.garneren.business.moreservice.touch;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * ItemTouchHelper driven by the edit grid's drag callback.
 */
public class DragTouchHelper extends ItemTouchHelper {
    public DragTouchHelper(ItemTouchHelper.Callback callback) {
        super(callback);
    }
}
