/*
 * Shows a catalog of services grouped into sections from remote config, with a tab strip kept in
 * step with a vertical list, plus a grid of the user's own services that can be edited, reordered
 * by drag and saved. onInit reads the intent extras and parses the locally held config. It then
 * asks for a fresh config, and ConfigObserver re-parses whatever it delivers. initData fills three
 * ordered maps that the section list and the tabs both read, and refreshView rebuilds the tabs
 * from them. Edit mode is a single flag that toggleEditMode, exitEditMode and onBackPressed share.
 * Saving writes a per-user cache entry and posts a bus event, and the
 * onSyncCustomerServiceDataSucessEvent subscriber reloads the grid from that entry.
 */
package com.garneren.business.moreservice.all;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.garneren.business.moreservice.MoreServiceAdapter;
import com.garneren.business.moreservice.ServiceManager;
import com.garneren.business.moreservice.all.api.ServiceApi;
import com.garneren.business.moreservice.all.data.CacheCustomerServiceBean;
import com.garneren.business.moreservice.all.data.MoreService;
import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.business.moreservice.all.data.ServiceDetailBean;
import com.garneren.business.moreservice.cache.CacheStore;
import com.garneren.business.moreservice.touch.DragTouchHelper;
import com.garneren.business.moreservice.util.DisplayUtil;
import com.garneren.business.moreservice.util.JsonUtil;
import com.garneren.business.moreservice.util.PageUtil;
import com.garneren.business.moreservice.view.tablayout.TabLayout;
import com.garneren.business.service.R;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.util.GsonUtils;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.net.resp.BaseRespObserver;
import com.garneren.lib.router.interceptor.InterceptorUtil;
import com.garneren.lib.statistics.StatisticsManager;
import com.garneren.lib.widget.dialog.ConfirmDialog;
import com.pingan.config.ConfigManager;
import com.pingan.config.callback.ConfigCallback;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The route path lets router navigation open this screen; the two actionStart overloads open it
 * directly by class.
 */
@Route(path = "/moreservice/home")
public class DynamicServiceActivity extends BaseActivity implements View.OnClickListener,
        ServiceListAdapter.OnItemClickListener, EditServiceAdapter.OnEditItemClickListener {
    TabLayout outsideTabLayout;
    RecyclerView mRecyclerView;
    LinearLayoutManager mManager;
    TextView tvSearch;
    ServiceListAdapter mAdapter;
    private Context mContext;
    private String mType;
    private String searchHint;

    /**
     * Keyed by section type and holding only visible items; the LinkedHashMap keeps config order,
     * so a key's index is also its tab index.
     */
    private Map<String, List<MoreServiceItem>> mTypeMap = new LinkedHashMap<>();
    /**
     * Maps section type to header title, in the same order as mTypeMap; tab labels come from these
     * values.
     */
    private Map<String, String> mTypeTitleMap = new LinkedHashMap<>();
    /**
     * Maps header title to event id; two sections with the same title leave only the later event
     * id.
     */
    private Map<String, String> mTitleEventIdMap = new LinkedHashMap<>();

    /**
     * Read from ConfigManager before loadConfig and passed to it with the config id.
     */
    private String mConfigVersion;
    RecyclerView customRecyclerView;
    RecyclerView editRecyclerView;
    LinearLayout editLayout;

    TextView cancelEditView;
    TextView editTitleView;
    TextView saveEditView;
    TextView editEntryView;
    TextView editTipsView;
    ImageView backIcon;

    AppBarLayout appBarLayout;
    CoordinatorLayout coordinatorLayout;
    LinearLayout behavior_bottom_layout_ll;
    private View titleLayout;
    private MoreServiceAdapter gridAdapter;
    /**
     * Flipped by toggleEditMode and forced false by exitEditMode; drives which views show and
     * whether the app bar scrolls.
     */
    private boolean editMode = false;
    private DragTouchHelper dragHelper;
    private EditServiceAdapter editAdapter;
    /**
     * Comes from the intent extra, so it is null when the no-argument actionStart is used.
     */
    private ArrayList<MoreServiceItem> serviceData;
    /**
     * Holds the three throttled click subscriptions so onDestroy can dispose them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set to the list handed to the edit adapter each time edit mode is toggled; hasUnsavedChanges
     * compares against it.
     */
    private List<MoreServiceItem> initialItems;

    /**
     * Starts without extras, so mType, searchHint and serviceData stay null and refreshView falls
     * back to the first section.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, DynamicServiceActivity.class));
    }

    /**
     * typeTitle is stored as MORE_TYPE and later matched against section type keys, not header
     * titles; a value that matches no key selects the first tab.
     */
    public static void actionStart(Context context, String typeTitle, String searchHint, ArrayList<MoreServiceItem> serviceData) {
        Intent intent = new Intent(context, DynamicServiceActivity.class);
        intent.putExtra("MORE_TYPE", typeTitle);
        intent.putExtra("SEARCH_HINT", searchHint);
        intent.putParcelableArrayListExtra("SERVICE_DATA", serviceData);
        context.startActivity(intent);
    }

    @Override
    protected int layoutResId() {
        return R.layout.more_service_activity_dynamic_service;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(this, true);
        mContext = this;
        bindViews();
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mType = getIntent().getStringExtra("MORE_TYPE");
        searchHint = getIntent().getStringExtra("SEARCH_HINT");
        serviceData = getIntent().getParcelableArrayListExtra("SERVICE_DATA");
        MoreService moreService = getMoreData();
        parseMoreData(moreService);
        // The same config id is used for the stored version, the cached read in getMoreData and
        // the fresh load.
        mConfigVersion = ConfigManager.getInstance().getConfigVersion(
                ServiceManager.getInstance().getConfigId());
        ConfigManager.getInstance().loadConfig(ServiceManager.getInstance().getConfigId(), mConfigVersion,
                MoreService.class, new ConfigObserver());


        initSearchHint();
        setupViews();
        bindClickListeners();
    }

    /**
     * Hint precedence is the intent extra, then the ServiceManager hint, then the string resource;
     * with an empty extra and an empty manager hint, the resource text is shown.
     */
    private void initSearchHint() {
        if(tvSearch == null) {
            return;
        }
        String hint = getString(R.string.more_service_tip);
        if(!TextUtils.isEmpty(searchHint)) {
            hint = searchHint;
        }else if(!TextUtils.isEmpty(ServiceManager.getInstance().getSearchHint())){
            hint = ServiceManager.getInstance().getSearchHint();
        }
        tvSearch.setHint(hint);
    }

    private void bindClickListeners() {
        // throttleFirst drops further taps for one second, so a double tap cannot toggle edit mode
        // twice.
        disposables.add(com.jakewharton.rxbinding2.view.RxView.clicks(editEntryView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // A logged-in user enters edit mode at once with the locally resolved list,
                // skipping any network call.
                if (AppProxy.getInstance().getUserManager().isLoggedIn()) {
                    ArrayList<MoreServiceItem> currentServices = getServiceList(false);
                    gridAdapter.setItems(currentServices);
                    toggleEditMode();
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("needLogin", "true");
                    // For a guest, the login check runs first; its callback fetches the
                    // server-side custom list and enters edit mode exactly once on every outcome.
                    InterceptorUtil.getInstance().checkLogin(DynamicServiceActivity.this, "", params, new InterceptorUtil.InterceptorCallback() {
                        @Override
                        public void onResult(Activity activity, String url, Map<String, String> params) {
                            Log.e("moreServcie", "InterceptorUtil :" + url);
                            // Resolved inside the callback, after login, so the cache key uses the
                            // user id that is current at that moment.
                            final ArrayList<MoreServiceItem> currentServices = getServiceList(false);
                            ServiceApi.queryCustomServices().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<ServiceDetailBean>() {
                                        @Override
                                        public void accept(ServiceDetailBean serviceDetailBean) throws Exception {
                                            // A non-empty serviceDetails JSON string is parsed
                                            // into items; a null bean or an empty string falls
                                            // back to the locally resolved list.
                                            if (serviceDetailBean != null && !TextUtils.isEmpty(serviceDetailBean.serviceDetails)) {
                                                List<MoreServiceItem> data = GsonUtils.fromJson(serviceDetailBean.serviceDetails, new TypeToken<List<MoreServiceItem>>() {
                                                }.getType());
                                                gridAdapter.setItems(data);
                                                toggleEditMode();
                                            } else {
                                                gridAdapter.setItems(currentServices);
                                                toggleEditMode();
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        // A failed request also falls back to the local list, so
                                        // edit mode still opens.
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            gridAdapter.setItems(currentServices);
                                            toggleEditMode();
                                        }
                                    });
                        }
                    });
                }

            }
        }));

        // Cancel goes through onBackPressed, so the unsaved-changes dialog applies to it the same
        // way as to the back key.
        disposables.add(com.jakewharton.rxbinding2.view.RxView.clicks(cancelEditView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onBackPressed();
            }
        }));

        disposables.add(com.jakewharton.rxbinding2.view.RxView.clicks(saveEditView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                saveCustomServices();
            }
        }));

    }

    private void setupViews() {
        setupRecyclerViews();
        refreshGridData();
    }

    /**
     * Passes true so that a list supplied through the intent is shown ahead of any cached list.
     */
    private void refreshGridData() {
        if (gridAdapter != null) {
            ArrayList<MoreServiceItem> currentServices = getServiceList(true);
            gridAdapter.setItems(currentServices);
        }
    }

    private void setupRecyclerViews() {
        // The custom-services grid uses eight spans, while the edit grid below uses four columns
        // with 1.6dp spacing.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 8);
        customRecyclerView.setLayoutManager(layoutManager);
        gridAdapter = new MoreServiceAdapter(this);
        customRecyclerView.setAdapter(gridAdapter);
        editAdapter = new EditServiceAdapter();
        editRecyclerView.setAdapter(editAdapter);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(4, DisplayUtil.dip2px(this, 1.6f), false);
        editRecyclerView.addItemDecoration(spaceItemDecoration);
        editRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The drag helper attaches to the edit grid only, and DragCallback applies moves to
        // editAdapter.
        dragHelper = new DragTouchHelper(new DragCallback(editAdapter));
        dragHelper.attachToRecyclerView(editRecyclerView);
        editAdapter.setOnEditItemClickListener(this);
        // Applies the browsing scroll flags at startup, since editMode starts false.
        setAppBarScrollable(editMode);

    }

    /**
     * Resolves the list in this order: intent data when preferred and non-empty (that same
     * instance is returned), then the logged-in user's cached custom list, then the cached default
     * list, then intent data as a last resort.
     */
    private ArrayList<MoreServiceItem> getServiceList(boolean preferGivenData) {
        if (preferGivenData && serviceData != null && serviceData.size() > 0) {
            return serviceData;
        }
        boolean loggedIn = AppProxy.getInstance().getUserManager().isLoggedIn();
        ArrayList<MoreServiceItem> defaultList = new ArrayList<>();
        if (loggedIn) {
            String serviceKey = "user_customer_service$$" + AppProxy.getInstance().getUserManager().getUserId();
            CacheCustomerServiceBean existedServices = (CacheCustomerServiceBean) CacheStore.getInstance(getApplicationContext()).get(serviceKey);
            String userId2 = ServiceManager.getInstance().getUserId();
            if (TextUtils.isEmpty(userId2)) {
                userId2 = "allServices";
            }
            // A cached custom list is used only if its last item's identifier contains the
            // ServiceManager user id, or contains "allServices" when that id is empty; otherwise
            // the default cache is read.
            if (existedServices == null || existedServices.serviceList == null ||
                    existedServices.serviceList.size() == 0 ||
                    !existedServices.serviceList.get(existedServices.serviceList.size() - 1).identifier.contains(userId2)
                    ) {
                Object defalutCacheObject = CacheStore.getInstance(getApplicationContext()).get("user_default_service$$");
                // The instanceof check skips a missing entry, because null fails instanceof, and
                // it skips a value of another type.
                if (defalutCacheObject instanceof ArrayList) {
                    defaultList.addAll((ArrayList<MoreServiceItem>) defalutCacheObject);
                }
            } else {
                defaultList.addAll(existedServices.serviceList);
            }
        } else {
            Object defalutCacheObject = CacheStore.getInstance(getApplicationContext()).get("user_default_service$$");
            if (defalutCacheObject instanceof ArrayList) {
                defaultList.addAll((ArrayList<MoreServiceItem>) defalutCacheObject);
            }
        }
        // Reached with an empty result when no usable cache exists; an empty or null serviceData
        // leaves the list empty.
        if (defaultList.isEmpty() && serviceData != null) {
            defaultList.addAll(serviceData);
        }
        return defaultList;
    }

    /**
     * Toggling happens after the caller has put fresh items into gridAdapter, so the section list,
     * the edit grid and initialItems all receive that same list.
     */
    private void toggleEditMode() {
        long startTime = System.currentTimeMillis();
        editMode = !editMode;
        updateEditModeViews();
        setAppBarScrollable(editMode);
        List<MoreServiceItem> items = gridAdapter.getItems();
        // Without a visible section the list adapter was never created.
        if (mAdapter != null) {
            mAdapter.setEditMode(editMode);
            mAdapter.setCustomItems(items);
            mAdapter.notifyDataSetChanged();
        }
        editAdapter.setDataList(items);
        initialItems = items;
        // A statistics event is recorded on every toggle, whether it enters or leaves edit mode.
        StatisticsManager.getInstance().onEvent("更多服务页-编辑自定义服务");
        long endTime = System.currentTimeMillis();
    }

    /**
     * Unlike toggleEditMode, this always ends editing and leaves editAdapter, initialItems and the
     * grid items untouched.
     */
    private void exitEditMode() {
        editMode = false;
        updateEditModeViews();
        setAppBarScrollable(editMode);
        if (mAdapter != null) {
            mAdapter.setEditMode(editMode);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Confirm runs the full save; cancel records a statistics event and leaves edit mode without
     * saving, so the grid keeps its previous items.
     */
    private void showDiscardDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCancelText("放弃");
        dialog.setCancelTextColor(R.color.more_service_cancel_color);
        dialog.setConfirmText("保存");
        dialog.setConfirmTextColor(R.color.more_service_save_color);
        dialog.setContent("是否保存已编辑的内容？");
        dialog.setOnSelectListener(new ConfirmDialog.OnSelectListener() {
            @Override
            public void onConfirm() {
                saveCustomServices();
            }

            @Override
            public void onCancel() {
                StatisticsManager.getInstance().onEvent("更多服务页--保存自定义服务", "取消");
                exitEditMode();
            }
        });
        addDialog(dialog);
    }

    /**
     * A non-zero sort type acts as a minimum item count. For example, with a sort type of 5 and 4
     * edited items, the save is refused and the toast is formatted with 4.
     */
    private void saveCustomServices() {
        if (ServiceManager.getInstance().getSortType() != 0 && editAdapter.getDataList().size() < ServiceManager.getInstance().getSortType()) {
            ToastUtils.toastMsg(String.format(getString(R.string.more_service_min_added), ServiceManager.getInstance().getSortType() - 1));
            return;
        }
        showLoading();
        final ArrayList<MoreServiceItem> serviceSaveData = editAdapter.getDataList();
        String serviceSaveString = JsonUtil.toJson(serviceSaveData);
        // One timestamp is sent to the server and also stored in the cached bean, so the two carry
        // the same update time.
        final long serviceUpdateTime = System.currentTimeMillis();
        final String userId = AppProxy.getInstance().getUserManager().getUserId();
        final CacheCustomerServiceBean bean = new CacheCustomerServiceBean();
        bean.userId = userId;
        bean.serviceList = serviceSaveData;
        bean.updateTime = serviceUpdateTime;
        // The sync state starts at 1 and is set to 0 only in onSuccess.
        bean.syncState = 1;

        // bindUntilEvent ends the subscription on DESTROY, so none of these callbacks touch the
        // views after the activity is gone.
        ServiceApi.saveServices(serviceSaveString, serviceUpdateTime)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseRespObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        ToastUtils.toastRes(R.string.more_service_saved_success);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("服务名称", getLabelString(serviceSaveData));
                        StatisticsManager.getInstance().onEvent("更多服务页--保存自定义服务", "成功", params);
                        dismissLoading();
                        exitEditMode();
                        // After success, the grid shows the saved list and the bean is cached
                        // under the user's key.
                        gridAdapter.setItems(serviceSaveData);
                        bean.syncState = 0;
                        String serviceKey = "user_customer_service$$" + userId;
                        CacheStore.getInstance(getApplicationContext()).put(serviceKey, bean);
                        BaseEvent eventData = new BaseEvent("event_save_service_success");
                        eventData.put("serviceSaveData", GsonUtils.toJson(bean, CacheCustomerServiceBean.class));
                        // The post reaches this activity's own subscriber too, because its tag
                        // differs from the sync tag, and that subscriber reloads the grid from the
                        // entry just written.
                        EventBus.getDefault().post(eventData);
                    }

                    @Override
                    public void onV2Error(String errorCode, String errorMsg) {
                        super.onV2Error(errorCode, errorMsg);
                        dismissLoading();
                        exitEditMode();
                        StatisticsManager.getInstance().onEvent("更多服务页--保存自定义服务", "失败");
                        // On the two token error codes, the grid falls back to the cached default
                        // list, or to an empty list when there is none, and neither the cache
                        // write nor the event happens.
                        if ("USER_TOKEN_INVALID".equals(errorCode) || "USER_TOKEN_KICK".equals(errorCode)) {
                            List<MoreServiceItem> item = (List<MoreServiceItem>) CacheStore.getInstance(getApplicationContext()).get("user_default_service$$");
                            ArrayList<MoreServiceItem> items = new ArrayList<>();
                            if (item != null && item.size() > 0) {
                                items.addAll(item);
                            }
                            gridAdapter.setItems(items);
                        } else {
                            // On any other error code, the edit is still kept locally: it is
                            // cached with sync state 1, shown in the grid and announced with the
                            // same event as a success.
                            bean.syncState = 1;
                            String serviceKey = "user_customer_service$$" + userId;
                            CacheStore.getInstance(getApplicationContext()).put(serviceKey, bean);
                            gridAdapter.setItems(serviceSaveData);
                            BaseEvent eventData = new BaseEvent("event_save_service_success");
                            eventData.put("serviceSaveData", GsonUtils.toJson(bean, CacheCustomerServiceBean.class));
                            EventBus.getDefault().post(eventData);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        StatisticsManager.getInstance().onEvent("更多服务页--保存自定义服务", "失败");
                    }
                });
    }

    @Override
    public void onItemClick(int group, int position, MoreServiceItem item) {
        editAdapter.onItemClick(group, position, item);
        if (item.identifier != null && item.identifier.equals(ServiceManager.getInstance().getUserId())) {
            return;
        }
    }

    @Override
    public void onEditItemClick(int type, MoreServiceItem service) {
        mAdapter.onEditItemClick(type, service);
    }

    /**
     * The two branches swap exact complements: editing hides back, search, the edit entry and the
     * grid, and shows the edit layout, tips, title, cancel and save.
     */
    private void updateEditModeViews() {
        if (editMode) {
            backIcon.setVisibility(View.GONE);
            tvSearch.setVisibility(View.GONE);
            editEntryView.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            customRecyclerView.setVisibility(View.GONE);
            editTipsView.setVisibility(View.VISIBLE);
            cancelEditView.setVisibility(View.VISIBLE);
            editTitleView.setVisibility(View.VISIBLE);
            saveEditView.setVisibility(View.VISIBLE);
        } else {
            backIcon.setVisibility(View.VISIBLE);
            tvSearch.setVisibility(View.VISIBLE);
            editEntryView.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            customRecyclerView.setVisibility(View.VISIBLE);
            cancelEditView.setVisibility(View.GONE);
            editTitleView.setVisibility(View.GONE);
            saveEditView.setVisibility(View.GONE);
            editTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * The toolbar is taken to be the app bar's first child. Since | binds tighter than ?:, the
     * flags are either 0 or SCROLL together with EXIT_UNTIL_COLLAPSED. Setting the params back
     * applies the change.
     */
    private void setAppBarScrollable(boolean isEditing) {
        View toolbar = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // Browsing scrolls the bar away with the list; editing keeps it in place.
        params.setScrollFlags(isEditing ? 0 : AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        toolbar.setLayoutParams(params);
    }

    /**
     * Every non-null config it receives is re-parsed, which rebuilds the maps, the list and the
     * tabs.
     */
    private class ConfigObserver extends ConfigCallback<MoreService> {

        @Override
        public void onNext(MoreService moreService) {

            if (moreService != null) {
                parseMoreData(moreService);
            }
        }

        @Override
        public void onError(String message) {

        }
    }


    /**
     * A synchronous read of the stored config; a null result is tolerated by initData and
     * refreshView.
     */
    private MoreService getMoreData() {
        return ConfigManager.getInstance().getConfig(ServiceManager.getInstance().getConfigId(),
                MoreService.class);

    }

    private void parseMoreData(MoreService moreService) {
        initData(moreService);
        refreshView();
    }

    /**
     * A null config or null sections returns before clearing, so the previous maps remain.
     * Otherwise the maps are rebuilt, and a section with no visible items gets no entry at all.
     * For example, a section with three items and one visible keeps one item, while one with none
     * visible gets no tab.
     */
    private void initData(MoreService moreService) {
        if (moreService == null || moreService.sections == null) {
            return;
        }
        mTypeMap.clear();
        mTypeTitleMap.clear();
        mTitleEventIdMap.clear();
        for (MoreService.ServiceSection serviceSection : moreService.sections) {
            List<MoreServiceItem> serviceItemList = new ArrayList<>();
            for (MoreServiceItem item : serviceSection.items) {
                if (item.visible) {
                    serviceItemList.add(item);
                }
            }
            if (serviceItemList.size() > 0) {
                // A repeated type key replaces the earlier item list but keeps the earlier
                // position in the LinkedHashMap.
                mTypeMap.put(serviceSection.type, serviceItemList);
                mTypeTitleMap.put(serviceSection.type, serviceSection.header.title);
                mTitleEventIdMap.put(serviceSection.header.title, serviceSection.header.eventId);
            }
        }
    }

    /**
     * When ServiceManager asks for a refresh, the edit entry and the whole app bar are hidden at
     * bind time.
     */
    private void bindViews() {
        outsideTabLayout = findViewById(R.id.outside_tab);
        mRecyclerView = findViewById(R.id.recycler_view);
        tvSearch = findViewById(R.id.tv_search);
        editRecyclerView = findViewById(R.id.custom_service_edit_rv);
        editLayout = findViewById(R.id.custom_service_edit_ll);
        customRecyclerView = findViewById(R.id.custom_service_rv);
        editTipsView = findViewById(R.id.edit_customer_service_tips);
        editEntryView = findViewById(R.id.edit_customer_service_tv);
        backIcon = findViewById(R.id.iv_back);
        cancelEditView = findViewById(R.id.cancel_edit_tv);
        editTitleView = findViewById(R.id.title_edit_tv);
        saveEditView = findViewById(R.id.save_edit_tv);
        coordinatorLayout = findViewById(R.id.coordinator_layout);
        appBarLayout = findViewById(R.id.appbar_layout);
        behavior_bottom_layout_ll = findViewById(R.id.behavior_bottom_layout_ll);
        titleLayout = findViewById(R.id.custom_service_title_rl);

        backIcon.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        if(ServiceManager.getInstance().isNeedRefresh()) {
            editEntryView.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once, from refreshView. The adapter receives the same map instances that initData later
     * clears and refills, and refreshView then notifies it.
     */
    private void initView() {
        mAdapter = new ServiceListAdapter(mContext, mRecyclerView, mTypeTitleMap, mTypeMap);
        mAdapter.setOnItemClickListener(this);
        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setAdapter(mAdapter);

        // RecyclerView滑动监听，找到当前第一个可见item的position，根据化这个position判断当前tab是几
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("gzwy123 onScrolled", "position ="
                        + mManager.findFirstVisibleItemPosition());
                // The first visible list position is used directly as the tab index, the reverse
                // of what onTabSelected does below.
                outsideTabLayout.setScrollPosition(mManager.findFirstVisibleItemPosition(), 0f, true);
            }
        });

        // tab切换监听，选中tab时列表滚动到对应分类
        outsideTabLayout.setSmoothScrollingEnabled(true);
        outsideTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("gzwy123 ", "onTabSelected =" + tab.getPosition());
                // Scrolls the tapped tab's index to the top of the list with no offset.
                mManager.scrollToPositionWithOffset(tab.getPosition(), 0);
                String tabText = tab.getText().toString();
                String eventId = mTitleEventIdMap.get(tabText);
                if(!TextUtils.isEmpty(tabText) && !TextUtils.isEmpty(eventId)){

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.d("gzwy123 ", "onTabUnselected =" + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.d("gzwy123 ", "onTabReselected =" + tab.getPosition());
                mManager.scrollToPositionWithOffset(tab.getPosition(), 0);
            }
        });
    }

    /**
     * Builds the statistics label with ArrayList.toString: titles A and B become "[A, B]", and a
     * null or empty list gives an empty string.
     */
    private String getLabelString(ArrayList<MoreServiceItem> serviceSaveData) {
        if (serviceSaveData == null || serviceSaveData.size() == 0) {
            return "";
        }
        ArrayList<String> labelList = new ArrayList<>();
        for (int i = 0; i < serviceSaveData.size(); i++) {
            labelList.add(serviceSaveData.get(i).title);
        }
        return labelList.toString();
    }

    /**
     * Runs after every parse. It creates the adapter on first use, clears old tabs, adds one tab
     * per section, then selects and scrolls to mType. For keys a, b, c with mType b, tab 1 is
     * selected and the list scrolls to position 1; with mType z, mType resets to a and the
     * position is 0.
     */
    private void refreshView() {
        // 数据为空就不刷新
        List<String> tabList = new ArrayList<>(mTypeTitleMap.keySet());
        if (tabList.size() == 0) {
            return;
        }
        if (mAdapter == null) {
            initView();
        }
        mAdapter.notifyDataSetChanged();

        if (outsideTabLayout.getChildCount() > 0) {
            outsideTabLayout.removeAllTabs();
        }

        // An unknown or empty mType is replaced by the first key, so the indexOf below finds it.
        if (TextUtils.isEmpty(mType)
                || !mTypeMap.keySet().contains(mType)) {
            mType = tabList.get(0);
        }


        for (String page : tabList) {
            if (page.equals(mType)) {
                outsideTabLayout.addTab(outsideTabLayout.newTab().setText(mTypeTitleMap.get(page)), true);
            } else {
                outsideTabLayout.addTab(outsideTabLayout.newTab().setText(mTypeTitleMap.get(page)), false);
            }
        }
        int position = 0;
        if (!TextUtils.isEmpty(mType)) {
            position = tabList.indexOf(mType);
        }
        outsideTabLayout.setScrollPosition(position, 0f, true);
        mManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_search) {
            if(ServiceManager.getInstance().getListener() != null) {
                ServiceManager.getInstance().getListener().onSearchClick(this);
            }
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        tvSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSearch.requestFocus();
                PageUtil.adjustSoftInput(DynamicServiceActivity.this);
            }
        }, 300);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncCustomerServiceDataSucessEvent(BaseEvent eventKey) {
        if ("event_custom_sync_service_success".equals(eventKey.getTag())) {
        } else {
            try {
                if (AppProxy.getInstance().getUserManager().isLoggedIn()) {
                    final String serviceKey = "user_customer_service$$" + AppProxy.getInstance().getUserManager().getUserId();
                    CacheCustomerServiceBean bean = (CacheCustomerServiceBean) CacheStore.getInstance(getApplicationContext()).get(serviceKey);
                    if (bean != null && bean.serviceList != null && bean.serviceList.size() > 0) {
                        gridAdapter.setItems(bean.serviceList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        disposables.dispose();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (hasUnsavedChanges() && editMode) {
            showDiscardDialog();
        } else {
            finish();
        }
    }

    /**
     * Compares by order using equals, so a reorder counts as a change: A,B against B,A differs at
     * index 0. A null snapshot, meaning edit mode was never entered, gives false.
     */
    private boolean hasUnsavedChanges() {
        if (initialItems == null || editAdapter.getDataList() == null) {
            return false;
        }
        if (initialItems.size() != editAdapter.getDataList().size()) {
            return true;
        }
        for (int i = 0; i < initialItems.size(); i++) {
            if (!initialItems.get(i).equals(editAdapter.getDataList().get(i))) {
                return true;
            }
        }
        return false;
    }
}
