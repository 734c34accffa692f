/*
 * Shows a fixed layout through the BaseTitleActivity hooks, with empty data and view setup, so it
 * keeps no state or behaviour of its own.
 */
package com.garneren.business.ewallet.home.view;

import android.os.Bundle;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.BaseTitleActivity;

/**
 * Describe:透明activity
 */
public class TransparentActivity extends BaseTitleActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.ewallet_transpart_activity;
    }

    @Override
    protected void initView() {

    }
}
