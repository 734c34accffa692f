/*
 * Runs a Tangram-driven mine page inside a fragment. onViewCreated builds the engine after the
 * subclass's addCell hook, binds it to the recycler, loads the config and registers for EventBus.
 * setPageData replaces the cards and then fills the personal header cells from UserManager, and
 * refreshHeader reapplies that data and redraws. onDestroyView destroys the engine and sets it to
 * null, and later callbacks check for null before using it.
 */
package com.garneren.business.mine.tangram;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garneren.business.mine.R;
import com.garneren.business.mine.util.AssetReader;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.user.UserManager;
import com.garneren.lib.router.RouterManager;
import com.garneren.lib.widget.tangram.CellBuilder;
import com.garneren.lib.widget.tangram.DataCell;
import com.garneren.lib.widget.tangram.b.PersonalHeaderItem;
import com.google.gson.JsonArray;
import com.pingan.config.ConfigManager;
import com.pingan.config.callback.ConfigCallback;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.SimpleClickSupport;
import com.tmall.wireless.tangram.util.IInnerImageSetter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import java.util.Collections;

/**
 * The mine page: a title bar with the settings icon over a Tangram page built from the page config
 * named by getConfigId(). The config ships as the asset getConfigId() + ".json"; a newer one from
 * the config center replaces it. The personal header shows the signed-in user or the login prompt;
 * a tap on a cell with an "onClick" link opens it through the router. A login change, a profile
 * update and showing the page again rebind the header.
 */
public abstract class SampleMinePageFragment extends Fragment {

    /**
     * Matched as a prefix, so any component type that starts with this string is treated as a
     * personal header.
     */
    private static final String HEADER_TYPE = "component-personalHeader";

    protected TangramEngine engine;
    /**
     * Taken from getActivity() in onViewCreated; initEngine and loadConfig use it, so both must
     * run after that point.
     */
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_fragment_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        initEngine((RecyclerView) view.findViewById(R.id.mine_page_recycler));
        // EventBus throws when an object registers twice, so the check covers a view being created
        // again for the same fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initEngine(RecyclerView recyclerView) {
        // Tangram's global setup runs once per process, and the first page to reach this point
        // installs the image loader that Tangram uses.
        if (!TangramBuilder.isInitialized()) {
            TangramBuilder.init(mContext.getApplicationContext(), new IInnerImageSetter() {
                @Override
                public <IMAGE extends ImageView> void doLoadImageUrl(IMAGE view, String url) {
                    com.garneren.lib.imageloader.ImageLoader.getInstance().loadImage(url, view, 0, 0);
                }
            }, ImageView.class);
        }
        TangramBuilder.InnerBuilder builder = TangramBuilder.newInnerBuilder(mContext);
        // Custom cells must be registered before build(), because the engine is created from this
        // builder.
        addCell(new CellBuilder(builder));
        engine = builder.build();
        SimpleClickSupport clickSupport = new SimpleClickSupport() {
            @Override
            public void defaultClick(View targetView, BaseCell cell, int eventType) {
                // Only cells whose data carry a non-empty onClick string react to a tap.
                String onClick = cell.optStringParam("onClick");
                if (!TextUtils.isEmpty(onClick)) {
                    RouterManager.getInstance().navigate(getActivity(), onClick, null);
                }
            }
        };
        clickSupport.setOptimizedMode(true);
        engine.addSimpleClickSupport(clickSupport);
        engine.bindView(recyclerView);
        // Runs after bindView so that the first setData has a bound list to fill.
        loadConfig();
    }

    /** The shipped config, then the one kept from the config center, then a newer one from it. */
    private void loadConfig() {
        // Each later source overwrites the earlier one's cards. An empty or missing asset is
        // skipped, then the stored copy is applied, then the callback's result.
        String shipped = AssetReader.readAssetText(mContext, getConfigId() + ".json");
        if (!TextUtils.isEmpty(shipped)) {
            setPageData(shipped);
        }
        JsonArray kept = ConfigManager.getInstance().getConfig(getConfigId(), JsonArray.class);
        if (kept != null) {
            setPageData(kept.toString());
        }
        // Sends the version already held so the config center can answer with a newer one. The
        // answer may arrive after onDestroyView, which is why the callback checks the engine for
        // null.
        ConfigManager.getInstance().loadConfig(getConfigId(), ConfigManager.getInstance().getConfigVersion(getConfigId()),
                JsonArray.class, new ConfigCallback<JsonArray>() {
                    @Override
                    public void onNext(JsonArray config) {
                        if (config != null && engine != null) {
                            setPageData(config.toString());
                        }
                    }

                    // A failed update is ignored, and the page keeps the cards it already shows.
                    @Override
                    public void onError(String message) {
                    }
                });
    }

    private void setPageData(String cards) {
        try {
            engine.setData(new JSONArray(cards));
        } catch (JSONException e) {
            e.printStackTrace();
            // Bad JSON leaves the previous cards and header as they were.
            return;
        }
        // The new cards carry their own header cells, so the user data is applied to them after
        // every successful setData.
        bindHeaderData();
    }

    /** Gives the personal header cells the user's name, or the login prompt when signed out. */
    private void bindHeaderData() {
        // Guards calls from events or onHiddenChanged that arrive before initEngine or after
        // onDestroyView has set the engine to null.
        if (engine == null || engine.getGroupBasicAdapter() == null) {
            return;
        }
        UserManager user = AppProxy.getInstance().getUserManager();
        String name;
        if (user.isLoggedIn()) {
            // Falls back to the mobile number when the user name is empty.
            name = TextUtils.isEmpty(user.getUserName()) ? user.getMobileNo() : user.getUserName();
        } else {
            name = getString(R.string.mine_login_prompt);
        }
        // Every matching header cell gets a one-item list, and other cells are left untouched.
        for (Object cell : engine.getGroupBasicAdapter().getComponents()) {
            if (cell instanceof DataCell && ((BaseCell) cell).stringType != null
                    && ((BaseCell) cell).stringType.startsWith(HEADER_TYPE)) {
                ((DataCell) cell).setDataSource(Collections.singletonList(new PersonalHeaderItem(
                        name, getString(R.string.app_cert_real_name), null, true, R.drawable.mine_default_avatar)));
            }
        }
    }

    private void refreshHeader() {
        bindHeaderData();
        if (engine != null) {
            // Binding only changes the cells' data, so refresh redraws them to make the new name
            // appear.
            engine.refresh();
        }
    }

    /** Registers the page's own component types; the mine page adds its own on top. */
    protected void addCell(CellBuilder builder) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginRefresh(BaseEvent event) {
        if ("user_login_status".equals(event.getTag())) {
            refreshHeader();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(BaseEvent event) {
        if ("user_update_msg_success".equals(event.getTag())) {
            refreshHeader();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the page again picks up any login change made while it was hidden.
        if (!hidden) {
            refreshHeader();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onViewCreated, so a recreated view registers once again.
        EventBus.getDefault().unregister(this);
        if (engine != null) {
            engine.destroy();
            engine = null;
        }
        super.onDestroyView();
    }

    public TangramEngine getEngine() {
        return engine;
    }

    public abstract String getConfigId();
}
