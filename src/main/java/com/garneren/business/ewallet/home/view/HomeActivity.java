/*
 * Hosts the e-wallet home screen: a title bar with back, bill and setting buttons, a balance line
 * and a three-row menu list. initView wires the views and builds the recharge, withdraw and bank
 * card entries. The item click handler maps their type codes 0, 1 and 2 to navigator calls plus
 * analytics events. On each onResume the HomePresenter reloads the balance for the cached member
 * number and calls back either onSuccess, which stores the response and shows the amount, or
 * onFailure, which shows a toast. The stored response is also handed to the withdraw screen.
 */
package com.garneren.business.ewallet.home.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.BasePresenterActivity;
import com.garneren.business.ewallet.base.Presenter;
import com.garneren.business.ewallet.module.EwalletNavigator;
import com.garneren.business.ewallet.module.config.AccountCache;
import com.garneren.business.ewallet.home.adapter.HomeAdapter;
import com.garneren.business.ewallet.business.home.contract.HomeView;
import com.garneren.business.ewallet.home.model.HomeItem;
import com.garneren.business.ewallet.home.network.BalanceResponse;
import com.garneren.business.ewallet.home.presenter.HomePresenter;
import com.garneren.business.ewallet.common.util.AnalyticsTracker;
import com.garneren.business.ewallet.common.util.LogUtil;
import com.garneren.business.ewallet.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BasePresenterActivity implements View.OnClickListener, HomeView {
    ListView itemList;
    private TextView balanceText;
    private TextView frozenText;

    private HomeAdapter adapter;
    /**
     * Last successful balance response, which stays null until the first load succeeds. The
     * loading decision in onResume and the withdraw navigation both read it.
     */
    private BalanceResponse balanceInfo;
    /**
     * Backs the adapter and is indexed by click position, so its order must match the rows.
     */
    private List<HomeItem> items = new ArrayList<>();

    @Override
    protected Presenter createPresenter() {
        // Delegates to createHomePresenter, which subclasses can override. onResume casts
        // presenter to HomePresenter, so any override must still return one.
        return createHomePresenter();
    }

    public FragmentActivity getActivity() {
        return super.getFragmentActivity();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initStatusBar() {
        int bgColor = getResources().getColor(R.color.ewallet_home_bg);
        setStatusBarColor(bgColor, false);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.ewallet_activity_home_new;
    }

    @Override
    protected void initView() {
        itemList = (ListView) findViewById(R.id.ewallet_item_listView);

        TextView title = (TextView) findViewById(R.id.ewallet_home_title_txt);
        findViewById(R.id.ewallet_home_title_back).setOnClickListener(this);
        findViewById(R.id.ewallet_home_bill_img).setOnClickListener(this);
        findViewById(R.id.ewallet_home_setting_img).setOnClickListener(this);
        balanceText = (TextView) findViewById(R.id.ewallet_balance_money_tv);
        frozenText = (TextView) findViewById(R.id.ewallet_balance_frozen_tv);
        balanceText.setOnClickListener(this);

        title.setText(getString(R.string.ewallet_home_title));
        // This placeholder stays until onSuccess replaces it.
        balanceText.setText(R.string.ewallet_money_num_empty);

        // Cleared before filling, so a repeated initView does not append the three entries twice.
        items.clear();
        items.add(new HomeItem().setType(0).setText("充值").setIcon(R.drawable.ewallet_home_recharge_icon).setIconBgRes(R.drawable.ewallet_home_recharge_icon_bg));
        items.add(new HomeItem().setType(1).setText("提现").setIcon(R.drawable.ewallet_home_withdraw_icon).setIconBgRes(R.drawable.ewallet_home_withdraw_icon_bg));
        // Only the bank card entry sets a card background, so the adapter draws it alone as a
        // padded card row.
        items.add(new HomeItem().setType(2).setText("银行卡").setIcon(R.drawable.ewallet_home_bank_icon).setIconBgRes(R.drawable.ewallet_home_bank_icon_bg).setCardBgRes(R.drawable.ewallet_home_card_bg));
        adapter = new HomeAdapter(this, items);
        itemList.setAdapter(adapter);
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeItem item = items.get(position);
                LogUtil.debug("onItemClick: " + item.getText());
                // A type outside 0 to 2 matches no case and does nothing. The withdraw case passes
                // balanceInfo, which is still null if no balance has loaded yet.
                switch (item.getType()) {
                    case 0:
                        EwalletNavigator.CertificationNavigator.toRecharge(getFragmentActivity());
                        AnalyticsTracker.trackRechargeClick();
                        break;
                    case 1:
                        EwalletNavigator.CertificationNavigator.toWithdraw(getFragmentActivity(), balanceInfo);
                        AnalyticsTracker.trackWithdrawOrCardClick();
                        break;
                    case 2:
                        EwalletNavigator.BankCardNavigator.toBankCardList(getFragmentActivity());
                        AnalyticsTracker.trackWithdrawOrCardClick();
                        break;
                }
            }
        });

        AnalyticsTracker.trackHomeShow();
    }

    protected HomePresenter createHomePresenter() {
        return new HomePresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((HomePresenter) presenter).loadBalance(balanceInfo == null, AccountCache.getInstance().getMemberNo());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ewallet_home_title_back) {
            onBackPressed();
        } else if (v.getId() == R.id.ewallet_home_bill_img) {
            AnalyticsTracker.trackBillClick();
            EwalletNavigator.BillNavigator.toBillList(this, AccountCache.getInstance().getMemberNo());
        } else if (v.getId() == R.id.ewallet_home_setting_img) {
            AnalyticsTracker.trackSettingClick();
            EwalletNavigator.EwalletRouter.toSetting(this);
        }

    }

    @Override
    public void onSuccess(BalanceResponse balanceInfo) {
        this.balanceInfo = balanceInfo;
        // Only balance is displayed, formatted by StringUtils.formatAmount with 2 and a ¥ prefix,
        // while withdrawAmt reaches the withdraw screen inside balanceInfo.
        balanceText.setText("¥ " + StringUtils.formatAmount(balanceInfo.balance, 2));
    }

    @Override
    public void onFailure(String code, String msg) {
        // The error code and message are ignored, so the user sees one fixed toast and the
        // previous balance text stays.
        com.garneren.lib.widget.toast.util.ToastUtils.show(R.string.ewallet_toast_get_balance_failed);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        AnalyticsTracker.trackBackClick();
    }

    @Override
    public void showLoading(String msg) {
        super.showLoadingDialog(msg, true);
    }
}
