/*
 * Draws a one-pixel divider after each visible RecyclerView item. getItemOffsets reserves that
 * pixel beside each item and onDraw paints it in the reserved gap, so the line sits between items
 * instead of over them.
 */
package com.pingan.smt.servicepool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：每项之后一条 1px 的线（纵向列表在下方，横向列表在右侧），颜色为 colorRes。
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Paint paint = new Paint();

    /**
     * orientation is compared only with LinearLayoutManager.VERTICAL, and any other value is
     * treated as horizontal. colorRes is a color resource, resolved once here into the paint.
     */
    public DividerDecoration(Context context, int orientation, int colorRes) {
        this.orientation = orientation;
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The pixel goes below the item in a vertical list and to its right otherwise. For
            // example, an item from y=0 to y=100 gets its line at y=100 to 101.
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children currently attached to the RecyclerView are drawn, so dividers follow the
        // items on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Each rectangle starts at the child's edge and is one pixel thick, filling
                // exactly the gap reserved in getItemOffsets.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + 1, child.getBottom(), paint);
            }
        }
    }
}
