/*
 * Builds its layout in code: a toolbar above a frame holding PascWebviewFragment, both driven by
 * the WebStrategy from the intent. The fragment reports page titles back through onPageTitle. Back
 * presses step through the web history before closing the page. Results of started activities are
 * forwarded to PascHybrid. On destroy, the callbacks saved under this activity's hashCode are
 * removed.
 */
package com.garneren.lib.hybrid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import com.garneren.lib.hybrid.nativeability.WebStrategy;

/**
 * 网页页面：标题栏（WebStrategy 的标题，否则网页标题；toolbarVisibility 为 0 时隐藏）+ 网页
 */
public class PascWebviewActivity extends FragmentActivity {

    public PascWebviewFragment mWebviewFragment;
    public Toolbar toolbar;
    private WebStrategy strategy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strategy = (WebStrategy) getIntent().getSerializableExtra(PascHybrid.EXTRA_STRATEGY);
        // Without a strategy there is nothing to load, so the page closes at once and the fields
        // below stay unset.
        if (strategy == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_revert);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (!TextUtils.isEmpty(strategy.title)) {
            toolbar.setTitle(strategy.title);
        }
        // Only 1 shows the toolbar; 0 and any other value hide it.
        toolbar.setVisibility(strategy.toolbarVisibility == 1 ? View.VISIBLE : View.GONE);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction needs the frame's id, and generateViewId gives one that does
        // not clash with resource ids.
        container.setId(View.generateViewId());
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        mWebviewFragment = new PascWebviewFragment();
        Bundle args = new Bundle();
        args.putSerializable(PascHybrid.EXTRA_STRATEGY, strategy);
        mWebviewFragment.setArguments(args);
        // commitNow runs the transaction before onCreate returns, not later on the main loop.
        getSupportFragmentManager().beginTransaction().replace(container.getId(), mWebviewFragment).commitNow();
    }

    void onPageTitle(String title) {
        // A strategy title always wins. A page title only fills an empty one, and an empty page
        // title is ignored.
        if (TextUtils.isEmpty(strategy.title) && !TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebviewFragment != null && mWebviewFragment.bridgeWebView != null && mWebviewFragment.bridgeWebView.canGoBack()) {
            mWebviewFragment.bridgeWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PascHybrid.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Removes every callback whose key starts with this activity's hashCode and a colon.
        PascHybrid.getInstance().removeCallbacks(hashCode());
        super.onDestroy();
    }
}
