/*
 * Shows a full-screen, bottom-anchored dialog that lists the coupons received, with a count header
 * and a close button. The constructor fills the scene-to-route table first, then copies the given
 * coupons into its own list that backs the adapter. Tapping a coupon looks up its scene id in the
 * table. When a non-empty route is found, it opens that route appended to the given root; either
 * way, the dialog then closes.
 */
package com.pingan.smt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garneren.lib.base.util.ScreenUtils;
import com.garneren.lib.hybrid.HybridLauncher;
import com.pingan.smt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponDialog extends Dialog {
    /**
     * This list is the dialog's own copy of the constructor's list; the adapter and the click
     * handler both index into it, so their positions line up.
     */
    List<CouponBean> coupons = new ArrayList<CouponBean>();
    HashMap<String, String> sceneRoutes = new HashMap<>();
    RecyclerView couponList;
    CouponAdapter couponAdapter;
    ImageView closeButton;
    TextView totalText;
    String rootPath;

    public CouponDialog(Context context, List<CouponBean> couponInfo, String routerRoot) {
        super(context);
        // The content view must be set before the findViewById calls below, or they cannot find
        // the dialog's views.
        setContentView(R.layout.dialog_coupon);
        initRoutes();
        setupWindow();
        coupons.addAll(couponInfo);
        rootPath = routerRoot;
        couponList = (RecyclerView)findViewById(R.id.couponlist_rv);
        couponList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        couponAdapter = new CouponAdapter(coupons);
        couponList.setAdapter(couponAdapter);
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Scene ids with no entry, and "000", which maps to an empty route, both skip
                // navigation and only close the dialog.
                String sceneId = coupons.get(position).getSceneId();
                String route = sceneRoutes.get(sceneId);
                if (route != null && !route.isEmpty()) {
                    HybridLauncher.getInstance().start(context, routerRoot + route);
                }
                dismiss();
            }
        });
        closeButton = (ImageView)findViewById(R.id.close_dialog_iv);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        totalText = (TextView)findViewById(R.id.coupon_total_tv);
        // The count is taken from the caller's list, which matches the adapter's because the whole
        // list was copied.
        totalText.setText("恭喜您获得" + couponInfo.size() + "张优惠券");
    }

    /**
     * Keys are matched as exact strings against CouponBean.getSceneId.
     */
    private void initRoutes() {
        sceneRoutes.put("000", "");
        sceneRoutes.put("101", "/hsewt/lineapp?method=toLineList&spId=YOUR_SP_ID&isFree=0");
        sceneRoutes.put("102", "/hsewt/hotelApp?method=toHotelAppIndex&spId=YOUR_SP_ID");
        sceneRoutes.put("103", "/hsewt/ticketApp?method=scenicList&spId=YOUR_SP_ID");
        sceneRoutes.put("104", "/hsewt/goodsApp?method=toIndex");
        sceneRoutes.put("201", "/globaltraffic/bcapp?method=toGetFansUser&orderType=1");
        sceneRoutes.put("202", "/globaltraffic/bcapp?method=toGetFansUser&orderType=2");
        sceneRoutes.put("203", "/globaltraffic/bcapp?method=toGetFansUser&orderType=3");
        sceneRoutes.put("204", "/globaltraffic/bcapp?method=toGetFansUser&orderType=7");
        sceneRoutes.put("205", "/globaltraffic/bcapp?method=toGetFansUser&orderType=6");
        sceneRoutes.put("206", "/hsewt/webVehicleport?method=toQueryVehicleportTransfer&portId=2&spId=YOUR_SP_ID");
        sceneRoutes.put("207", "/hsewt/webVehicleport?method=toQueryVehicleportTransfer&portId=3&spId=YOUR_SP_ID");
        sceneRoutes.put("208", "/hsewt/webVehicleport?method=toQueryVehicleportTransfer&portId=1&spId=YOUR_SP_ID");
    }

    /**
     * Sizes the window to the full screen and pins it to the bottom. Clearing the decor padding
     * and using a transparent background let the layout, not the dialog frame, set the visible
     * edges.
     */
    private void setupWindow() {
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        layoutParams.height = screenHeight;
        layoutParams.width = screenWidth;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
    }
}
