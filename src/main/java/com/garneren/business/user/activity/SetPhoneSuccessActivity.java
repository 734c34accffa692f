/*
 * Shows a screen whose button counts down three seconds and then opens the login screen. onInit
 * sets the button text to the full count and starts an RxJava interval limited to countdownSeconds
 * ticks, delivered on the main thread. Each tick rewrites the text through updateCountdown, and
 * completion calls onBackPressed. The title's left button, the commit button, the system back key
 * and the finished countdown all end in onBackPressed, which stops the countdown before starting
 * the login activity and finishing.
 */
package com.garneren.business.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garneren.business.login.activity.NewLoginActivity;
import com.garneren.business.user.R;
import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.userbase.base.view.CommonTitleView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SetPhoneSuccessActivity extends BaseActivity {

    private CommonTitleView titleView;
    private Button commitButton;

    /** Seconds before automatically returning to the login page */
    private final int countdownSeconds = 3;
    /**
     * Kept so onBackPressed and onDestroy can stop the ticks; it stays null until onInit
     * subscribes.
     */
    private Disposable countdownDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_set_phone_success;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(this, true);
        titleView = findViewById(R.id.user_ctv_title);
        titleView.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        commitButton = findViewById(R.id.user_btn_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The first interval tick arrives only one second later, so the text starts at the full
        // count of 3.
        commitButton.setText(String.format(getString(R.string.user_back_countdown), countdownSeconds));
        // The interval emits 0, 1 and 2 at one-second spacing, and take ends the stream after the
        // third. onComplete therefore runs about three seconds in, right after the button shows 0.
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(countdownSeconds).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        updateCountdown(aLong);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        onBackPressed();
                    }
                });
    }

    /**
     * Update countdown information
     *
     * @param sinceFirst Time since first execution, in seconds
     */
    private void updateCountdown(Long sinceFirst) {
        // Once finish has been called, the text is no longer rewritten.
        if (isFinishing()) {
            return;
        }
        // Shows the seconds left after the tick: tick 0 (1 s in) shows 2, tick 1 shows 1.
        commitButton.setText(
                String.format(SetPhoneSuccessActivity.this.getString(R.string.user_back_countdown),
                        countdownSeconds - sinceFirst - 1));
    }

    @Override
    public void onBackPressed() {
        // Disposing first keeps a pending onComplete from calling onBackPressed a second time and
        // opening another login screen after a manual back.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        Intent intent = new Intent(this, NewLoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // A destroyed screen, such as one recreated on rotation, leaves the navigation to its
        // successor.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        super.onDestroy();
    }

}
