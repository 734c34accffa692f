/*
 * Base for wallet pages run by a presenter, independent of BaseActivity. onCreate runs in a fixed
 * order: platform setup, presenter creation and attachView, layout, initStatusBar, initView,
 * event-listener registration, then readArguments and initData with the extras. onStop reports the
 * page as hidden. onDestroy then undoes the registration, the dialog and the presenter in turn
 * before the platform teardown.
 */
package com.garneren.business.ewallet.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garneren.business.ewallet.base.listener.ActivityEventListener;
import com.garneren.business.ewallet.common.event.EventBus;
import com.garneren.business.ewallet.widget.dialog.loading.LoadingDialog;

/**
 * Wallet page with a presenter: createPresenter() is given this page as its view, the layout
 * (getLayoutId(), or getContentLayoutId()) is bound in initView(), then readArguments() and
 * initData() get the intent's extras (never null). The listener from createListener() hears the
 * wallet events while the page lives.
 */
public abstract class BasePresenterActivity extends AppCompatActivity {

    protected Presenter presenter;
    private ActivityEventListener eventListener;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            // The presenter is attached before the layout exists, so it must not touch views
            // inside attachView.
            presenter.attachView(this);
        }
        // getLayoutId defaults to getContentLayoutId, so a subclass overrides one of the two to
        // supply its layout.
        setContentView(getLayoutId());
        initStatusBar();
        initView();
        eventListener = createListener();
        if (eventListener != null) {
            EventBus.getInstance().register(eventListener);
        }
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        readArguments(extras);
        // readArguments can call finish() on bad extras, for example when a required id is
        // missing, and initData is then skipped.
        if (!isFinishing()) {
            initData(extras);
        }
    }

    protected abstract Presenter createPresenter();

    protected ActivityEventListener createListener() {
        return null;
    }

    protected int getLayoutId() {
        return getContentLayoutId();
    }

    protected int getContentLayoutId() {
        return 0;
    }

    protected abstract void initView();

    protected void readArguments(Bundle arguments) {
    }

    protected void initData(Bundle arguments) {
    }

    protected void initStatusBar() {
    }

    protected boolean hasToolbar() {
        return false;
    }

    public FragmentActivity getFragmentActivity() {
        return this;
    }

    public FragmentActivity getCurrentActivity() {
        return this;
    }

    protected void setStatusBarColor(int color, boolean darkText) {
        // The color applies from API 21 and the icon shade from API 23; below those levels each
        // step is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit changes. darkText true sets it for dark icons, false
            // clears it, and all other flags are kept.
            flags = darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    public void showLoading(String message) {
        // Dialogs opened this way can be cancelled by the user.
        showLoadingDialog(message, true);
    }

    public void showLoadingDialog(String message, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        // The dialog is built once and reused; later calls replace its message and its cancelable
        // setting.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder().message(message).build();
        } else {
            loadingDialog.setMessage(message);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show(getSupportFragmentManager(), "LoadingDialogFragment");
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onVisibilityChanged(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from reaching a page that is being torn down.
        if (eventListener != null) {
            EventBus.getInstance().unregister(eventListener);
        }
        dismissLoading();
        if (presenter != null) {
            presenter.onDestroy(true);
        }
        super.onDestroy();
    }
}
