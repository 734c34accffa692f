/*
 * Shows the logged-in user's name from AppProxy's user manager in a single TextView, the page's
 * only content.
 */
package com.garneren.lib.openplatform;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.garneren.lib.base.AppProxy;

/**
 * 数据小秘书：当前登录用户的数据授权页
 */
public class DataSecretaryListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(AppProxy.getInstance().getUserManager().getUserName());
        setContentView(textView);
    }
}
