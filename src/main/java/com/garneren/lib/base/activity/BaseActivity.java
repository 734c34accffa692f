/*
 * Runs the page setup in a fixed order: super.onCreate, the CREATE event, the content view when
 * the layout is non-zero, and then onInit. Each lifecycle callback emits its event into a
 * BehaviorSubject, which bindUntilEvent uses to end streams. Dialogs passed to addDialog, and the
 * lazily made loading dialog, are dismissed in onDestroy before the page is torn down.
 */
package com.garneren.lib.base.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v7.app.AppCompatActivity;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Base page: sets the layout named by the subclass, then calls {@link #onInit(Bundle)}. Tracks its
 * lifecycle so requests can be bound to it, shows a loading dialog and owns the dialogs it shows.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * A BehaviorSubject replays the latest event, so a stream bound later still starts from the
     * page's current state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycle = BehaviorSubject.create();
    private final List<Dialog> dialogs = new ArrayList<>();
    private Dialog loadingDialog;

    /** Layout of the page; subclasses override this or {@link #getLayoutId()}. */
    protected int layoutResId() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        // 0 means no layout, and then onInit must set the content view itself.
        return 0;
    }

    protected abstract void onInit(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CREATE is emitted before onInit, so streams bound inside onInit already have a state to
        // compare against.
        lifecycle.onNext(ActivityEvent.CREATE);
        int layout = layoutResId();
        if (layout != 0) {
            setContentView(layout);
        }
        onInit(savedInstanceState);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycle.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycle.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        // PAUSE and STOP are emitted before calling super, so streams bound until these events end
        // before the page actually pauses or stops.
        lifecycle.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycle.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycle.onNext(ActivityEvent.DESTROY);
        // Dialogs still showing are dismissed before super.onDestroy, so none outlives its window.
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogs.clear();
        dismissLoading();
        super.onDestroy();
    }

    /**
     * The returned transformer ends the stream when the page emits the given event; for example,
     * bindUntilEvent(DESTROY) ends it in onDestroy.
     */
    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycle, event);
    }

    /** Shows the dialog; it is dismissed with the page. */
    public void addDialog(Dialog dialog) {
        // The dialog is tracked even while the page is finishing, but it is shown only when the
        // page is not finishing.
        dialogs.add(dialog);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    public void showLoading() {
        // The loading dialog is made once, reused afterwards, and cannot be dismissed with the
        // back key.
        if (loadingDialog == null) {
            loadingDialog = new android.app.ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
