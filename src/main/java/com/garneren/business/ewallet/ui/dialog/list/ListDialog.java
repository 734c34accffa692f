/*
 * Builds its rows in code each time the view is created: one centered, padded TextView per item in
 * list order, then a cancel row at the bottom. Item taps report the dialog and the row's index to
 * the item listener. The cancel row hands the dialog to the cancel listener or, when none is set,
 * dismisses it. The Builder writes straight into one dialog instance, which build() returns.
 */
package com.garneren.business.ewallet.ui.dialog.list;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.business.ewallet.display.DensityUtil;
import com.garneren.business.ewallet.ui.dialog.DialogCancelListener;
import com.garneren.business.ewallet.ui.dialog.OnItemClickListener;
import com.garneren.business.ewallet.widget.dialog.ShownDialogFragment;

import java.util.ArrayList;

/**
 * A list of actions above a cancel button, shown from the bottom of the page.
 */
public class ListDialog extends ShownDialogFragment {

    /**
     * Starts empty, so a dialog built without items shows only the cancel row; setItems stores the
     * caller's list itself.
     */
    private ArrayList<CharSequence> items = new ArrayList<>();
    private String cancelText;
    private OnItemClickListener<ListDialog> itemClickListener;
    private DialogCancelListener cancelListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtil.dp2px(inflater.getContext(), 16);
        for (int i = 0; i < items.size(); i++) {
            // Each row's listener needs its own final copy of the loop index; tapping the third
            // row reports position 2.
            final int position = i;
            TextView itemView = new TextView(inflater.getContext());
            itemView.setText(items.get(i));
            itemView.setGravity(Gravity.CENTER);
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap with no item listener does nothing and the dialog stays open; closing
                    // it is left to the listener.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(ListDialog.this, position);
                    }
                }
            });
            root.addView(itemView);
        }
        TextView cancelView = new TextView(inflater.getContext());
        cancelView.setText(cancelText);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setPadding(padding, padding, padding, padding);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancel listener replaces the default dismissal, so it has to close the dialog
                // itself.
                if (cancelListener != null) {
                    cancelListener.onCancel(ListDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        root.addView(cancelView);
        return root;
    }

    /**
     * Every setter writes into the same instance, so calling build() twice returns one dialog.
     */
    public static class Builder {

        private final ListDialog dialog = new ListDialog();

        public Builder setItems(ArrayList<CharSequence> items) {
            dialog.items = items;
            return this;
        }

        public Builder setCancelText(String text) {
            dialog.cancelText = text;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener<ListDialog> listener) {
            dialog.itemClickListener = listener;
            return this;
        }

        public Builder setCancelListener(DialogCancelListener listener) {
            dialog.cancelListener = listener;
            return this;
        }

        public ListDialog build() {
            return dialog;
        }
    }
}
