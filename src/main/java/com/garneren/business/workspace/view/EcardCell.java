package com.garneren.business.workspace.view;

import android.content.Context;

import com.garneren.lib.ecardbag.out.EcardManagerInter;
import com.garneren.lib.ecardbag.out.c;
import com.garneren.lib.statistics.StatisticsManager;
import com.garneren.lib.widget.tangram.c_2;
import com.pingan.smt.R;
import com.tmall.wireless.tangram.d_2;

import org.json.JSONObject;

/**
 * 卡包 cell，基于 tangram
 */

public class EcardCell extends c_2<EcardView> {

    private Context context;
    private EcardView ecardView;


    @Override
    public void parseWith(JSONObject data, d_2 serviceManager) {
        super.parseWith(data, serviceManager);

    }

    @Override
    public void parseStyle(JSONObject style) {
        super.parseStyle(style);
    }

    /**
     * Registers the header click, then clears and reloads the card list into ecardView.
     */
    @Override
    public void bindView(EcardView view) {
        super.bindView(view);
        context = view.getContext();
        ecardView = view;
        ecardView.setEcardClickListener(new EcardView.OnEcardClickListener() {
            @Override
            public void onHeaderClick() {
                // Reports the enter-all click event, then calls the ecard manager with a null
                // first argument and an empty update listener.
                StatisticsManager.apY().onEvent(context
                                .getString(R.string.pasc_ecard_event_id_enter_all), "ecard_click",
                        context.getString(R.string.pasc_ecard_event_lable_enter_all_click),
                        "APP", null);
                c.agD()
                        .a(null, new EcardManagerInter.b() {
                            @Override
                            public void onUpdate() {

                            }
                        });
            }
        });
        cleanAndUpdateData();
    }


    /**
     * Ih runs first so old cards are cleared before updateData adds new ones.
     */
    public void cleanAndUpdateData() {

        c.agD()
                .Ih();

        updateData();

    }

    /**
     * 更新数据
     */
    public void updateData() {

        // context and ecardView are set only in bindView. Calling this earlier throws
        // NullPointerException on ecardView.containerFL.
        c.agD()
                .a(context, ecardView.containerFL, EcardManagerInter.ADD_ECARD_VIEW_LIST_TYPE.TYPE_SIMPLE_TOP_VIEW,
                        new EcardManagerInter.a_2() {
                            @Override
                            public void onScucess() {
                                ecardView.showView();
                            }

                            @Override
                            public void onFailed(int code, String error) {
                                // Every failure, including code -2, hides the view. Only success
                                // shows it.
                                if (code == -2) {
                                    ecardView.dismissView();
                                } else {
                                    ecardView.dismissView();
                                }
                            }
                        });
    }

}
