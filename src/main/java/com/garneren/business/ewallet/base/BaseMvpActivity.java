/*
 * Extends BaseActivity with a presenter, an optional toolbar and a loading dialog. onCreate builds
 * and attaches the presenter before calling super, so the presenter already exists when
 * BaseActivity's onCreate runs wrapContent, initView and initData. wrapContent uses
 * isToolbarEnabled, getToolbarTitle and getPageTitle to decide whether to put an EwalletToolbar
 * above the layout. The presenter is told the page is hidden in onStop and is destroyed along with
 * the page.
 */
package com.garneren.business.ewallet.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garneren.business.ewallet.widget.dialog.loading.LoadingDialog;
import com.garneren.business.ewallet.widget.toolbar.EwalletToolbar;
import com.garneren.lib.widget.toast.util.ToastUtils;

/**
 * Wallet page with a presenter (from createPresenter(), given this page as its view) and an
 * optional toolbar: shown when the page names a title or asks for it.
 */
public abstract class BaseMvpActivity extends BaseActivity {

    protected Presenter presenter;
    /**
     * Stays null when wrapContent adds no toolbar.
     */
    protected EwalletToolbar toolbar;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View wrapContent(View content) {
        // With the toolbar enabled, the toolbar title is used; otherwise the page title is used. A
        // page title alone still adds a toolbar, for example getPageTitle returning "Bills" while
        // isToolbarEnabled is false.
        CharSequence title = isToolbarEnabled() ? getToolbarTitle() : getPageTitle();
        // Only a disabled toolbar with no page title leaves the layout bare; an enabled toolbar
        // with a null title gets an empty title.
        if (!isToolbarEnabled() && title == null) {
            return content;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new EwalletToolbar(this);
        toolbar.setTitle(title == null ? "" : title.toString());
        toolbar.getBackView().setVisibility(showBackArrow() ? View.VISIBLE : View.GONE);
        toolbar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the page's layout fill whatever space the toolbar leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    protected abstract Presenter createPresenter();

    protected CharSequence getPageTitle() {
        return null;
    }

    protected boolean showBackArrow() {
        return true;
    }

    protected boolean isToolbarEnabled() {
        return false;
    }

    protected CharSequence getToolbarTitle() {
        return null;
    }

    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected com.garneren.business.ewallet.base.listener.ActivityEventListener createEventListener() {
        return null;
    }

    public FragmentActivity getHostActivity() {
        return this;
    }

    public String getSimpleName() {
        return getClass().getSimpleName();
    }

    public void showLoading(String message) {
        if (isFinishing()) {
            return;
        }
        // One dialog is reused for the page's whole life; later calls only change its message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder().message(message).build();
        } else {
            loadingDialog.setMessage(message);
        }
        loadingDialog.show(getSupportFragmentManager(), "LoadingDialogFragment");
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showSuccess(String message) {
        dismissLoading();
        // A null or empty message only closes the dialog.
        if (message != null && message.length() > 0) {
            ToastUtils.toastMsg(message);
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
        // The dialog is dismissed and the presenter destroyed before BaseActivity's onDestroy
        // unregisters the event listener.
        dismissLoading();
        if (presenter != null) {
            presenter.onDestroy(true);
        }
        super.onDestroy();
    }
}
