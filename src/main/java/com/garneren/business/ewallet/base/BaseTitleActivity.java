/*
 * Base for wallet pages without a presenter. onCreate inflates the layout and, when isShowTitleBar
 * is true, wraps it in a vertical LinearLayout under an EwalletToolbar. It then sets the content,
 * runs initView, registers the listener from getEventListener, and passes the extras to
 * handleArguments and, unless the page is finishing, to initData. onDestroy unregisters the
 * listener and closes the loading dialog.
 */
package com.garneren.business.ewallet.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garneren.business.ewallet.common.event.EventBus;
import com.garneren.business.ewallet.widget.dialog.loading.LoadingDialog;
import com.garneren.business.ewallet.widget.toolbar.EwalletToolbar;

/**
 * Wallet page without a presenter: shows its layout (getLayoutId(), or getContentLayoutId()), binds
 * it in initView() and then hands the intent's extras (never null) to handleArguments() and
 * initData(). With isShowTitleBar() a title bar with getTitleText() and a back button sits on top.
 */
public abstract class BaseTitleActivity extends AppCompatActivity {

    /** Hears the wallet events while the page lives. */
    public interface ActivityEventListener extends com.garneren.business.ewallet.base.listener.ActivityEventListener {
    }

    /**
     * Held so onDestroy can unregister the same object that was registered.
     */
    private ActivityEventListener eventListener;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root's layout_ attributes are not applied; the
        // LayoutParams given below, or setContentView's defaults, take their place.
        View content = getLayoutInflater().inflate(getLayoutId(), null);
        if (isShowTitleBar()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            EwalletToolbar toolbar = new EwalletToolbar(this);
            CharSequence title = getTitleText();
            // A null title shows as an empty title rather than the text "null".
            toolbar.setTitle(title == null ? "" : title.toString());
            // The back button always calls onBackPressed, and this class gives no way to hide it.
            toolbar.getBackView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Height 0 with weight 1 gives the page layout all the space below the toolbar.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            content = root;
        }
        setContentView(content);
        initView();
        eventListener = getEventListener();
        if (eventListener != null) {
            EventBus.getInstance().register(eventListener);
        }
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        handleArguments(extras);
        // handleArguments may call finish(), for example when an extra it needs is absent, and
        // initData is then skipped.
        if (!isFinishing()) {
            initData(extras);
        }
    }

    protected int getLayoutId() {
        return getContentLayoutId();
    }

    protected int getContentLayoutId() {
        return 0;
    }

    protected abstract void initView();

    protected void handleArguments(Bundle arguments) {
    }

    protected void initData(Bundle arguments) {
    }

    protected boolean isShowTitleBar() {
        return false;
    }

    protected CharSequence getTitleText() {
        return null;
    }

    protected ActivityEventListener getEventListener() {
        return null;
    }

    public Context getContext() {
        return this;
    }

    public FragmentActivity getCurrentActivity() {
        return this;
    }

    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            // Built once with no message and reused; later calls only show it again.
            loadingDialog = new LoadingDialog.Builder().message(null).build();
        }
        loadingDialog.show(getSupportFragmentManager(), "LoadingDialogFragment");
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        if (eventListener != null) {
            EventBus.getInstance().unregister(eventListener);
        }
        // Closed here so that a dialog still showing is dismissed along with the page.
        dismissLoading();
        super.onDestroy();
    }
}
