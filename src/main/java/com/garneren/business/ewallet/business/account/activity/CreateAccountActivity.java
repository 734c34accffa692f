/*
 * Shows the account creation screen, where the user must tick an agreement before the create
 * button enables. The member number comes from the arguments or from AccountCache, and the screen
 * closes if neither has one. Tapping create sends the number to the presenter. The presenter
 * answers through openPhoneVerify to move on to phone verification, or through showErrorMessage to
 * show a toast.
 */
package com.garneren.business.ewallet.business.account.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.BasePresenterActivity;
import com.garneren.business.ewallet.base.Presenter;
import com.garneren.business.ewallet.base.listener.ActivityEventListener;
import com.garneren.business.ewallet.module.EwalletNavigator;
import com.garneren.business.ewallet.business.account.net.resp.MemberInfo;
import com.garneren.business.ewallet.business.account.presenter.CreateAccountPresenter;
import com.garneren.business.ewallet.business.account.view.CreateAccountView;
import com.garneren.business.ewallet.module.config.AccountCache;
import com.garneren.business.ewallet.common.event.Event;
import com.garneren.business.ewallet.common.event.FinishEvent;
import com.garneren.business.ewallet.common.util.AnalyticsTracker;
import com.garneren.business.ewallet.common.util.StringUtils;
import com.garneren.business.ewallet.constant.EwalletConfig;
import com.garneren.business.ewallet.widget.toolbar.EwalletToolbar;
import com.garneren.lib.widget.toast.util.ToastUtils;

public class CreateAccountActivity extends BasePresenterActivity implements View.OnClickListener, CreateAccountView {

    /**
     * Flipped by each tap on the checkbox image; it controls both the image and whether the create
     * button is enabled.
     */
    private boolean agreed = false;
    private String memberNo;

    public TextView nameTextView;
    public TextView descTextView;
    public ImageView agreeCheckBox;
    public TextView agreeTextView;
    public Button createButton;
    public LinearLayout contentLayout;
    public EwalletToolbar toolbar;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected ActivityEventListener createListener() {
        // Closes on any FinishEvent except type 1, which leaves this screen open.
        return new ActivityEventListener() {
            @Override
            public void onEvent(Event event) {
                if (event instanceof FinishEvent) {
                    if (((FinishEvent) event).type == 1) {
                        return;
                    }
                    finish();
                }
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ewallet_activity_account_create_account;
    }

    @Override
    protected void initView() {

        EwalletToolbar toolbar = findViewById(R.id.ewallet_activity_toolbar);

        nameTextView = findViewById(R.id.ewallet_create_account_tv_name);
        descTextView = findViewById(R.id.ewallet_create_account_tv_des);
        agreeCheckBox = findViewById(R.id.ewallet_addcard_info_checkbox_agree);
        agreeTextView = findViewById(R.id.ewallet_addcard_info_tv_agree);
        createButton = findViewById(R.id.ewallet_create_account_btn_create);
        contentLayout = findViewById(R.id.ewallet_create_account_ll);

        toolbar.setTitle(getString(R.string.ewallet_create_account));
        toolbar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameTextView.setText(R.string.ewallet_who_name);
        descTextView.setText(R.string.ewallet_service_desc);
        String protocolName = getString(R.string.ewallet_create_account_protocol);

        // Builds the agreement line as the agree prefix followed by the protocol name, then colors
        // everything after the prefix with the theme color. For example, a 4-character prefix and
        // a 6-character name color positions 4 to 10.
        StringBuilder sb = new StringBuilder();
        String name = getString(R.string.ewallet_agree);

        sb.append(name);
        if (!TextUtils.isEmpty(protocolName)) {
            sb.append(protocolName);
        }
        sb.append("");
        SpannableString spString = new SpannableString(sb.toString());
        spString.setSpan(new ForegroundColorSpan(
                        getResources().getColor(R.color.ewallet_theme_color)), name.length(),
                spString.length() - "".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeTextView.setText(spString);
        agreeTextView.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);
        createButton.setOnClickListener(this);

        // The button starts disabled because agreed starts false.
        setCreateButtonEnabled(agreed);
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Falls back to the cached member number when the arguments hold none. If the result is
        // still empty, the screen finishes.
        memberNo = arguments.getString("memberNo", AccountCache.getInstance().getMemberNo());
        if (!StringUtils.isEmpty(memberNo)) {
            return;
        }
        finish();
    }

    protected CreateAccountPresenter newPresenter() {
        return new CreateAccountPresenter();
    }

    @Override
    public void onClick(View v) {
        // The checkbox is an ImageView, so its checked look is swapped by hand, along with the
        // button state.
        if (v.getId() == R.id.ewallet_addcard_info_checkbox_agree) {
            agreed = !agreed;
            if (agreed) {
                agreeCheckBox.setImageResource(R.drawable.ewallet_rect_check);
            } else {
                agreeCheckBox.setImageResource(R.drawable.ewallet_rect_uncheck);
            }
            setCreateButtonEnabled(agreed);
        } else if (v.getId() == R.id.ewallet_create_account_btn_create) {
            submitCreateAccount();
        } else if (v.getId() == R.id.ewallet_addcard_info_tv_agree) {
            // Opens the agreement page with an empty title.
            EwalletNavigator.openWebPage(this, "", EwalletConfig.PROTOCOL_URL);
        }
    }

    void setCreateButtonEnabled(boolean enabled) {
        createButton.setEnabled(enabled);
    }

    void submitCreateAccount() {
        // Returns without tracking or submitting unless the agreement is ticked.
        if (!agreed) {
            return;
        }
        // Records both analytics events before handing memberNo to the presenter.
        AnalyticsTracker.trackCreateAccountClick();
        AnalyticsTracker.trackCreateAccountSubmit();
        ((CreateAccountPresenter) presenter).createAccount(memberNo);
    }

    @Override
    public void openPhoneVerify(MemberInfo memberInfo) {
        // Only the phone number is passed on to phone verification.
        EwalletNavigator.PhoneNavigator.start(this, memberInfo.phone);
    }

    @Override
    public void showErrorMessage(String title, String message) {
        // Shows only the message; the title is ignored.
        ToastUtils.toastMsg(message);
    }

    /**
     * Exposes the hosting activity through the base class's getFragmentActivity.
     */
    public FragmentActivity getActivity() {
        return super.getFragmentActivity();
    }
}
