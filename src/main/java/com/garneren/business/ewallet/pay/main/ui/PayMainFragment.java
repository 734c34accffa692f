/*
 * Shows a payment or recharge screen with the payee, the amount, a list of payment channels and a
 * commit button. showPayInfo fills allPayTypes from a PayContext and builds the shorter
 * displayPayTypes list from it, while selectedIndex tracks the chosen entry as an index into
 * allPayTypes. Commit passes the chosen type to selectPayType, which either asks the
 * SendCodePresenter for a channel order or moves the navigator to another step. onDetailLoaded
 * then launches the matching SDK, and the completion callbacks, the EventBus listener and the
 * onResume flags lead to submitPay. submitPay has the QueryPresenter check the order, and
 * onOrderLoaded or onVerified show the result and end the flow.
 */
package com.garneren.business.ewallet.pay.main.ui;

import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.Presenter;
import com.garneren.business.ewallet.base.PresenterContainer;
import com.garneren.business.ewallet.common.event.Event;
import com.garneren.business.ewallet.common.event.EventBus;
import com.garneren.business.ewallet.common.event.EventListener;
import com.garneren.business.ewallet.common.event.PayResultEvent;
import com.garneren.business.ewallet.common.util.AnalyticsTracker;
import com.garneren.business.ewallet.common.util.FontUtils;
import com.garneren.business.ewallet.common.util.LogUtil;
import com.garneren.business.ewallet.common.util.StringUtils;
import com.garneren.business.ewallet.constant.EwalletConfig;
import com.garneren.business.ewallet.pay.EwalletManager;
import com.garneren.business.ewallet.module.EwalletNavigator;
import com.garneren.business.ewallet.card.response.UnionOrderResponse;
import com.garneren.business.ewallet.pay.main.activity.PayResultActivity;
import com.garneren.business.ewallet.pay.main.adapter.PayTypeAdapter;
import com.garneren.business.ewallet.model.BillDetail;
import com.garneren.business.ewallet.pay.main.model.response.Discount;
import com.garneren.business.ewallet.model.PayContext;
import com.garneren.business.ewallet.model.PayPrepayResult;
import com.garneren.business.ewallet.model.PayType;
import com.garneren.business.ewallet.payment.confirm.QueryPresenter;
import com.garneren.business.ewallet.payment.confirm.SendCodePresenter;
import com.garneren.business.ewallet.pay.main.presenter.ThirdPartyPresenter;
import com.garneren.business.ewallet.wxapi.WeChatHelper;
import com.garneren.business.ewallet.callback2.ChannelView;
import com.garneren.business.ewallet.callback2.NoticeView;
import com.garneren.business.ewallet.callback2.OrderQueryView;
import com.garneren.business.ewallet.widget.toolbar.EwalletToolbar;
import com.garneren.lib.recycler.base.RecyclerAdapter;
import com.garneren.lib.widget.toast.util.ToastUtils;
import com.privatra.pay.MainApplication;
import com.privatra.pay.activity.PayPlugin;
import com.privatra.pay.bean.RequestMsg;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import cmbapi.CMBRequest;

/**
 * 此 Fragment用于展示支付界面
 */
public class PayMainFragment extends BaseEwalletView implements NoticeView, ChannelView, OrderQueryView {

    /**
     * Returns the container built by createPayPresenters, so the three presenter fields below are
     * only assigned as a side effect of this call.
     */
    @Override
    protected Presenter createAdapter() {
        return createPayPresenters();
    }

    /**
     * Each presenter is both stored in a field and added to the container, and later callbacks use
     * the fields directly. An override that skipped the assignments would leave them null.
     */
    protected PresenterContainer createPayPresenters() {
        PresenterContainer container = new PresenterContainer();
        aliWechatPayer = new ThirdPartyPresenter();
        container.addPresenter(aliWechatPayer);
        cardPayer = new SendCodePresenter();
        container.addPresenter(cardPayer);
        orderSubmitter = new QueryPresenter();
        container.addPresenter(orderSubmitter);
        return container;
    }

    /**
     * Launches the third-party payment SDKs from onDetailLoaded.
     */
    private ThirdPartyPresenter aliWechatPayer;
    /**
     * Requests recharge or pay orders for the external channels in selectPayType.
     */
    private SendCodePresenter cardPayer;
    /**
     * Order number passed to the status query. It is taken from the prepay result only outside the
     * recharge flow and is null for recharges.
     */
    private String payCode;
    /**
     * Runs the final order status query from submitPay.
     */
    private QueryPresenter orderSubmitter;
    /**
     * Only read in showPayInfo, behind a null check.
     */
    private View bottomView;

    private EwalletToolbar dialogToolbar;
    private EwalletToolbar typeSelectToolbar;
    private LinearLayout infoLayout;
    private TextView payToText;
    private TextView payMoneyText;
    private TextView remindTitleText;
    private TextView remindText;
    private RecyclerView payTypeList;
    private RecyclerView morePayTypeList;
    private TextView commitButton;
    private View noCardView;
    View addCardView;
    View arrowView;

    /**
     * mainAdapter renders displayPayTypes and moreAdapter renders allPayTypes. Both hold the list
     * objects themselves, so the lists are changed in place and then notified.
     */
    PayTypeAdapter mainAdapter;
    PayTypeAdapter moreAdapter;

    View mainListLayout;
    View typeListLayout;

    /**
     * Position in allPayTypes, not in displayPayTypes. The commit button falls back to 0 when it
     * is past the end.
     */
    private int selectedIndex = 0;
    /**
     * Rows of the main list: all types, the first three plus a synthetic SELECT_MORE row, or a
     * single type.
     */
    private List<PayType> displayPayTypes = new ArrayList<>();
    private List<PayType> allPayTypes = new ArrayList<>();
    /**
     * True while hideTypeList's slide-out runs, so back presses during the animation are ignored.
     */
    private boolean typeListAnimating = false;

    /**
     * Order amount kept from the PayContext. It is used for the expanded toolbar title and as the
     * fallback bill amount in onOrderLoaded.
     */
    private long amount;
    private String payTo;

    @Override
    protected int getLayoutId() {
        return R.layout.ewallet_pay_main_fragment;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView, so payListener only receives events
        // while the view exists.
        EventBus.getInstance().register(payListener);

        dialogToolbar = (EwalletToolbar) findViewById(R.id.ewallet_pay_main_dialog_toolbar);
        typeSelectToolbar = (EwalletToolbar) findViewById(R.id.ewallet_pay_main_type_select_toolbar);
        infoLayout = (LinearLayout) findViewById(R.id.ll_pay_information);
        payToText = (TextView) findViewById(R.id.ewallet_pay_main_dialog_pay_to_tv);
        payMoneyText = (TextView) findViewById(R.id.ewallet_pay_main_dialog_pay_money_num);
        remindTitleText = (TextView) findViewById(R.id.ewallet_pay_main_dialog_pay_type_remind2);
        remindText = (TextView) findViewById(R.id.ewallet_pay_main_dialog_pay_type_remind);
        payTypeList = (RecyclerView) findViewById(R.id.ewallet_payType_rv);
        commitButton = (TextView) findViewById(R.id.ewallet_pay_main_dialog_commit_btn);
        noCardView = findViewById(R.id.ewallet_pay_main_none_card);
        payMoneyText.setTypeface(FontUtils.getTypeface(getActivity()));
        addCardView = findViewById(R.id.rv_none_card_add);
        arrowView = findViewById(R.id.iv_none_card_arrow);
        morePayTypeList = (RecyclerView) findViewById(R.id.ewallet_payType_more_rv);
        mainListLayout = findViewById(R.id.ewallet_main_list_ll);
        typeListLayout = findViewById(R.id.ewallet_type_list_ll);

        dialogToolbar.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNavigator().goBack();
            }
        });

        //用于展示默认支付方式
        mainAdapter = new PayTypeAdapter(displayPayTypes, showMoreEnabled);
        payTypeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        payTypeList.setAdapter(mainAdapter);
        mainAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, View view, int position) {
                // The row is read from displayPayTypes because that is what this adapter shows,
                // and indexOf maps it back to its allPayTypes position for selectedIndex. For
                // example, after showSinglePayType the row at position 0 may be allPayTypes entry
                // 4.
                final PayType payType = displayPayTypes.get(position);
                if (!"SELECT_MORE".equalsIgnoreCase(payType.payType)) {
                    if (!payType.disable) {
                        mainAdapter.setSelection(position);
                        selectedIndex = allPayTypes.indexOf(payType);
                    }
                } else {
                    // Tapping the synthetic row expands the list in place. The payee block is
                    // hidden, the amount moves into the bold toolbar title, and the main list is
                    // refilled with every type, which drops the SELECT_MORE row.
                    TextView textView = dialogToolbar.getTitleView();
                    if (textView != null) {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    dialogToolbar.setTitle("¥" + StringUtils.formatMoney(amount, 2));
                    infoLayout.setVisibility(View.GONE);
                    displayPayTypes.clear();
                    displayPayTypes.addAll(allPayTypes);
                    mainAdapter.notifyDataSetChanged();
                }
            }
        });

        //用于展示更多支付方式
        typeSelectToolbar
            .setNavIcon(R.drawable.ewallet_toolbar_ic_back)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        // This list works on allPayTypes directly, so its positions are already valid
        // selectedIndex values.
        moreAdapter = new PayTypeAdapter(allPayTypes, true);
        morePayTypeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        morePayTypeList.setAdapter(moreAdapter);
        moreAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, View view, int position) {
                // Picking an enabled type collapses the main list to that one type, then reuses
                // onBackPressed to slide the type list away.
                PayType paytype = allPayTypes.get(position);
                if (!paytype.disable) {
                    selectedIndex = position;
                    showSinglePayType(paytype);
                    onBackPressed();
                }
            }
        });

        // The type panel starts hidden, and onBackPressed uses its visibility to decide which
        // panel is open.
        mainListLayout.setVisibility(View.VISIBLE);
        typeListLayout.setVisibility(View.GONE);

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commit does nothing on an empty list. When selectedIndex is past the end the
                // first type is used; for example, two types with selectedIndex 3 submit
                // allPayTypes entry 0.
                if (allPayTypes.size() > 0) {
                    int index = selectedIndex;
                    if (allPayTypes.size() <= index) {
                        index = 0;
                    }
                    PayType payType = allPayTypes.get(index);
                    selectPayType(payType);
                }
            }
        });

        // Reset for each new view, so flags left from an earlier view cannot trigger a query in
        // onResume.
        typeListAnimating = false;
        returnedFromCmb = false;
        weChatPaid = false;
    }

    @Override
    public void onBackPressed() {
        // While the type list is open, back closes it instead of leaving the screen, unless its
        // animation is still running.
        if (typeListLayout.getVisibility() == View.VISIBLE) {
            if(!typeListAnimating) {
                hideTypeList();
            }
        } else {
            getNavigator().goBack();
        }
    }

    /**
     * The chosen type is copied into the navigator before branching, so later steps read the
     * channel, card key and bound mobile from there. The recharge branch only proceeds when
     * canSubmit() returns true.
     */
    void selectPayType(PayType payType) {
        if (payType == null) {
            return;
        }
        getNavigator().setPayType(payType.payType);
        getNavigator().setPayTypeName(payType.payTypeName);
        getNavigator().setCardKey(payType.cardKey);
        getNavigator().setBindMobile(payType.bindMobile);
        getNavigator().setDisplayName(payType.getDisplayName());

        if (isRecharge()) {
            if (canSubmit()) {
                // Cleared before each external payment so a stale flag from an earlier attempt
                // cannot cancel the WeChat query in onResume.
                returnedFromCmb = false;
                if ("WECHAT".equalsIgnoreCase(payType.payType) || "ALIPAY".equalsIgnoreCase(payType.payType)
                    || "SUNING".equalsIgnoreCase(payType.payType) || "CMBCHINAPAY".equalsIgnoreCase(payType.payType)
                    || "SWIFT".equalsIgnoreCase(payType.payType)) {
                    // External channels request a recharge order, and the prepay data comes back
                    // through onDetailLoaded.
                    cardPayer.sendRechargeCode(mchOrderNo, orderNo, payType.payType, "");
                    if ("ALIPAY".equalsIgnoreCase(payType.payType)) {
                        AnalyticsTracker.trackAlipayRecharge();
                    } else if ("SUNING".equalsIgnoreCase(payType.payType)){
                        AnalyticsTracker.trackSuningPay();
                    } else {
                        // Reached by WECHAT, CMBCHINAPAY and SWIFT alike, which all record the
                        // same tracking event.
                        AnalyticsTracker.trackWechatRecharge();
                    }
                } else if ("BALANCE".equalsIgnoreCase(payType.payType)) {
                    // BALANCE and UNIONQUICKPAY both move to step 1, and WXCITIZEN moves to step
                    // 3.
                    getNavigator().goToStep(1);
                    AnalyticsTracker.trackBalancePay();
                } else if ("UNIONQUICKPAY".equalsIgnoreCase(payType.payType)) {
                    getNavigator().goToStep(1);
                    AnalyticsTracker.trackUnionQuickRecharge();
                } else if ("WXCITIZEN".equalsIgnoreCase(payType.payType)) {
                    getNavigator().goToStep(3);
                } else {
                    ToastUtils.showToast("暂不支持此支付渠道");
                }
            }
        } else {
            // The payment branch accepts a smaller set and makes no canSubmit check. SWIFT,
            // BALANCE and WXCITIZEN reach the unsupported-channel toast here.
            if ("WECHAT".equalsIgnoreCase(payType.payType) || "ALIPAY".equalsIgnoreCase(payType.payType)
                || "SUNING".equalsIgnoreCase(payType.payType) || "CMBCHINAPAY".equalsIgnoreCase(payType.payType)) {
                cardPayer.sendPayCode(orderNo, payType.payType, payExtra);
                if ("ALIPAY".equalsIgnoreCase(payType.payType)) {
                    AnalyticsTracker.trackAlipayPay();
                } else if ("SUNING".equalsIgnoreCase(payType.payType)) {
                    AnalyticsTracker.trackSuningPay();
                } else {
                    // Reached by both WECHAT and CMBCHINAPAY.
                    AnalyticsTracker.trackWechatPay();
                }
            } else if ("UNIONQUICKPAY".equalsIgnoreCase(payType.payType)) {
                getNavigator().goToStep(1);
                AnalyticsTracker.trackUnionQuickPay();
            } else {
                ToastUtils.showToast("暂不支持此支付渠道");
            }
        }
    }

    /**
     * 支付详情 初始化数据展示
     */
    public void showPayInfo(PayContext payContext, boolean userAuthFlag) {
        // payToText is assigned in initView, so this returns early when called before the view
        // exists.
        if (payToText == null) {
            return;
        }
        if (bottomView != null)
            bottomView.setVisibility(payContext.userAuthFlag ? View.VISIBLE : View.GONE);

        String remindContent = null;
        String remindTitle = null;
        Discount discount = payContext.discountContext;
        // Without a discount both texts stay null, and the visibility lines below hide both views.
        if (discount != null) {
            remindContent = payContext.discountContext.desc;
            remindTitle = payContext.discountContext.title;
        }

        remindText.setText(remindContent);

        remindTitleText.setText(remindTitle);
        remindTitleText.setVisibility(StringUtils.isEmpty(remindTitle) ? View.GONE : View.VISIBLE);
        remindText.setVisibility(StringUtils.isEmpty(remindContent) ? View.GONE : View.VISIBLE);

        // Always switches back to the main panel, even if the type list was open.
        mainListLayout.setVisibility(View.VISIBLE);
        typeListLayout.setVisibility(View.GONE);
        List<PayType> list = payContext.list;
        if (isRecharge()) {
            payToText.setText(String.format(getString(R.string.ewallet_pay_to_pre), payContext.merchantName));
        } else {
            payToText.setText(payContext.merchantName);
        }
        payMoneyText.setText(payContext.getFormattedAmount());
        amount = payContext.orderAmount;
        payTo = payContext.merchantName;

        // Both lists are rebuilt on every call, and the adapters see the change because they hold
        // these same list objects.
        displayPayTypes.clear();
        allPayTypes.clear();
        if (list != null && list.size() > 0) {
            if (list.size() < selectedIndex) {
                selectedIndex = 0;
            }
            // The first enabled type becomes the selection and overrides any earlier
            // selectedIndex. For example, disabled, enabled, enabled gives selectedIndex 1. If no
            // type is enabled, the previous value is kept.
            boolean hasEnabled = false;
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).disable) {
                    hasEnabled = true;
                    selectedIndex = i;
                    break;
                }
            }

            allPayTypes.addAll(list);

            // With show-more on, more than three types gives the first three plus a SELECT_MORE
            // row; for example, five types give four rows, and the first three rows share their
            // indices with allPayTypes. Three or fewer types are all shown.
            if (showMoreEnabled) {
                displayPayTypes.clear();
                if (list.size() > 3) {
                    displayPayTypes.addAll(list.subList(0, 3));
                    PayType type = new PayType();
                    type.payType = "SELECT_MORE";
                    type.payTypeName = "选择更多支付方式";
                    displayPayTypes.add(type);
                } else {
                    displayPayTypes.addAll(list);
                }
            }

            // When every type is disabled, both adapters are refreshed so stale rows disappear.
            // The empty state is then shown and the method returns before any selection is set.
            if (!hasEnabled) {
                if (mainAdapter != null) {
                    mainAdapter.notifyDataSetChanged();
                }
                if (moreAdapter != null) {
                    moreAdapter.notifyDataSetChanged();
                }
                showEmptyState();
                return;
            } else if (!showMoreEnabled) {
                // Without show-more, the main list holds only the first enabled type.
                showSinglePayType(list.get(selectedIndex));
            }

            // Reached only when at least one type is enabled.
            payTypeList.setVisibility(View.VISIBLE);
            noCardView.setVisibility(View.GONE);
            commitButton.setEnabled(true);
        } else {
            showEmptyState();
        }
        // The full list is indexed like allPayTypes; without show-more the main list holds only the selected type.
        if (mainAdapter != null) {
            mainAdapter.setSelection(showMoreEnabled ? selectedIndex : 0);
        }
        if (moreAdapter != null) {
            moreAdapter.setSelection(selectedIndex);
        }
        // Scrolls the full list back to its top whenever there is data.
        if (allPayTypes.size() > 0) {
            morePayTypeList.getLayoutManager().scrollToPosition(0);
        }
    }

    /**
     * Also disables commit, so nothing can be submitted from the empty state.
     */
    void showEmptyState() {
        noCardView.setVisibility(View.VISIBLE);
        payTypeList.setVisibility(View.GONE);
        arrowView.setVisibility(View.GONE);
        commitButton.setEnabled(false);
    }

    /**
     * Only replaces the main list content. Callers set selectedIndex themselves.
     */
    private void showSinglePayType(PayType paytype) {
        displayPayTypes.clear();
        displayPayTypes.add(paytype);
        if (mainAdapter != null) {
            mainAdapter.notifyDataSetChanged();
        }
    }

    private boolean returnedFromCmb = false;
    private boolean weChatPaid = false;

    /**
     * Set once when the instance is created, by calling isShowMoreEnabled, which subclasses can
     * override.
     */
    boolean showMoreEnabled = isShowMoreEnabled();

    protected boolean isShowMoreEnabled() {
        return true;
    }

    /**
     * Both panels stay visible during the slide-out so the main list shows beneath it. The end
     * callback hides the type list and clears typeListAnimating, which lets back presses work
     * again.
     */
    void hideTypeList() {
        typeListAnimating = true;
        typeListLayout.setVisibility(View.VISIBLE);
        mainListLayout.setVisibility(View.VISIBLE);

        final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ewallet_left_to_right_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                typeListLayout.setVisibility(View.GONE);
                mainListLayout.setVisibility(View.VISIBLE);
                typeListAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        typeListLayout.startAnimation(animation);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(payListener);
    }

    @Override
    public void onChannelSelected(UnionOrderResponse response) {
    }

    /**
     * Keeps payCode for the later query, then uses the channel string to pick which SDK to launch
     * with the matching field of the prepay data.
     */
    @Override
    public void onDetailLoaded(String channel, PayPrepayResult data) {
        if (!isRecharge()) {
            payCode = data.rechargeOrderNo;
        } else {
            payCode = null;
        }
        if ("ALIPAY".equals(channel)) {
            final String authInfo = data.returnValue;
            aliWechatPayer.payWithAlipay(getActivity(), authInfo);
        } else if ("WECHAT".equals(channel)) {
            // Without the app installed only a toast is shown, so no completion callback and no
            // query follow.
            if (!WeChatHelper.isWeChatInstalled(getActivity())) {
                ToastUtils.showToast(getString(R.string.ewallet_toast_wechat_uninstall));
                return;
            }
            aliWechatPayer.payWithWeChat(getActivity(), data);
        } else if ("SUNING".equals(channel)) {
            final String orderNo = data.suningResponse;
            aliWechatPayer.paySuning(getActivity(), orderNo);
        } else if ("CMBCHINAPAY".equals(channel)) {
            final CMBRequest request = new CMBRequest();
            try {
                // The prepay payload is URL-encoded as UTF-8, which Java always supports. If the
                // exception were thrown, requestData would stay unset.
                request.requestData = "charset=utf-8&jsonRequestData=" + URLEncoder.encode(data.cmbchinaResponse, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            request.CMBJumpAppUrl = "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200013&serverid=CMBEUserPay&requesttype=post&cmb_app_trans_parms_start=here";
            // IS_DEBUG decides which endpoint CMBH5Url is set to.
            if (EwalletConfig.IS_DEBUG) {
                // In either branch a set "smt.server" system property replaces the base address,
                // and the same path is appended.
                request.CMBH5Url = System.getProperty("smt.server", "http://121.15.180.66:801/") + "netpayment/BaseHttp.dll?H5PayJsonSDK";
            } else {
                request.CMBH5Url = System.getProperty("smt.server", "https://netpay.cmbchina.com/") + "netpayment/BaseHttp.dll?H5PayJsonSDK";
            }
            request.method = "pay";
            // Payment only starts when the host activity is present and exposes a pay helper.
            PayResultActivity payResultActivity = (PayResultActivity) getActivity();
            if (payResultActivity != null && payResultActivity.getCmbPayHelper() != null) {
                payResultActivity.getCmbPayHelper().startPay(request);
            }
        } else if ("SWIFT".equals(channel)) {

            // Hands the token from the prepay result to the plugin as a mini-program payment, with
            // both the wait-result and show-result flags set to "1".
            RequestMsg msg = new RequestMsg();
            msg.setTokenId(data.swiftResponse);
            msg.setAppId("<WECHAT_APP_ID>");
            msg.setMiniProgramId("<WECHAT_MINI_PROGRAM_ID>");
            msg.setMiniProgramType(0);
            msg.setWaitResult("1");
            msg.setPayType(MainApplication.PAY_MINI_PROGRAM);
            msg.setShowResult("1");
            PayPlugin.unifiedH5Pay(getActivity(), msg);
        }
    }

    /**
     * Success for the CMBCHINAPAY channel starts the order query with checkResult true.
     */
    public void onCmbPaySuccess(String orderNo) {
        LogUtil.log("cmbPaySuccess->" + orderNo);
        submitPay(true, "CMBCHINAPAY");
    }

    /**
     * A cancelled payment is only logged, while other errors are also shown as a toast.
     */
    public void onCmbPayError(String error, boolean cancel) {
        if (!cancel) ToastUtils.showToast(error);
        LogUtil.log("cmbPayError->" + error);
    }

    @Override
    public void onBankInfo(String bankCode, String bankName, String warningTip) {
        // Only the warning tip is used; the bank code and name are ignored.
        ToastUtils.showToast(warningTip);
    }

    /**
     * Handled as the ALIPAY success path, matching its log tag, and starts the order query.
     */
    @Override
    public void onNotice(String token) {
        LogUtil.log("aliPaySuccess->" + token);
        submitPay(true, "ALIPAY");
    }

    /**
     * Handled as the ALIPAY failure path. The toast is skipped on cancel.
     */
    @Override
    public void onUpdate(String error, boolean cancel) {
        if (!cancel) ToastUtils.showToast(error);
        LogUtil.log("aliPayError->" + error);
    }

    /**
     * Only marks the WeChat payment as done; the query runs later in onResume when the screen
     * comes back.
     */
    @Override
    public void hideLoading(String channel) {
        LogUtil.log("weChatPaySuccess->" + channel);
        weChatPaid = true;
    }

    /**
     * Shows the channel text as a toast and clears weChatPaid, so onResume will not query.
     */
    @Override
    public void showLoading(String channel) {
        ToastUtils.showToast(channel);
        LogUtil.log("weChatPayError->" + channel);
        weChatPaid = false;
    }

    /**
     * Handled as the SUNING success path, matching its log tag.
     */
    @Override
    public void onError(String channel) {
        LogUtil.log("snPaySuccess->" + channel);
        submitPay(true, "SUNING");
    }

    @Override
    public void onCheck(String channel, boolean cancel) {
        if (!cancel) ToastUtils.showToast(channel);
        LogUtil.log("snPayError->" + channel);
    }

    @Override
    public void onOrderLoaded(BillDetail data) {
        // On recharge success, result code 0 goes to the registered callback and the channel code
        // is turned into a label for tracking. The screen then closes with a true result and
        // returns before finishPay. Outside the recharge flow, success opens the bill detail
        // instead.
        if ("SUCCESS".equalsIgnoreCase(data.status)) {
            if (isRecharge()) {
                if (EwalletManager.getInstance().getResultCallback() != null) {
                    EwalletManager.getInstance().getResultCallback().onResult(0, "支付成功");
                }
                ToastUtils.showIconToast(R.drawable.ewallet_toast_success, "支付成功");
                LogUtil.log("PayMainFragment - >支付成功");
                String payMode = "";
                if ("ALIPAY".equals(data.channel)) {
                    payMode = "支付宝支付";
                } else if ("WECHAT".equals(data.channel)) {
                    payMode = "微信支付";
                } else if ("SUNING".equals(data.channel)) {
                    payMode = "苏宁支付";
                } else if ("CMBCHINAPAY".equals(data.channel)) {
                    payMode = "招行支付";
                }
                AnalyticsTracker.trackPaySource(payMode);
                getNavigator().closeWithResult(true);
                return;
            } else {
                data.detailVisible = isRecharge();
                if (StringUtils.isEmpty(data.merchantName)) {
                    data.merchantName = "我的钱包";
                }
                EwalletNavigator.RechargeNavigator.showBillDetail(getActivity(), data);
            }
            AnalyticsTracker.trackPayResult();
        } else {
            // A zero amount is replaced with the amount shown on this screen. An empty merchant
            // name falls back to a fixed label for payments and to the payee name for recharges.
            if (data.amount == 0) {
                data.amount = amount;
            }
            if (!isRecharge()) {
                if (StringUtils.isEmpty(data.merchantName)) {
                    data.merchantName = "我的钱包";
                }
            } else {
                if (StringUtils.isEmpty(data.merchantName)) {
                    data.merchantName = payTo;
                }
            }
            data.detailVisible = isRecharge();
            EwalletNavigator.RechargeNavigator.showBillDetail(getActivity(), data);
        }
        // Reached by every branch except recharge success, which returned above.
        getNavigator().finishPay();
    }

    @Override
    public void onVerified(String orderNo, String message) {
        // Builds a BillDetail holding only the message as its status text, for the order status
        // page.
        BillDetail data = new BillDetail();
        data.statusDesc = message;
        data.detailVisible = isRecharge();
        EwalletNavigator.RechargeNavigator.showOrderStatus(getActivity(), data);
        getNavigator().finishPay();
    }

    @Override
    public void onRefresh() {
        ToastUtils.showToastRes(R.string.ewallet_toast_network_error_and_retry);
    }

    /**
     * resultCode 0 with resultType 0 counts as WeChat success and is queried at once. resultCode 0
     * with any other type only sets returnedFromCmb, and other result codes are ignored.
     */
    private EventListener payListener = new EventListener() {

        @Override
        public void onEvent(Event event) {
            if (event instanceof PayResultEvent) {
                PayResultEvent payResult = (PayResultEvent) event;
                if (payResult.resultCode == 0) {
                    if (payResult.resultType == 0) {
                        weChatPaid = false;
                        returnedFromCmb = false;
                        submitPay(true, "WECHAT");
                        return;
                    }
                    // any other result type skips the query in onResume
                    returnedFromCmb = true;
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // returnedFromCmb takes priority and clears both flags without a query. Otherwise
        // weChatPaid, set by hideLoading, triggers one query with checkResult false. Clearing the
        // flag first means the query runs once for each return.
        if (returnedFromCmb) {
            returnedFromCmb = false;
            weChatPaid = false;
        } else if (weChatPaid) {
            //微信付款从其它地方返回页面
            returnedFromCmb = false;
            weChatPaid = false;
            submitPay(false, "WECHAT");
        }
    }

    /**
     * With a network connection the query is posted 200 ms later on the toolbar's message queue;
     * without one it runs immediately. Both paths send mchOrderNo, payCode and the inherited
     * getPayMode() value.
     */
    void submitPay(boolean checkResult, final String channel) {
        if (StringUtils.isNetworkAvailable()) {
            dialogToolbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    orderSubmitter.query(mchOrderNo, payCode, channel, getPayMode(), checkResult, true);
                }
            }, 200L);
        } else {
            orderSubmitter.query(mchOrderNo, payCode, channel, getPayMode(), checkResult, true);
        }
    }

    @Override
    public void onQueryError(String code, String message) {
    }
}
