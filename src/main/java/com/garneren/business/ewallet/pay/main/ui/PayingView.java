/*
 * Shows a static paying screen: it inflates the paying layout and binds a container, toolbar,
 * loading icon and loading text, and sets no listeners, text or presenter of its own.
 */
package com.garneren.business.ewallet.pay.main.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.Presenter;
import com.garneren.business.ewallet.widget.toolbar.EwalletToolbar;

public class PayingView extends BaseEwalletView {


    private LinearLayout containerLayout;
    private EwalletToolbar toolbar;
    private ImageView loadingIcon;
    private TextView loadingText;

    @Override
    protected Presenter createPresenter() {
        // Returning null means no presenter is attached here, and nothing in this class sends
        // requests or updates the bound views.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ewallet_paying_view;
    }

    @Override
    protected void initView() {
        containerLayout = (LinearLayout) findViewById(R.id.ewallet_send_verify_code_view_contain_ll);
        toolbar = (EwalletToolbar) findViewById(R.id.ewallet_paying_view_toolbar);
        loadingIcon = (ImageView) findViewById(R.id.ewallet_paying_view_loading_iv);
        loadingText = (TextView) findViewById(R.id.ewallet_paying_view_loading_tv);
    }
}
