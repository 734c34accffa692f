package com.garneren.business.ewallet.widget.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * A wallet dialog: added to and removed from its FragmentManager directly (state loss allowed),
 * and shown at most once at a time.
 */
public abstract class ShownDialogFragment extends DialogFragment {

    private FragmentManager manager;

    @Override
    public void show(FragmentManager manager, String tag) {
        if (isAdded() || this.manager != null) {
            return;
        }
        this.manager = manager;
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        if (manager != null) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            manager = null;
        }
    }

    public boolean isShowing() {
        return manager != null;
    }
}
