/*
 * Shows a title-less notice with an optional image, a text and one confirm button. Builder stores
 * these values in the fragment's argument bundle, and onCreateDialog and onCreateView read them
 * back. The confirm listener is handed over directly as a field. With a listener set, a tap passes
 * the fragment to the listener and leaves dismissing to it. Without one, the tap just dismisses
 * the dialog.
 */
package com.garneren.lib.widget.dialog.common;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.lib.widget.R;
import com.garneren.lib.widget.dialog.OnConfirmListener;

/** Notice dialog: an image, a text and one confirm button, built with {@link Builder}. */
public class PermissionDialogFragment extends DialogFragment {

    /**
     * These are keys into the argument bundle, shared by Builder (which writes them) and the
     * create methods (which read them).
     */
    private static final String KEY_CONTENT = "content";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_CONFIRM = "confirm";
    private static final String KEY_OUTSIDE = "outside";

    /**
     * This is kept only in a field, not in the arguments. A fragment the framework recreates from
     * its arguments has it null, so the confirm button falls back to dismissing.
     */
    private OnConfirmListener<PermissionDialogFragment> onConfirmListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This defaults to true when the key is absent, e.g. a Builder that never called
        // setCanceledOnTouchOutside. It is false only when there are no arguments at all.
        dialog.setCanceledOnTouchOutside(getArguments() != null && getArguments().getBoolean(KEY_OUTSIDE, true));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_dialog_permission, container, false);
        // An empty bundle stands in when there are no arguments, so the reads below still work and
        // yield no image and null texts.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ImageView image = view.findViewById(R.id.widget_dialog_image);
        // An image id of 0 means none was set, so the image view is removed from the layout
        // instead of showing an empty slot.
        int imageRes = args.getInt(KEY_IMAGE, 0);
        if (imageRes != 0) {
            image.setImageResource(imageRes);
        } else {
            image.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.widget_dialog_content)).setText(args.getString(KEY_CONTENT));
        TextView confirm = view.findViewById(R.id.widget_dialog_confirm);
        confirm.setText(args.getString(KEY_CONFIRM));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, nothing dismisses the dialog here; the listener gets the
                // fragment and must close it itself.
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(PermissionDialogFragment.this);
                } else {
                    dismiss();
                }
            }
        });
        return view;
    }

    public static class Builder {
        private final Bundle args = new Bundle();
        /**
         * This is applied through DialogFragment.setCancelable in build, not through the
         * arguments; it defaults to cancelable.
         */
        private boolean cancelable = true;
        private OnConfirmListener<PermissionDialogFragment> onConfirmListener;

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            args.putBoolean(KEY_OUTSIDE, cancel);
            return this;
        }

        public Builder setContent(String content) {
            args.putString(KEY_CONTENT, content);
            return this;
        }

        public Builder setImageRes(int imageRes) {
            args.putInt(KEY_IMAGE, imageRes);
            return this;
        }

        public Builder setConfirmText(String text) {
            args.putString(KEY_CONFIRM, text);
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener<PermissionDialogFragment> listener) {
            this.onConfirmListener = listener;
            return this;
        }

        public PermissionDialogFragment build() {
            PermissionDialogFragment fragment = new PermissionDialogFragment();
            fragment.setArguments(args);
            fragment.setCancelable(cancelable);
            fragment.onConfirmListener = onConfirmListener;
            return fragment;
        }
    }
}
