package com.garneren.business.ewallet.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garneren.business.ewallet.common.event.EventBus;

/**
 * Wallet page: shows getLayoutId(), binds it in initView() and then fills it in initData() with the
 * intent's extras (never null). The listener from createEventListener() hears the wallet events
 * while the page lives.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Kept for the pages that name the listener through their base class. */
    public interface ActivityEventListener extends com.garneren.business.ewallet.base.listener.ActivityEventListener {
    }

    private com.garneren.business.ewallet.base.listener.ActivityEventListener eventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(wrapContent(getLayoutInflater().inflate(getLayoutId(), null)));
        initView();
        eventListener = createEventListener();
        if (eventListener != null) {
            EventBus.getInstance().register(eventListener);
        }
        Bundle extras = getIntent().getExtras();
        initData(extras != null ? extras : new Bundle());
    }

    /** Lets a base class put something around the page's own layout. */
    protected View wrapContent(View content) {
        return content;
    }

    @Override
    protected void onDestroy() {
        if (eventListener != null) {
            EventBus.getInstance().unregister(eventListener);
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData(Bundle extras);

    protected com.garneren.business.ewallet.base.listener.ActivityEventListener createEventListener() {
        return null;
    }
}
