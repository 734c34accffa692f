/*
 * Home page fragment that shows a header row above a Tangram list. Each lifecycle callback pushes
 * its event into lifecycleSubject, so RxLifecycle can end the server config request at
 * DESTROY_VIEW. onViewCreated builds the header first and then the engine. The engine registers
 * cells, installs the card loader and click support, binds the RecyclerView and finally loads the
 * page config. Card data comes from the handlers a subclass puts into loadHandlers, looked up by
 * each card's load key. Taps go through onTangramClick to either the subclass hooks or the
 * protocol handler. A subclass customises the page by overriding the empty hooks at the end and by
 * supplying the abstract getConfigId.
 */
package com.garneren.business.workspace;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.business.workspace.api.impl.TAnnouncementDaoImpl;
import com.garneren.business.workspace.api.impl.TConfigDaoImpl;
import com.garneren.business.workspace.api.impl.TNewsDaoImpl;
import com.garneren.business.workspace.api.impl.TScrollNewsDaoImpl;
import com.garneren.business.workspace.impl.TWebProtocolHandlerImpl;
import com.garneren.business.workspace.widget.BannerCell;
import com.garneren.business.workspace.widget.BannerView;
import com.garneren.business.workspace.widget.event.BannerItemClickEvent;
import com.garneren.business.workspace.widget.event.MarqueeNewsClickEvent;
import com.garneren.lib.widget.tangram.AnnouncementCell;
import com.garneren.lib.widget.tangram.AnnouncementItem;
import com.garneren.lib.widget.tangram.AnnouncementView;
import com.garneren.lib.widget.tangram.CellBuilder;
import com.garneren.lib.widget.tangram.util.UrlUtils;
import com.garneren.lib.workspace.WorkspaceManager;
import com.garneren.lib.workspace.bean.CityBean;
import com.garneren.lib.workspace.bean.ConfigItem;
import com.garneren.lib.workspace.bean.WeatherBean;
import com.garneren.lib.workspace.handler.CardLoadHandler;
import com.garneren.lib.workspace.handler.HandlerManager;
import com.pingan.smt.R;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.SimpleClickSupport;
import com.tmall.wireless.tangram.support.async.AsyncLoader;
import com.tmall.wireless.tangram.support.async.CardLoadSupport;
import com.tmall.wireless.tangram.util.IInnerImageSetter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The home page: a header (weather, search bar, AskBob, messages with the unread count) over a
 * Tangram page built from the page config named by getConfigId(). The config ships as the asset
 * getConfigId() + ".json"; unless isOnlyUseLocalConfig(), a newer one from the server replaces it.
 * Cards load their data through the handlers of initCardLoadHandlers, keyed by the card's "load";
 * a tap on a cell whose "onClick" is "event://..." comes to onCellClick with the link's params,
 * other links go to the protocol handler.
 */
public abstract class MyMainPageFragment extends Fragment {

    /**
     * Chooses how updateUnReadCount shows a positive count: as the number itself, or as a dot with
     * no text.
     */
    public enum UnreadMessageMode {
        NUMBER, DOT
    }

    /**
     * Receives each lifecycle event as it happens. Because it is a BehaviorSubject, a new
     * subscriber sees the latest event at once.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Filled by initCardLoadHandlers inside initEngine; the card loader reads it for every async
     * card.
     */
    private final HashMap<String, CardLoadHandler> loadHandlers = new HashMap<>();

    protected TangramEngine engine;
    protected Context mContext;

    private TextView searchHintView;
    private TextView unreadView;
    private TextView weatherView;
    private CityBean currentCity;
    /** Version of the config shown; null for the shipped one. */
    private String configVersion;
    /**
     * Kept so onDestroyView can dispose of the server config request together with the lifecycle
     * binding.
     */
    private Disposable configDisposable;

    /**
     * Returns a transformer that completes the bound stream when lifecycleSubject emits the given
     * event. loadConfig uses it with DESTROY_VIEW.
     */
    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        Context app = mContext.getApplicationContext();
        // The managers are reached through getInstance, so they get the application context rather
        // than the activity.
        WorkspaceManager.getInstance().init(app, new TAnnouncementDaoImpl(app), new TScrollNewsDaoImpl(),
                new TNewsDaoImpl(), new TConfigDaoImpl(app));
        HandlerManager.getInstance().setWebProtocolHandler(new TWebProtocolHandlerImpl());
        // Default city built from string resources. initHeader shows its name in the weather slot.
        currentCity = new CityBean(getString(R.string.workspace_default_city), getString(R.string.workspace_default_district),
                getString(R.string.workspace_default_city), false, 118.3375, 29.7147);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.workspace_fragment_main_page, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        initHeader(view);
        initEngine((RecyclerView) view.findViewById(R.id.workspace_main_recycler));
        // The guard avoids a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initHeader(View view) {
        View header = view.findViewById(R.id.workspace_main_header);
        // On a cut-out screen the header is pushed down by the system status bar height. That
        // height is looked up as the platform dimen resource, and the header stays where it is if
        // the platform has none.
        if (isCutOut()) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int top = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
            header.setPadding(header.getPaddingLeft(), header.getPaddingTop() + top, header.getPaddingRight(), header.getPaddingBottom());
        }
        searchHintView = view.findViewById(R.id.workspace_main_search_hint);
        unreadView = view.findViewById(R.id.workspace_main_unread);
        weatherView = view.findViewById(R.id.workspace_main_weather_text);
        // obtainSearchHint returns null by default, which leaves the hint empty.
        searchHintView.setHint(obtainSearchHint());
        weatherView.setText(currentCity.getShowName());
        view.findViewById(R.id.workspace_main_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSearch(v);
            }
        });
        view.findViewById(R.id.workspace_main_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNotification(v);
            }
        });
        view.findViewById(R.id.workspace_main_weather).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickWeather(v);
            }
        });
        View askBob = view.findViewById(R.id.workspace_main_askbob);
        askBob.setVisibility(isAskBobShow() ? View.VISIBLE : View.GONE);
        askBob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAskbobClick();
            }
        });
        // Starts with the badge hidden, because a count of 0 hides it.
        updateUnReadCount(0);
    }

    private void initEngine(RecyclerView recyclerView) {
        // Tangram is set up only once per process. After that, the images of all cells load
        // through the app's image loader.
        if (!TangramBuilder.isInitialized()) {
            TangramBuilder.init(mContext.getApplicationContext(), new IInnerImageSetter() {
                @Override
                public <IMAGE extends ImageView> void doLoadImageUrl(IMAGE view, String url) {
                    com.garneren.lib.imageloader.ImageLoader.getInstance().loadImage(url, view, 0, 0);
                }
            }, ImageView.class);
        }
        TangramBuilder.InnerBuilder builder = TangramBuilder.newInnerBuilder(mContext);
        // The page's cell types must be registered before build, because the engine is created
        // from what the builder holds.
        addCell(new CellBuilder(builder));
        engine = builder.build();
        // The subclass fills loadHandlers here, before the card loader below can be asked for any
        // data.
        initCardLoadHandlers(loadHandlers);
        engine.addCardLoadSupport(new CardLoadSupport(new AsyncLoader() {
            @Override
            public void loadData(Card card, LoadedCallback callback) {
                // card.load is the key from the config: a card whose load is "news" uses the
                // handler stored under "news". A card with no matching handler fails at once.
                CardLoadHandler handler = loadHandlers.get(card.load);
                if (handler != null) {
                    handler.loadData(engine, card, callback);
                } else {
                    callback.fail(false);
                }
            }
        }));
        SimpleClickSupport clickSupport = new SimpleClickSupport() {
            @Override
            public void defaultClick(View targetView, BaseCell cell, int eventType) {
                // Every tap on a cell, whatever its event type, ends up in onTangramClick.
                onTangramClick(cell);
            }
        };
        clickSupport.setOptimizedMode(true);
        engine.addSimpleClickSupport(clickSupport);
        // Integer.MAX_VALUE makes the engine preload every async card, not only the ones near the
        // visible area.
        engine.setPreLoadNumber(Integer.MAX_VALUE);
        engine.bindView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Keeps the engine informed of scrolling, which it uses when loading cards.
                engine.onScrolled();
            }
        });
        // Runs last, after the engine is bound and the handlers are set, so the first setData can
        // load cards straight away.
        loadConfig();
    }

    /** The shipped config first, then a newer one from the server if there is one. */
    private void loadConfig() {
        try {
            // The asset name is the config id plus ".json"; for example, id "home" reads the asset
            // "home.json".
            engine.setData(new JSONArray(readAsset(getConfigId() + ".json")));
        } catch (JSONException | IOException e) {
            // A missing or malformed shipped config stops the page with an exception instead of
            // showing an empty list.
            throw new IllegalStateException("page config " + getConfigId(), e);
        }
        if (isOnlyUseLocalConfig()) {
            return;
        }
        // Bound to DESTROY_VIEW, so a result that arrives after the view is gone is dropped.
        // onDestroyView also disposes of it through configDisposable.
        configDisposable = com.garneren.business.workspace.util.AsyncUtils.asyncCall(this.<ConfigItem>bindUntilEvent(FragmentEvent.DESTROY_VIEW),
                new AsyncAction<ConfigItem>() {
                    @Override
                    protected void onAction(FlowableEmitter<ConfigItem> emitter) throws Exception {
                        // configVersion is null until a server config has been applied. A null
                        // answer emits nothing, and the stream just completes.
                        onNextNotNull(emitter, WorkspaceManager.getInstance().getConfig(getConfigId(), configVersion));
                    }
                }, new AsyncCallback<ConfigItem>() {
                    @Override
                    protected void onCallback(ConfigItem item) throws Exception {
                        // An empty configContent leaves both the page and configVersion unchanged.
                        // A JSON parse error is thrown into AsyncCallback.onNext, which passes it
                        // to onError for logging.
                        if (!TextUtils.isEmpty(item.configContent)) {
                            configVersion = item.configVersion;
                            engine.setData(new JSONArray(item.configContent));
                        }
                    }
                });
    }

    private String readAsset(String name) throws IOException {
        InputStream in = mContext.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // The asset is decoded as UTF-8 text.
            return out.toString("UTF-8");
        } finally {
            // Closing in finally means a read error does not leave the asset stream open.
            in.close();
        }
    }

    private void onTangramClick(BaseCell cell) {
        // Announcement cells open their item's link directly and never look at the onClick
        // parameter.
        if (cell instanceof AnnouncementCell) {
            AnnouncementItem item = ((AnnouncementCell) cell).getAnnouncement();
            if (item != null) {
                HandlerManager.getInstance().getProtocolHandler().handle(getActivity(), item.getLink(), null);
            }
            return;
        }
        // A cell without an onClick value ignores the tap.
        String onClick = cell.optStringParam("onClick");
        if (TextUtils.isEmpty(onClick)) {
            return;
        }
        Map<String, String> params = UrlUtils.parseQueryParams(onClick);
        if (onClick.startsWith("event://")) {
            onCellClick(new HashMap<>(params));
        } else {
            HandlerManager.getInstance().getProtocolHandler().handle(getActivity(), onClick, params);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Teardown events are sent before the super call, so streams bound to them end before the
        // fragment leaves that state.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        // Mirrors the register call in onViewCreated, so no events reach the fragment while it has
        // no view.
        EventBus.getDefault().unregister(this);
        if (configDisposable != null) {
            configDisposable.dispose();
        }
        if (engine != null) {
            // The engine is destroyed together with the view; initEngine builds a new one when a
            // view is created again.
            engine.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBannerItemClickEvent(BannerItemClickEvent event) {
        onBannerItemClick(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarqueeNewsClickEvent(MarqueeNewsClickEvent event) {
        onMarqueeNewsClick(event);
    }

    public TangramEngine getEngine() {
        return engine;
    }

    public void setSearchHint(String hint) {
        // searchHintView is null before onViewCreated, and the call is ignored until then.
        if (searchHintView != null) {
            searchHintView.setHint(hint);
        }
    }

    /** Shows the unread message count: as a number, or as a dot, and nothing at 0. */
    public void updateUnReadCount(int count) {
        if (unreadView == null) {
            return;
        }
        // Zero or a negative count hides the badge entirely.
        if (count <= 0) {
            unreadView.setVisibility(View.GONE);
            return;
        }
        unreadView.setVisibility(View.VISIBLE);
        if (getUnreadMessageMode() == UnreadMessageMode.NUMBER) {
            // Counts above 99 show as "99+": 120 shows "99+", while 7 shows "7".
            unreadView.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            // Dot mode keeps the badge visible but with no text.
            unreadView.setText("");
        }
    }

    protected CityBean getCurrentCity() {
        return currentCity;
    }

    /** Registers the page's own component types. */
    protected void addCell(CellBuilder builder) {
        // These are the type names a config card or cell uses to select the cell and view classes.
        builder.registerCell("component-announcement", AnnouncementCell.class, AnnouncementView.class);
        builder.registerCell("component-banner", BannerCell.class, BannerView.class);
    }

    /**
     * Called once for each engine build. Put handlers here under the card's load value.
     */
    protected void initCardLoadHandlers(HashMap<String, CardLoadHandler> loadHandlers) {
    }

    protected void onClickSearch(View view) {
    }

    protected void onClickNotification(View view) {
    }

    protected void onClickWeather(View view) {
    }

    protected void onAskbobClick() {
    }

    protected void onCellClick(HashMap<String, String> params) {
    }

    protected void onBannerItemClick(BannerItemClickEvent event) {
    }

    protected void onMarqueeNewsClick(MarqueeNewsClickEvent event) {
    }

    protected boolean isCutOut() {
        return false;
    }

    protected int getWeatherStateIcon(WeatherBean weather) {
        return 0;
    }

    protected UnreadMessageMode getUnreadMessageMode() {
        return UnreadMessageMode.DOT;
    }

    protected String getAskBobUrl() {
        return null;
    }

    /**
     * Names both the shipped asset (the id plus ".json") and the config requested from the server.
     */
    protected abstract String getConfigId();

    protected boolean isAskBobShow() {
        return false;
    }

    /**
     * With the default true, only the shipped asset is used and no server request is made.
     */
    protected boolean isOnlyUseLocalConfig() {
        return true;
    }

    public String obtainSearchHint() {
        return null;
    }
}
