/*
 * Shows the member's bills in a ListView. initData builds a BalanceRequest from the memberNo extra
 * and posts it through BillService. On the main thread it then sets a BillAdapter over the
 * returned list, or toasts the error message. The subscription lives in disposables, which
 * onDestroy clears so that no callback reaches the views after the page is gone.
 */
package com.garneren.business.ewallet.bill;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.BaseMvpActivity;
import com.garneren.business.ewallet.base.Presenter;
import com.garneren.business.ewallet.home.network.BalanceRequest;
import com.garneren.business.ewallet.model.BillDetail;
import com.garneren.business.ewallet.module.config.EWalletConfig;
import com.garneren.business.ewallet.module.core.RequestTransformers;
import com.garneren.lib.adapter.list.BaseListAdapter;
import com.garneren.lib.adapter.list.BaseViewHolder;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.ApiErrorConsumer;
import com.garneren.lib.widget.toast.util.ToastHelper;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The wallet home's bills row: the bills of the member ("memberNo"), each with its type's icon,
 * name, time, signed amount and status.
 */
public class BillListActivity extends BaseMvpActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ListView listView;
    private TextView emptyView;

    @Override
    protected Presenter createPresenter() {
        // No presenter, so BaseMvpActivity skips attaching, hiding and destroying one.
        return null;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return getString(R.string.ewallet_bill_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ewallet_activity_bill_list;
    }

    @Override
    protected void initView() {
        listView = findViewById(R.id.ewallet_bill_list_lv);
        emptyView = findViewById(R.id.ewallet_bill_list_empty_tv);
        // ListView shows the empty view while it has no adapter or an empty one, so the text stays
        // up during loading and after an error.
        listView.setEmptyView(emptyView);
    }

    @Override
    protected void initData(Bundle bundle) {
        BalanceRequest request = new BalanceRequest();
        // The bundle is never null, but a missing memberNo extra sends a null member number.
        request.memberNo = bundle.getString("memberNo");
        // The path is appended to EWalletConfig.getBaseUrl() as is, so the base URL must end with
        // a slash. The request runs on the io scheduler, and the results come back on the main
        // thread.
        disposables.add(ApiGenerator.createApi(BillService.class)
                .queryBills(EWalletConfig.getBaseUrl() + "api/query_bill_list", new BaseParam<>(request))
                .compose(RequestTransformers.<BillService.BillList>responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BillService.BillList>() {
                    @Override
                    public void accept(BillService.BillList bills) {
                        // This runs on the main thread because of observeOn, so the adapter can be
                        // set directly.
                        listView.setAdapter(new BillAdapter(BillListActivity.this, bills.list));
                    }
                }, new ApiErrorConsumer() {
                    @Override
                    public void onApiError(String code, String msg) {
                        // The API error code is ignored; only the message is shown.
                        ToastHelper.show(msg);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Cleared before super, so the request is cancelled before the base class tears the page
        // down.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Static, so the adapter keeps only the context it is given rather than an implicit reference
     * to the activity.
     */
    static class BillAdapter extends BaseListAdapter {

        BillAdapter(Context context, List<BillDetail> bills) {
            super(context, bills);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.ewallet_bill_list_item;
        }

        @Override
        public BaseViewHolder createViewHolder(View root) {
            return new BaseViewHolder(root);
        }

        @Override
        public void bindView(BaseViewHolder holder, Object item, int position) {
            // Items are cast to BillDetail, so the list must hold only bills. The name falls back
            // to merchantName only when goodsName is null, so an empty goodsName shows as blank.
            BillDetail bill = (BillDetail) item;
            ((ImageView) holder.findViewById(R.id.ewallet_bill_item_icon)).setImageResource(bill.getIconRes());
            ((TextView) holder.findViewById(R.id.ewallet_bill_item_name)).setText(
                    bill.goodsName == null ? bill.merchantName : bill.goodsName);
            ((TextView) holder.findViewById(R.id.ewallet_bill_item_time)).setText(bill.getFormattedTradeTime());
            ((TextView) holder.findViewById(R.id.ewallet_bill_item_amount)).setText(bill.getAmountText());
            ((TextView) holder.findViewById(R.id.ewallet_bill_item_status)).setText(bill.statusDesc);
        }
    }
}
