/*
 * Adds app-specific behaviour to a Tangram-based "mine" page fragment. After the base class builds
 * the view, it swaps the settings icon, and it registers three extra cell types so card data with
 * those type names can be drawn. Login-status events and becoming visible refresh the single ecard
 * cell, which is found by the card id "ecard" and then the cell id "ecard". A successful profile
 * update instead marks every card as unloaded and asks the engine to reload the first page.
 */
package com.garneren.business.workspace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garneren.business.mine.tangram.SampleMinePageFragment;
import com.garneren.business.workspace.view.EcardCell;
import com.garneren.business.workspace.view.EcardView;
import com.garneren.business.workspace.view.MineListItemCell;
import com.garneren.business.workspace.view.MineListItemView;
import com.garneren.business.workspace.view.MyPersonalHeaderCell;
import com.garneren.business.workspace.view.MyPersonalHeaderView;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.widget.tangram.CellBuilder;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.core.adapter.GroupBasicAdapter;
import com.tmall.wireless.tangram.TangramEngine;

import java.util.List;

public class TMinePageFragment extends SampleMinePageFragment {

    private ImageView mSettingsIv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The settings icon is looked up and replaced only when the base class returned a view, so
        // a null view is passed back untouched.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if(view != null){
            mSettingsIv = view.findViewById(com.pingan.smt.R.id.personal_center_settings);
            mSettingsIv.setImageResource(com.pingan.smt.R.mipmap.ic_my_setting);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }



    @Override
    protected void addCell(CellBuilder styleBuilder) {
        // The base registrations run first, and the three type names below are then mapped to
        // their cell and view classes on the same builder.
        super.addCell(styleBuilder);
        styleBuilder.registerCell("component-ecard", EcardCell.class, EcardView.class);
        //自定义个人中心头部
        styleBuilder.registerCell("component-personalHeader-huangshan", MyPersonalHeaderCell.class, MyPersonalHeaderView.class);
        styleBuilder.registerCell("component-mineListItem", MineListItemCell.class, MineListItemView.class);
    }

    @Override
    public void onEventLoginRefresh(BaseEvent event) {
        // Only the login-status tag touches the ecard. Its data is cleared and reloaded before the
        // base class handles the event.
        if ("user_login_status".equals(event.getTag())) {
            cleanAndUpdateECard();
        }
        super.onEventLoginRefresh(event);
    }

    @Override
    public void onUpdate(BaseEvent event) {
        // Here the base class handles the event first, unlike the login handler above.
        super.onUpdate(event);
        if ("user_update_msg_success".equals(event.getTag())) {
            //更新信息成功 刷新页面
            refreshView2();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible (hidden == false) refreshes the ecard without clearing it. Hiding the
        // page does nothing extra.
        if (!hidden) {
            updateECard();
        }
    }

    /**
     * Uses the engine field rather than getEngine(). Each lookup step stops silently on null, and
     * the cell found under "ecard" is assumed to be an EcardCell, since the cast would otherwise
     * throw.
     */
    private void cleanAndUpdateECard() {
        if (engine != null) {
            Card cardE = engine.findCardById("ecard");
            if (cardE != null) {
                EcardCell ecardCell = (EcardCell) cardE.getCellById("ecard");
                if (ecardCell != null) {
                    ecardCell.cleanAndUpdateData();
                }
            }
        }
    }

    /**
     * Same lookup path as cleanAndUpdateECard, but it calls updateData, which keeps the existing
     * data rather than clearing it first.
     */
    private void updateECard() {
        if (engine != null) {
            Card cardE = engine.findCardById("ecard");
            if (cardE != null) {
                EcardCell ecardCell = (EcardCell) cardE.getCellById("ecard");
                if (ecardCell != null) {
                    ecardCell.updateData();
                }
            }
        }
    }

    /**
     * Reads the engine through getEngine(). loadFirstPageCard runs whenever an engine exists, even if there is
     * no support or card list.
     */
    protected void refreshView2() {
        TangramEngine engine = getEngine();
        if (engine != null) {
            GroupBasicAdapter support = engine.getGroupBasicAdapter();
            if (support != null) {
                // getGroups gives the cards the adapter currently holds. Each card's loading and
                // loaded flags are cleared before the reload below.
                List<Card> allCards = support.getGroups();
                //重置卡片加载状态, 以便重新加载数据
                if (allCards != null) {

                    for (Card card : allCards) {
                        card.loading = false;
                        card.loaded = false;
                    }
                }
            }
            engine.loadFirstPageCard();
        }
    }

    @Override
    public String getConfigId() {
       // A fixed identifier returned for this page's configuration.
       return "android.pasc.smt.minepage";
    }
}
