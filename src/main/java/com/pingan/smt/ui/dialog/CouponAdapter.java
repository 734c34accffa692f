/*
 * Binds each coupon in a list to one row layout. The untyped item is cast to CouponBean, and its
 * amount, threshold, name, scene, type and validity range are written into six text views.
 */
package com.pingan.smt.ui.dialog;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.smt.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponAdapter extends BaseQuickAdapter {
    public CouponAdapter(List data) {
        super(R.layout.dialog_coupon_listitem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        CouponBean bean = (CouponBean)item;
        fillCouponView(helper, bean);
    }

    protected void  fillCouponView(BaseViewHolder helper, CouponBean bean)
    {
        TextView couponAmountTv = (TextView)helper.getView(R.id.coupon_amount_tv);
        TextView couponDescTv = (TextView)helper.getView(R.id.coupon_desc_tv);
        TextView couponNameTv = (TextView)helper.getView(R.id.coupon_name_tv);
        TextView couponTypeTv = (TextView)helper.getView(R.id.coupon_type_tv);
        TextView couponWayTv = (TextView)helper.getView(R.id.coupon_way_tv);
        TextView couponDateTv = (TextView)helper.getView(R.id.coupon_date_tv);

        // Removes every literal ".00" from the amount, so "50.00" shows as "50" while "50.50" is
        // left unchanged.
        couponAmountTv.setText(bean.getIssueAmt().replace(".00", ""));
        couponNameTv.setText(bean.getCouponName());
        couponDescTv.setText("满" + bean.getMinimumAmt().replace(".00","") + "元可用");
        String sceneName = bean.getSceneName();
        // Scene names longer than eight characters are cut to their first seven plus "...", so a
        // nine-character name shows seven characters; a name of exactly eight is kept whole.
        if (bean.getSceneName() != null && bean.getSceneName().length() > 8) {
            sceneName = bean.getSceneName().substring(0, 7) + "...";
        }
        couponWayTv.setText(sceneName);
        couponTypeTv.setText(bean.getCouponTypeName());
        SimpleDateFormat formate = new SimpleDateFormat("yyyy.MM.dd");
        // Begin and end dates are epoch milliseconds, formatted in the device's default time zone
        // and joined by a hyphen.
        couponDateTv.setText(formate.format(new Date(bean.getBeginDate())) + "-" + formate.format(new Date(bean.getEndDate())));
    }
}
