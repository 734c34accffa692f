/*
 * A Tangram cell that shows the e-card wallet's views inside an EcardView. bindView stores the
 * view and its context, sets up header clicks, and then clears and re-adds the e-card views
 * through the shared EcardManager. Whether the view shows or hides depends on whether adding them
 * succeeds.
 */
package com.garneren.business.workspace.view;

import android.content.Context;

import com.garneren.lib.ecardbag.out.EcardManagerInter;
import com.garneren.lib.ecardbag.out.EcardManager;
import com.garneren.lib.statistics.StatisticsManager;
import com.garneren.lib.widget.tangram.BaseCardCell;
import com.pingan.smt.R;
import com.tmall.wireless.tangram.MVHelper;

import org.json.JSONObject;

/**
 * 卡包 cell，基于 tangram
 */

public class EcardCell extends BaseCardCell<EcardView> {

    /**
     * context and ecardView are set in bindView, and updateData reads both, so they must be set
     * first.
     */
    private Context context;
    private EcardView ecardView;


    @Override
    public void parseWith(JSONObject data, MVHelper serviceManager) {
        super.parseWith(data, serviceManager);

    }

    @Override
    public void parseStyle(JSONObject style) {
        super.parseStyle(style);
    }

    @Override
    public void bindView(EcardView view) {
        super.bindView(view);
        context = view.getContext();
        ecardView = view;
        // A header click logs a statistics event, then opens the e-card list. The update listener
        // passed in does nothing.
        ecardView.setEcardClickListener(new EcardView.OnEcardClickListener() {
            @Override
            public void onHeaderClick() {
                StatisticsManager.getInstance().onEvent(context
                                .getString(R.string.pasc_ecard_event_id_enter_all), "ecard_click",
                        context.getString(R.string.pasc_ecard_event_lable_enter_all_click),
                        "APP", null);
                EcardManager.getInstance()
                        .startEcardList(null, new EcardManagerInter.OnEcardUpdateListener() {
                            @Override
                            public void onUpdate() {

                            }
                        });
            }
        });
        cleanAndUpdateData();
    }


    /**
     * clearEcardView runs first so old cards are cleared before updateData adds new ones.
     */
    public void cleanAndUpdateData() {

        EcardManager.getInstance()
                .clearEcardView();

        updateData();

    }

    /**
     * 更新数据
     */
    public void updateData() {

        // The cards are added into ecardView.containerFL. Calling this before bindView
        // dereferences a null ecardView or context.
        EcardManager.getInstance()
                .addEcardView(context, ecardView.containerFL, EcardManagerInter.ADD_ECARD_VIEW_LIST_TYPE.TYPE_SIMPLE_TOP_VIEW,
                        new EcardManagerInter.OnAddViewListener() {
                            @Override
                            public void onScucess() {
                                ecardView.showView();
                            }

                            @Override
                            public void onFailed(int code, String error) {
                                // Both branches dismiss the view, so every failure code, -2
                                // included, hides the card area.
                                if (code == -2) {
                                    ecardView.dismissView();
                                } else {
                                    ecardView.dismissView();
                                }
                            }
                        });
    }

}
