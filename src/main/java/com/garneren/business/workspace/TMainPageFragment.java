/*
 * Drives a Tangram-based home page. It registers extra cell types and supplies card load handlers
 * keyed by getServices, getGlobalPlay, getQyPicList, getAnnouncement and getScrollNews. It routes
 * cell, banner, news and search clicks to the router, hybrid web views or payment services. The
 * four product tabs share pageNo, totalPage and tabIndex: a tab click resets paging, clears the
 * accumulated lists and sends the matching paged request, whose response appends to its list and
 * rebuilds a card by copying the card's first cell JSON once per item. Async loaders are bound to
 * the view's destroy event and also kept in a CompositeDisposable that onDestroy clears.
 */
package com.garneren.business.workspace;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.garneren.business.moreservice.all.data.CacheCustomerServiceBean;
import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.business.moreservice.ServiceManager;
import com.garneren.business.moreservice.ServiceConfig;
import com.garneren.business.paservice.manager.PaServiceManager;
import com.garneren.business.search.SearchManager;
import com.garneren.business.user.LoginListener;
import com.garneren.business.user.UserManager;
import com.garneren.business.workspace.bean.BizModel;
import com.garneren.business.workspace.util.AsyncUtils;
import com.garneren.business.workspace.view.HorizontalImageCell;
import com.garneren.business.workspace.view.HorizontalImageView;
import com.garneren.business.workspace.view.HorizontalScrollImageCell;
import com.garneren.business.workspace.view.HorizontalScrollImageView;
import com.garneren.business.workspace.view.IconTextWithTopLabelCell;
import com.garneren.business.workspace.view.IconTextWithTopLabelView;
import com.garneren.business.workspace.view.LeftIconThreeTextCell;
import com.garneren.business.workspace.view.LeftIconThreeTextView;
import com.garneren.business.workspace.view.LeftTextRightIconCell;
import com.garneren.business.workspace.view.LeftTextRightIconView;
import com.garneren.business.workspace.view.MoreLeftTextRightIconCell;
import com.garneren.business.workspace.view.MoreLeftTextRightIconView;
import com.garneren.business.workspace.view.RightIconTwoTextCell;
import com.garneren.business.workspace.view.RightIconTwoTextView;
import com.garneren.business.workspace.view.SingleImageTextCell;
import com.garneren.business.workspace.view.SingleImageTextView;
import com.garneren.business.workspace.view.TitleForYouCell;
import com.garneren.business.workspace.view.TitleForYouView;
import com.garneren.business.workspace.view.WaterFallItem1Cell;
import com.garneren.business.workspace.view.WaterFallItem1View;
import com.garneren.business.workspace.view.WaterFallItem2Cell;
import com.garneren.business.workspace.view.WaterFallItem2View;
import com.garneren.business.workspace.view.WaterFallItem3Cell;
import com.garneren.business.workspace.view.WaterFallItem3View;
import com.garneren.business.workspace.widget.event.BannerItemClickEvent;
import com.garneren.business.workspace.widget.event.MarqueeNewsClickEvent;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.util.CollectionUtils;
import com.garneren.lib.base.util.NetworkUtils;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.hybrid.HybridManager;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.log.Logger;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.newscenter.bean.NewsInfo;
import com.garneren.lib.router.RouterHelper;
import com.garneren.lib.statistics.StatisticsManager;
import com.garneren.lib.weather.util.WeatherIconUtils;
import com.garneren.lib.widget.tangram.AnnouncementCell;
import com.garneren.lib.widget.tangram.AnnouncementItem;
import com.garneren.lib.widget.tangram.CellBuilder;
import com.garneren.lib.widget.tangram.DataCell;
import com.garneren.lib.widget.tangram.util.TangramJsonUtils;
import com.garneren.lib.workspace.WorkspaceManager;
import com.garneren.lib.workspace.bean.BannerBean;
import com.garneren.lib.workspace.bean.CityBean;
import com.garneren.lib.workspace.bean.NoticeBean;
import com.garneren.lib.workspace.bean.ScrollNewsBean;
import com.garneren.lib.workspace.bean.WeatherBean;
import com.garneren.lib.workspace.handler.CardLoadHandler;
import com.garneren.lib.workspace.handler.HandlerManager;
import com.pingan.smt.api.ApiService;
import com.pingan.smt.bean.GlobalPlayConditionItem;
import com.pingan.smt.bean.GoodsResponse;
import com.pingan.smt.bean.GroupTourResponse;
import com.pingan.smt.bean.HotelGoodsResponse;
import com.pingan.smt.bean.QyPicListBean;
import com.pingan.smt.bean.ScenicSpotResponse;
import com.pingan.smt.net.NewsRequest;
import com.pingan.smt.service.MaintenanceDialogHandler;
import com.pingan.smt.ui.dialog.CouponBean;
import com.pingan.smt.ui.dialog.CouponDialog;
import com.pingan.smt.ui.dialog.CouponResponse;
import com.pingan.smt.ui.dialog.SpRequestBean;
import com.pingan.smt.util.MessageUtils;
import com.pingan.smt.util.ScreenUtils;
import com.pingan.smt.util.SignUtils;
import com.pingan.smt.view.NewsClickEvent;
import com.pingan.smt.view.SyMarqueeNewsCell;
import com.pingan.smt.view.SyMarqueeNewsView;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.async.AsyncLoader;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TMainPageFragment extends MyMainPageFragment {
    private static final String TAG = "TMainPageFragment";
    /**
     * Last non-empty suggestion delivered by SearchManager in onViewCreated; clickAction hands it
     * to the all-services page as its search hint, so it is still null there until a suggestion
     * has arrived.
     */
    private String searchHint;
    /**
     * Server base read from the smt.server system property, with a default. Every API client,
     * detail link and coupon dialog built here uses it.
     */
    private String rootPath = System.getProperty("smt.server", "https://www.tourism.example");
    /**
     * Prefix joined to the relative picture file names of product responses. It is computed once,
     * when the field is initialized, so it follows the rootPath value of that moment.
     */
    private String imgRootPath = rootPath + "/portal/upload/wxpic/";
    /**
     * Page opened in the hybrid web view for every NewsClickEvent, whichever news item was
     * clicked.
     */
    private String newsUrl = "https://www.tourism.example/prod/jimu/10003/?uiparams=%7B%22isHide%22:true%7D#/";
    /**
     * Page count from the latest product response of whatever tab answered last. It is compared
     * with pageNo both to show or hide the load-more cell and to decide whether loadMore may
     * request another page.
     */
    private int totalPage;
    /**
     * Currently selected product tab, holding one of the four tab constants below; it starts on
     * the goods tab. Each product response is dropped unless this still equals its own tab.
     */
    private int tabIndex = 1;
    /**
     * Tab ids 1 to 4 for goods, hotels, scenic spots and group tours, the same numbers the four
     * update methods pass to updateTab.
     */
    private int tabHandler = 1;
    private int tabHotel = 2;
    private int tabPlay = 3;
    private int tabTour = 4;
    /**
     * 1-based page sent by the next product query. A tab click resets it to 1, and loadMore raises
     * it by one before sending the query.
     */
    private int pageNo = 1;
    /**
     * One accumulated list per tab. Each response appends its page and the whole list is rendered
     * again, so page 2 shows the items of pages 1 and 2; initData empties all four on a tab
     * switch.
     */
    private ArrayList<GoodsResponse.GoodsListBean> goodsListBeans = new ArrayList<>();
    private ArrayList<HotelGoodsResponse.HotelListBean> hotelListBeans = new ArrayList<>();
    private ArrayList<ScenicSpotResponse.ScenicListBean> scenicListBeans = new ArrayList<>();
    private ArrayList<GroupTourResponse.LineListBean> groupTourList = new ArrayList<>();
    /**
     * Holds the subscriptions of the async card loaders. onDestroy clears it and sets it to null,
     * so the loaders that add to it assume the fragment has not been destroyed yet.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * After the superclass builds the page, subscribes to search suggestions for the
     * personal_home_page entrance. An empty suggestion keeps the current hint; a non-empty one is
     * both shown and stored in searchHint. The coupon request is sent only when a user is logged
     * in at this moment.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SearchManager.getInstance().fetchSuggestions("personal_home_page")
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String searchStr) throws Exception {
                        if (TextUtils.isEmpty(searchStr)) {
                            return;
                        }
                        searchHint = searchStr;
                        setSearchHint(searchStr);
                    }
                });

        if( AppProxy.getInstance().getUserManager().isLoggedIn()) {
            getCouponDialog();
        }
    }

    /**
     * Clears pending loads after the superclass teardown. Setting the field to null makes a
     * repeated call skip the block.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(disposables != null){
            disposables.clear();
            disposables = null;
        }
    }

    /**
     * Logs the search event, then opens the search route with entrance location 1 and the same
     * personal_home_page entrance id that was used to fetch suggestions.
     */
    @Override
    protected void onClickSearch(View view) {
        StatisticsManager.getInstance().onEvent("home_search", null, "app", null);
        Bundle bundle = new Bundle();
        bundle.putString("entranceLocation", "1");
        bundle.putString("entranceId", "personal_home_page");
        ARouter.getInstance()
                .build("/search/entrance/main")
                .with(bundle)
                .navigation();
    }

    /**
     * Opens the message center route with needLogin set to true in the bundle, and logs the click
     * after starting navigation.
     */
    @Override
    protected void onClickNotification(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("needLogin", true);
        RouterHelper.startWithBundle("/message/center/main", bundle);

        StatisticsManager.getInstance().onEvent("home_msg_center", null, "app", null);
    }

    /**
     * Copies the current city's names, location flag and coordinates into the bundle for the
     * weather detail route; getCurrentCity is expected to return a city, since its getters are
     * called without a check.
     */
    @Override
    protected void onClickWeather(View view) {
        Bundle bundle = new Bundle();
        CityBean currentCity = getCurrentCity();
        bundle.putString("cityName", currentCity.getCityName());
        bundle.putString("districtName", currentCity.getDistrictName());
        bundle.putString("showName", currentCity.getShowName());
        bundle.putBoolean("isLocation", currentCity.isLocation());
        bundle.putDouble("longitude", currentCity.getLongitude());
        bundle.putDouble("latitude", currentCity.getLatitude());
        RouterHelper.startWithBundle("/weather/detail/main", bundle);

        StatisticsManager.getInstance().onEvent("home_weather", null, "app", null);
    }

    /**
     * Registers this page's own component types after the superclass ones. Each type string ties a
     * name used in the page JSON to its cell class and view class, so a renamed string no longer
     * matches that JSON.
     */
    @Override
    protected void addCell(CellBuilder serviceManager) {
        super.addCell(serviceManager);

        serviceManager.registerCell("component-horizontalScrollImageView", HorizontalScrollImageCell.class, HorizontalScrollImageView.class);
        serviceManager.registerCell("component-horizontalImageView", HorizontalImageCell.class, HorizontalImageView.class);
        serviceManager.registerCell("component-leftTextRightIcon", LeftTextRightIconCell.class, LeftTextRightIconView.class);
        serviceManager.registerCell("component-leftIconThreeText", LeftIconThreeTextCell.class, LeftIconThreeTextView.class);

        serviceManager.registerCell("component-waterFallItem1", WaterFallItem1Cell.class, WaterFallItem1View.class);
        serviceManager.registerCell("component-waterFallItem2", WaterFallItem2Cell.class, WaterFallItem2View.class);
        serviceManager.registerCell("component-waterFallItem3", WaterFallItem3Cell.class, WaterFallItem3View.class);

        serviceManager.registerCell("component-singleImageText", SingleImageTextCell.class, SingleImageTextView.class);

        serviceManager.registerCell("component-titleForYou", TitleForYouCell.class, TitleForYouView.class);

        serviceManager.registerCell("component-iconTextWithTopLabel", IconTextWithTopLabelCell.class, IconTextWithTopLabelView.class);

        serviceManager.registerCell("component-syMarqueeNews", SyMarqueeNewsCell.class, SyMarqueeNewsView.class);

        serviceManager.registerCell("component-rightIconTwoText", RightIconTwoTextCell.class, RightIconTwoTextView.class);

        serviceManager.registerCell("component-moreLeftTextRightIcon", MoreLeftTextRightIconCell.class, MoreLeftTextRightIconView.class);

    }

    /**
     * 更新热门item
     *
     * @param list
     */
    private void updateHandsItems(List<GoodsResponse.GoodsListBean> list) {
        // Shows the goods list in qyywContainer. updateTab(1) first makes that container visible
        // and hides qyywContainer2; then an empty list hides the container's cells, while a
        // non-empty one replaces them with one cell per item built from the first cell's JSON.
        updateTab(1);
        Card card = getEngine().findCardById("qyywContainer");
        // Null and empty lists are treated alike: the cells are hidden, not removed, so the
        // previous content stays in the card.
        if (list == null || list.size() < 1) {
            DefaultBgGone("qyywContainer");
        } else {
            try {
                // The card must already hold at least one cell to act as the template. Its extras
                // are copied for every item, and the template cell itself disappears when all
                // cells are replaced below.
                BaseCell cell = card.getCells().get(0);
                JSONArray items = new JSONArray();

                for (int i = 0; i < list.size(); i++) {
                    GoodsResponse.GoodsListBean item = list.get(i);
                    String clickUrl = rootPath + "/portal/goodsApp?method=goodsDetail&goodsId=" + item.getGoodsId() + "&enterTag=8";
                    String imageUrl = imgRootPath + item.getPicFileName();
                    // The copy constructor copies only the listed top-level keys, and nested
                    // objects such as style are shared with the template rather than copied.
                    JSONObject json = new JSONObject(cell.extras, parseArray(cell.extras.names()));
                    json.put("onClick", clickUrl);
                    // An empty picture name falls back to the bundled default image resource
                    // instead of a URL that ends at the upload folder.
                    if (TextUtils.isEmpty(item.getPicFileName())) {
                        json.put("imageUrl", "res://bg_default_picture");
                    } else {
                        json.put("imageUrl", imageUrl);
                    }
                    json.put("text1", item.getGoodsName());
                    // Without a discount the regular price is shown with the 起 suffix. With a
                    // discount the activity price replaces it, the regular price moves to
                    // oldprice, the activity label is added and the discount gains 折, so a
                    // discount of 8.5 shows as 8.5折.
                    if (TextUtils.isEmpty(item.getDiscount())) {
                        json.put("price", item.getGoodsPrice());
                        json.put("discount", "起");
                    } else {
                        json.put("price", item.getActivityPrice());
                        json.put("oldprice", item.getGoodsPrice());
                        json.put("text4", "活动");
                        json.put("discount", item.getDiscount() + "折");
                    }
                    JSONObject style = (JSONObject) json.get("style");

                    items.put(i, json);


                }
                // Cells are swapped only after every item was built, so a JSON error inside the
                // loop leaves the card exactly as it was. The engine parses the new items into
                // cells and the card is then told to redraw.
                card.removeAllCells();
                List<BaseCell> c = getEngine().parseComponent(items);
                card.addCells(c);
                card.notifyDataChange();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新热门item
     *
     * @param list
     */
    private void updateScenicSpotItems(List<ScenicSpotResponse.ScenicListBean> list) {
        // Same copy scheme as the goods list but aimed at qyywContainer2, which updateTab(3) is
        // the only call that makes visible while hiding qyywContainer.
        updateTab(3);
        Card card = getEngine().findCardById("qyywContainer2");
        if (list == null || list.size() < 1) {
            DefaultBgGone("qyywContainer2");
        } else {
            try {

                BaseCell cell = card.getCells().get(0);
                JSONArray items = new JSONArray();

                for (int i = 0; i < list.size(); i++) {
                    ScenicSpotResponse.ScenicListBean item = list.get(i);
                    String clickUrl = rootPath + "/portal/ticketApp?method=scenicDetail&scenicId=" + item.getScenicId() + "&&enterTag=8";
                    String imageUrl = imgRootPath + item.getPicUrl();
                    JSONObject json = new JSONObject(cell.extras, parseArray(cell.extras.names()));
                    json.put("onClick", clickUrl);
                    if (TextUtils.isEmpty(item.getPicUrl())) {
                        json.put("imageUrl", "res://bg_default_picture");
                    } else {
                        json.put("imageUrl", imageUrl);
                    }
                    json.put("text1", item.getScenicName());
                    json.put("text2", item.getScenicDesc());
                    // price and the 起 suffix are first taken from the plain price. A non-empty
                    // activity price then overwrites price and adds oldprice and the activity
                    // label, while discount stays 起 because scenic spots set no 折 value.
                    json.put("price", item.getPrice());
                    json.put("discount", "起");
                    if (TextUtils.isEmpty(item.getActivityPrice())) {
                        json.put("price", item.getPrice());
                    } else {
                        json.put("price", item.getActivityPrice());
                        json.put("oldprice", item.getPrice());
                        json.put("text4", "活动");
                    }
                    items.put(i, json);

                }
                card.removeAllCells();
                List<BaseCell> c = getEngine().parseComponent(items);
                card.addCells(c);
                card.notifyDataChange();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新热门item
     *
     * @param list
     */
    private void updateGroupTourItems(List<GroupTourResponse.LineListBean> list) {
        // Group tours reuse qyywContainer and the discount rules of the goods list; only the
        // detail link, thumbnail and line name differ.
        updateTab(4);
        Card card = getEngine().findCardById("qyywContainer");
        if (list == null || list.size() < 1) {
            DefaultBgGone("qyywContainer");
        } else {
            try {
                BaseCell cell = card.getCells().get(0);
                JSONArray items = new JSONArray();

                for (int i = 0; i < list.size(); i++) {
                    GroupTourResponse.LineListBean item = list.get(i);
                    String clickUrl = rootPath + "/portal/lineapp?method=toLineDetail&lineId=" + item.getLineId() + "&&enterTag=8";
                    String imageUrl = imgRootPath + item.getThumbPic();
                    JSONObject json = new JSONObject(cell.extras, parseArray(cell.extras.names()));
                    json.put("onClick", clickUrl);
                    if (TextUtils.isEmpty(item.getThumbPic())) {
                        json.put("imageUrl", "res://bg_default_picture");
                    } else {
                        json.put("imageUrl", imageUrl);
                    }
                    json.put("text1", item.getLineName());
                    if (TextUtils.isEmpty(item.getDiscount())) {
                        json.put("price", item.getPrice());
                        json.put("discount", "起");
                    } else {
                        json.put("price", item.getActivityPrice());
                        json.put("oldprice", item.getPrice());
                        json.put("text4", "活动");
                        json.put("discount", item.getDiscount() + "折");
                    }
                    items.put(i, json);

                }
                card.removeAllCells();
                List<BaseCell> c = getEngine().parseComponent(items);
                card.addCells(c);
                card.notifyDataChange();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新热门item
     *
     * @param list
     */
    private void updateHotelItems(List<HotelGoodsResponse.HotelListBean> list) {
        // Hotels also render into qyywContainer. The check-in and leave dates are computed once
        // per render, so every hotel link carries the same pair with dayNum=1.
        updateTab(2);
        Card card = getEngine().findCardById("qyywContainer");
        if (list == null || list.size() < 1) {
            DefaultBgGone("qyywContainer");
        } else {
            try {
                // Today and tomorrow as yyyy-MM-dd strings; they are built in the device's default
                // time zone.
                String currentTime = getCurrentTime();
                String tomorrowTime = getTomorrowTime();
                BaseCell cell = card.getCells().get(0);
                JSONArray items = new JSONArray();

                for (int i = 0; i < list.size(); i++) {
                    HotelGoodsResponse.HotelListBean item = list.get(i);
                    String clickUrl = rootPath + "/portal/hotelApp?method=toDisplayHotelInfo&hotelId=" + item.getHotelId() + "&YOUR_SP_ID&enterTag=8&dayNum=1&checkInDate=" + currentTime + "&leaveDate=" + tomorrowTime;
                    String imageUrl = imgRootPath + item.getThumbPic();
                    JSONObject json = new JSONObject(cell.extras, parseArray(cell.extras.names()));
                    json.put("onClick", clickUrl);

                    if (TextUtils.isEmpty(item.getThumbPic())) {
                        json.put("imageUrl", "res://bg_default_picture");
                    } else {
                        json.put("imageUrl", imageUrl);
                    }

                    // Both text lines take the product name.
                    json.put("text1", item.getPdcName());
                    json.put("text2", item.getPdcName());

                    // In the discounted case oldprice comes from the original price field, while
                    // the undiscounted case shows the plain price field with the 起 suffix.
                    if (TextUtils.isEmpty(item.getDiscount())) {
                        json.put("price", item.getPrice());
                        json.put("discount", "起");
                    } else {
                        json.put("price", item.getActivityPrice());
                        json.put("oldprice", item.getOriginalPrice());
                        json.put("text4", "活动");
                        json.put("discount", item.getDiscount() + "折");
                    }
                    items.put(i, json);

                }
                card.removeAllCells();
                List<BaseCell> c = getEngine().parseComponent(items);
                card.addCells(c);
                card.notifyDataChange();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * 更新condition
     *
     * @param list
     */
    private void updateGlobalPlayConditionItems(List<GlobalPlayConditionItem> list) {
        // Redraws the product tab chips of qyywConditionContainer. An empty list rebuilds the card
        // from the items array stored in its extras, which restores the chips the page JSON
        // defines.
        Card qyywConditionCard = getEngine().findCardById("qyywConditionContainer");
        if (list == null || list.size() < 1) {
            JSONObject extras = getEngine().getCardById("qyywConditionContainer").extras;
            qyywConditionCard.removeAllCells();
            try {
                qyywConditionCard.addCells(getEngine().parseComponent(extras.getJSONArray("items")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            qyywConditionCard.notifyDataChange();
        } else {
            try {
                // The first existing chip is the template; each new chip copies it and sets its
                // title, title colour and click link.
                BaseCell cell = qyywConditionCard.getCells().get(0);
                JSONArray items = new JSONArray();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    GlobalPlayConditionItem item = list.get(i);
                    JSONObject json = new JSONObject(cell.extras, parseArray(cell.extras.names()));
                    json.put("title", item.title);
                    json.put("titleColor", item.titleColor);
                    json.put("onClick", item.onClick);
                    // style is copied before bgImgUrl is set because the top-level copy shares the
                    // template's style object; writing into the shared object would give every
                    // chip the background of the last one.
                    JSONObject style = (JSONObject) json.get("style");
                    JSONObject newStyle = new JSONObject(style, parseArray(style.names()));
                    newStyle.put("bgImgUrl", item.bgImgUrl);
                    json.put("style", newStyle);
                    items.put(i, json);
                }
                qyywConditionCard.removeAllCells();
                List<BaseCell> c = getEngine().parseComponent(items);
                qyywConditionCard.addCells(c);
                qyywConditionCard.notifyDataChange();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新condition
     *
     * @param list
     */
    private void newUpdateConditionItems(List<GlobalPlayConditionItem> list) {
        // Same rebuild as the product chips, for the news chips in qyhsConditionContainer.
        Card qyywConditionCard = getEngine().findCardById("qyhsConditionContainer");
        if (list == null || list.size() < 1) {
            JSONObject extras = getEngine().getCardById("qyhsConditionContainer").extras;
            qyywConditionCard.removeAllCells();
            try {
                qyywConditionCard.addCells(getEngine().parseComponent(extras.getJSONArray("items")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            qyywConditionCard.notifyDataChange();
        } else {
            try {
                BaseCell cell = qyywConditionCard.getCells().get(0);
                JSONArray items = new JSONArray();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    GlobalPlayConditionItem item = list.get(i);
                    JSONObject json = new JSONObject(cell.extras, parseArray(cell.extras.names()));
                    json.put("title", item.title);
                    json.put("titleColor", item.titleColor);
                    json.put("onClick", item.onClick);
                    JSONObject style = (JSONObject) json.get("style");
                    JSONObject newStyle = new JSONObject(style, parseArray(style.names()));
                    newStyle.put("bgImgUrl", item.bgImgUrl);
                    json.put("style", newStyle);
                    items.put(i, json);
                }
                qyywConditionCard.removeAllCells();
                List<BaseCell> c = getEngine().parseComponent(items);
                qyywConditionCard.addCells(c);
                qyywConditionCard.notifyDataChange();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public String getCurrentTime() {
        // Formats today's date as yyyy-MM-dd in the default time zone, for the hotel check-in
        // parameter.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String currentTime = sdf.format(date);
        return currentTime;
    }

    /**
     * 获取明天时间
     *
     * @return
     */
    public String getTomorrowTime() {
        // Adds one day through the calendar, so months and years roll over: the last day of a
        // month yields the first day of the next month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = new GregorianCalendar();
        c.setTime(new Date());
        c.add(Calendar.DAY_OF_MONTH, 1);
        String tomorow = sdf.format(c.getTime());
        return tomorow;
    }

    /**
     * Dispatches a clicked cell by its id parameter after the superclass has handled it. loadMore
     * pages the current tab, qyywEvent followed by a digit switches product tab, qyhsEvent
     * followed by a digit switches news category, smtAppShowTips opens the tips, and every other
     * id goes to clickAction, behind a login when needLogin is true.
     */
    @Override
    protected void onCellClick(final HashMap<String, String> params) {
        super.onCellClick(params);
        String id = params.get("id");
        if (id.equals("loadMore")) {
            // Shows a toast when pageNo is already past totalPage; otherwise the next page of the
            // current tab is requested. The load-more cell is hidden as soon as a response shows
            // pageNo reaching totalPage.
            if (pageNo > totalPage) {
                ToastUtils.toastMsg("没有更多数据");
                return;
            } else {
                pageNo = pageNo + 1;
                if (tabIndex == tabHandler) {
                    queryAllGoodsForJSON();
                } else if (tabIndex == tabHotel) {
                    queryHotelGoodsForJSON();
                } else if (tabIndex == tabPlay) {
                    queryScenicSpot();
                } else if (tabIndex == tabTour) {
                    queryGroupTour();
                }
            }

        }
        // loadMore does not match any prefix below, so it also reaches the final else branch,
        // where clickAction ignores it unless a paservice parameter is present.
        if (id.startsWith("qyywEvent")) {
            // The tab number follows the nine-character prefix, so qyywEvent2 gives 2. The chip
            // links built by updateGlobalPlayCondition carry exactly these ids.
            int index = Integer.parseInt(id.substring(9));

            updateGlobalPlayConditionItems(updateGlobalPlayCondition(index));
            // Paging restarts: pageNo returns to 1 and the accumulated lists are emptied. tabIndex
            // is set before each request, so the response of the new tab passes its tab check and
            // a late response of the old tab is dropped.
            pageNo = 1;
            initData();
            if (index == 0) {
                tabIndex = tabHandler;
                queryAllGoodsForJSON();
            } else if (index == 1) {
                tabIndex = tabHotel;
                queryHotelGoodsForJSON();
            } else if (index == 2) {
                tabIndex = tabPlay;
                queryScenicSpot();
            } else if (index == 3) {
                tabIndex = tabTour;
                queryGroupTour();
            }
        } else if (id.startsWith("qyhsEvent")) {
            int index = Integer.parseInt(id.substring(9));
            newUpdateConditionItems(newUpdateGlobalPlayCondition(index));
            // The category index maps to the tag id sent to getHuangshan: 0 to 13, 1 to 9, 2 to 10
            // and 3 to 11. Any other index keeps 13, the same tag the getQyPicList loader requests
            // on first load.
            int zxindex = 13;
            if (index == 0) {
                zxindex = 13;
            } else if (index == 1) {
                zxindex = 9;
            } else if (index == 2) {
                zxindex = 10;
            } else if (index == 3) {
                zxindex = 11;
            }
            getHuangshan(String.valueOf(zxindex));
        } else if ("smtAppShowTips".equals(id)) {
            // Opens the tips through the maintenance handler with an empty parameter map.
            MaintenanceDialogHandler handler = new MaintenanceDialogHandler();
            HashMap<String, String> map = new HashMap<>();
            handler.handle(getActivity(), "smt://app_show_tips", map);
        } else {
            // Only the exact string true asks for a login. A logged-out user sees the login
            // request, and clickAction runs after a successful login; a cancelled or failed login
            // drops the click.
            if ("true".equals(params.get("needLogin"))) {
                if (UserManager.getInstance().isLoggedIn()) {
                    clickAction(params);
                } else {
                    UserManager.getInstance().requestLogin(new LoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            clickAction(params);
                        }

                        @Override
                        public void onLoginCancled() {

                        }

                        @Override
                        public void onLoginFailed() {

                        }
                    });
                }
            } else {
                clickAction(params);
            }
        }
    }

    /**
     * Hands the banner's skip URL to the protocol handler, with the banner's service id as the id
     * parameter, then logs the click under the banner's statistics label.
     */
    @Override
    protected void onBannerItemClick(BannerItemClickEvent event) {
        BannerBean bannerBean = event.getBannerBean();
        String picSkipUrl = bannerBean.getPicSkipUrl();
        Map<String, String> params = new HashMap<>();
        params.put("id", bannerBean.getServiceId());
        HandlerManager.getInstance().getProtocolHandler().handle(getActivity(), picSkipUrl, params);
        StatisticsManager.getInstance().onEvent("home_banner", bannerBean.getStatisticsLabel(), "app", null);
    }

    /**
     * Takes the news item at the clicked position from the event's data source, logs its title and
     * opens the news center list for that item's type.
     */
    @Override
    protected void onMarqueeNewsClick(MarqueeNewsClickEvent event) {
        int position = event.getClickPosition();
        ScrollNewsBean news = (ScrollNewsBean) event.getDataSource().get(position);
        StatisticsManager.getInstance().onEvent("home_news", news.getTitle(), "app", null);
        Bundle bundle = new Bundle();
        bundle.putString("newscenter_column_type", news.getType() + "");
        RouterHelper.startWithBundle("/newscenter/main/list", bundle);
    }

    /**
     * Every click from the marquee news view opens newsUrl, whatever position it reports.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewsClickEvent event) {
        int position = event.getClickPosition();
        HybridManager.getInstance().start(getContext(), newsUrl);
    }

    /**
     * Cut-out detection for the host activity's screen.
     */
    @Override
    protected boolean isCutOut() {
        return ScreenUtils.isCutOut(getActivity());
    }

    /**
     * Maps the paservice parameter to an action. The fee services become pay service types 0, 1, 2
     * and 4. The two vehicle services open a third-party service, or the login route when logged
     * out. allService opens the service page. Null params or a missing paservice key do nothing.
     */
    private void clickAction(Map<String, String> params) {
        if (params != null && params.containsKey("paservice")) {
            // -1 stands for no payment. Only the four fee branches change it, so the allService
            // branch and unknown values never start a payment.
            int serviceType = -1;
            if ("waterFee".equals(params.get("paservice"))) {
                serviceType = 0;
            } else if ("electricityFee".equals(params.get("paservice"))) {
                serviceType = 1;
            } else if ("callsCharge".equals(params.get("paservice"))) {
                serviceType = 2;
            } else if ("flows".equals(params.get("paservice"))) {
                serviceType = 4;
            } else if ("cheJiaPingGu".equals(params.get("paservice"))) {
                //车价评估
                if (AppProxy.getInstance().getUserManager().isLoggedIn()) {
                    PaServiceManager.getInstance().getThirdService().openService(getActivity(), "chejiapinggu");
                } else {
                    RouterHelper.start("/login/main/act");
                }
                return;
            } else if ("nianJianDaiBan".equals(params.get("paservice"))) {
                //年检代办
                if (AppProxy.getInstance().getUserManager().isLoggedIn()) {
                    PaServiceManager.getInstance().getThirdService().openService(getActivity(), "nianjiandaiban");
                } else {
                    RouterHelper.start("/login/main/act");
                }
                return;

            } else if ("allService".equals(params.get("paservice"))) {
                // The service page lists the items read back from the favoriteServices card, with
                // the last search suggestion as its hint.
                ServiceManager.getInstance().open(getActivity(), ServiceConfig.builder()
                        .setItems(getMoreServiceItem())
                        .setSearchHint(searchHint)
                        .build());
            }
            if (serviceType != -1) {
                PaServiceManager.getInstance().getPayService().startPay(getActivity(), serviceType);
            }

        }
    }

    /**
     * Picks the icon from the weather's condition text.
     */
    @Override
    protected int getWeatherStateIcon(WeatherBean weather) {
        return WeatherIconUtils.getInstance().getWeatherIcon(getActivity(), weather.cond_txt);
    }

    /**
     * Adds load handlers keyed by the load names that cards name in the page JSON. The superclass
     * handlers are added first, so a key reused here replaces the inherited handler in the map.
     */
    @Override
    protected void initCardLoadHandlers(HashMap<String, CardLoadHandler> loadHandlers) {
        super.initCardLoadHandlers(loadHandlers);
        loadHandlers.put("getServices", new CardLoadHandler() {
            @Override
            public void loadData(com.tmall.wireless.tangram.TangramEngine engine, Card card, AsyncLoader.LoadedCallback callback) {
                getServices(card, callback);
            }
        });

        // Loads the current page of the goods tab when online, and the product response fills the
        // card, so the loader callback is not used here. Offline, both product containers and the
        // load-more cell are hidden.
        loadHandlers.put("getGlobalPlay", new CardLoadHandler() {
            @Override
            public void loadData(com.tmall.wireless.tangram.TangramEngine engine, Card card, AsyncLoader.LoadedCallback callback) {
                if (NetworkUtils.isNetworkAvailable()) {
                    queryAllGoodsForJSON();
                } else {
                    DefaultBgGone("qyywContainer");
                    DefaultBgGone("qyywContainer2");
                    moreLoadState(false);
                }
            }
        });

        // Loads news for tag 13 into qyhsContainer when online, or hides that container's cells
        // when offline.
        loadHandlers.put("getQyPicList", new CardLoadHandler() {
            @Override
            public void loadData(com.tmall.wireless.tangram.TangramEngine engine, Card card, AsyncLoader.LoadedCallback callback) {
                if (NetworkUtils.isNetworkAvailable()) {
                    getHuangshan("13");
                } else {
                    DefaultBgGone("qyhsContainer");
                }
            }
        });

        loadHandlers.put("getAnnouncement", new CardLoadHandler() {
            @Override
            public void loadData(final com.tmall.wireless.tangram.TangramEngine engine, final Card card, final AsyncLoader.LoadedCallback callback) {
                getAnnouncement(card, callback);
            }
        });
        loadHandlers.put("getScrollNews", new CardLoadHandler() {
            @Override
            public void loadData(final com.tmall.wireless.tangram.TangramEngine engine, final Card card, final AsyncLoader.LoadedCallback callback) {
                final JSONObject data = card.loadParams;
                //版本控制：data为空或版本1时加载一条，版本2时按lineCount加载多条
                if (data != null) {
                    // A card without a version key reads as 0 through optInt, and like any version
                    // other than 1 or 2 it loads nothing.
                    int version = data.optInt("version");
                    if (version == 1) {
                        getScrollNews(card, callback);
                    } else if (version == 2) {
                        getScrollNews2(card, callback);
                    }
                } else {
                    getScrollNews(card, callback);
                }
            }
        });
    }

    /**
     * Empties the four accumulated lists so that the next response of a tab starts a fresh list.
     * Each list is checked for null before clearing it.
     */
    private void initData() {
        if (goodsListBeans != null) {
            goodsListBeans.clear();
        }
        if (hotelListBeans != null) {
            hotelListBeans.clear();
        }
        if (scenicListBeans != null) {
            scenicListBeans.clear();
        }
        if (groupTourList != null) {
            groupTourList.clear();
        }
    }

    /**
     * 黄山
     *
     */
    private void getHuangshan(String tagId) {
        // Queries news for the given tag with the fixed arguments 1 and 3. A non-null result is
        // rendered into qyhsContainer, and errors are swallowed so the card keeps its current
        // cells.
        NewsRequest.queryNews(tagId, "1", "3").subscribe(new Consumer<List<NewsInfo>>() {
            @Override
            public void accept(List<NewsInfo> list) throws Exception {
                if (null != list) {
                    newUpdateQunYunHuangShan(list);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }



    /**
     * Loads the announcement off the main thread and puts it as the only item of the card's
     * announcement cell. When offline, or when no announcement is returned, nothing reaches the
     * callback below and the loader is not finished.
     */
    protected void getAnnouncement(final Card card, final AsyncLoader.LoadedCallback callback) {
        if (NetworkUtils.isNetworkAvailable()) {
            Disposable disposable = AsyncUtils.asyncCall(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW), new AsyncAction<AnnouncementItem>() {
                @Override
                protected void onAction(io.reactivex.FlowableEmitter<AnnouncementItem> emitter) throws Exception {
                    NoticeBean msg = WorkspaceManager.getInstance().getAnnouncement();
                    if (msg != null) {
                        AnnouncementItem message = new AnnouncementItem();
                        message.setId(String.valueOf(msg.getId()));
                        // Only a topFlag of exactly 1 sets the top flag on the item.
                        message.setTop(msg.getTopFlag() == 1);
                        message.setLink(msg.getLink());
                        message.setTitle(msg.getTitle());
                        onNextNotNull(emitter, message);
                    }
                }
            }, new AsyncCallback<AnnouncementItem>() {
                @Override
                protected void onCallback(AnnouncementItem message) throws Exception {
                    // The cell is updated only when it exists and is an AnnouncementCell. The
                    // loader is finished in every case, before the card redraws.
                    BaseCell cell = card.getCellById("announcement");
                    if (cell != null && cell instanceof AnnouncementCell) {
                        AnnouncementCell announcement = (AnnouncementCell) cell;
                        List list = new ArrayList<>();
                        list.add(message);
                        announcement.setDataSource(list);
                    }
                    callback.finish();
                    card.notifyDataChange();
                }
            });
            disposables.add(disposable);
        }
    }

    /**
     * Fills the scrollNews cell in two passes: first from the cache and then, when online, from
     * the network. updateDataSource skips the redraw when a list equals the one shown. Only the
     * network pass finishes or fails the loader callback.
     */
    private void getScrollNews(final Card card, final AsyncLoader.LoadedCallback callback) {
        // Renames the card to scrollNewsContainer before any result arrives.
        card.id = "scrollNewsContainer";
        Disposable disposable = AsyncUtils.asyncCall(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW), new AsyncAction<List<ScrollNewsBean>>() {
            @Override
            protected void onAction(io.reactivex.FlowableEmitter<List<ScrollNewsBean>> emitter) throws Exception {
                List<ScrollNewsBean> message = WorkspaceManager.getInstance().getCachedScrollNews();
                onNextNotNull(emitter, message);
            }
        }, new AsyncCallback<List<ScrollNewsBean>>() {
            @Override
            protected void onCallback(List<ScrollNewsBean> message) throws Exception {
                Logger.d(TAG, "加载缓存滚动新闻信息成功，更新视图");
                // An empty cached list leaves the cell as it is; the loader stays unfinished until
                // the network pass answers.
                if (message.size() > 0) {
                    updateDataSource("scrollNews", message, null);
                }
            }
        });
        disposables.add(disposable);

        if (NetworkUtils.isNetworkAvailable()) {
            Disposable netDisposable = AsyncUtils.asyncCall(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW), new AsyncAction<List<ScrollNewsBean>>() {
                @Override
                protected void onAction(io.reactivex.FlowableEmitter<List<ScrollNewsBean>> emitter) throws Exception {
                    List<ScrollNewsBean> message = WorkspaceManager.getInstance().getScrollNews(getActivity());
                    onNextNotNull(emitter, message);
                }
            }, new AsyncCallback<List<ScrollNewsBean>>() {
                @Override
                protected void onCallback(List<ScrollNewsBean> message) throws Exception {
                    Logger.d(TAG, "加载网络滚动新闻信息成功，更新视图");
                    // Passing the callback here finishes the loader even when the network list
                    // equals the cached one and the view is not redrawn.
                    updateDataSource("scrollNews", message, callback);
                }

                @Override
                public void onError(Throwable errorMsg) {
                    super.onError(errorMsg);
                    // Only a network failure fails the loader; the cache pass never touches the
                    // callback.
                    if (callback != null) {
                        callback.fail(false);
                    }
                }
            });
            disposables.add(netDisposable);
        }
    }

    /**
     * 版本2：按lineCount重复加载滚动新闻，无本地数据时先加载缓存，有网络时再加载网络数据
     *
     * @param card
     * @param callback
     */
    protected void getScrollNews2(final Card card, final AsyncLoader.LoadedCallback callback) {
        //加载的条数
        int times = 1;
        // lineCount defaults to 1 when missing, and each fetched list is repeated that many times:
        // a list of 3 items with lineCount 2 becomes 6 items, the same 3 in the same order twice.
        JSONObject versionData = card.loadParams;
        if (versionData != null) {
            times = versionData.optInt("lineCount", 1);
        }

        //是否需要加载缓存
        boolean needCache = true;
        // The cache is read only when the scrollNews cell has no items yet, so a reload that
        // already shows news goes straight to the network.
        BaseCell cell = card.getCellById("scrollNews");
        if (cell != null && cell instanceof SyMarqueeNewsCell) {
            SyMarqueeNewsCell scrollCell = (SyMarqueeNewsCell) cell;
            List dataSource = scrollCell.getListDataSource();
            if (dataSource != null && dataSource.size() > 0) {//本地有数据，不需要加载缓存
                needCache = false;
            }
        }

        final boolean finalNeedCache = needCache;
        final int finalTimes = times;
        Disposable disposable = AsyncUtils.asyncCall(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW), new AsyncAction<BizModel<List<ScrollNewsBean>>>() {

            private BizModel<List<BaseCell>> toBizModel(List<ScrollNewsBean> msgList) throws JSONException {
                if (CollectionUtils.isEmpty(msgList)) {
                    return null;
                }
                final JSONArray items = new JSONArray();
                JSONObject json = TangramJsonUtils.getComponentJson(card, "component-syMarqueeNews");
                if (json != null) {
                    items.put(json);
                    final SyMarqueeNewsCell cell = (SyMarqueeNewsCell) engine.parseSingleComponent(card, json);
                    cell.setDataSource(msgList);
                    List<BaseCell> list = new ArrayList<>();
                    list.add(cell);
                    BizModel<List<BaseCell>> bizModel = new BizModel<>();
                    bizModel.setSuccess(true);
                    bizModel.setData(list);
                    return bizModel;
                }
                return null;
            }

            @Override
            protected void onAction(io.reactivex.FlowableEmitter<BizModel<List<ScrollNewsBean>>> emitter) throws Exception {

                // Up to two models are emitted in order, cache first and then network. Each
                // carries its source, which the callback reads to decide when loading is complete.
                if (finalNeedCache) {//需要加载缓存数据
                    try {
                        List<ScrollNewsBean> msgList = WorkspaceManager.getInstance().getCachedScrollNews();
                        final List<ScrollNewsBean> multiNews = new ArrayList<>();
                        for (int i = 0; i < finalTimes; i++) {
                            multiNews.addAll(msgList);
                        }
                        BizModel<List<ScrollNewsBean>> bizModel = new BizModel<>();
                        bizModel.setSource(BizModel.Source.CACHE);
                        bizModel.setSuccess(true);
                        bizModel.setData(multiNews);
                        onNextNotNull(emitter, bizModel);
                    } catch (Exception e) {
                        // A failing read still emits a model, marked unsuccessful with an error
                        // message; the callback ignores it, so the cell keeps its data.
                        e.printStackTrace();
                        BizModel<List<ScrollNewsBean>> bizModel = new BizModel<>();
                        bizModel.setSuccess(false);
                        bizModel.setErrorMsg("获取滚动新闻缓存数据异常");
                        onNextNotNull(emitter, bizModel);
                    }

                }

                if (NetworkUtils.isNetworkAvailable()) {

                    try {
                        List<ScrollNewsBean> msgList = WorkspaceManager.getInstance().getScrollNews(getActivity());
                        final List<ScrollNewsBean> multiNews = new ArrayList<>();
                        for (int i = 0; i < finalTimes; i++) {
                            multiNews.addAll(msgList);
                        }
                        BizModel<List<ScrollNewsBean>> bizModel = new BizModel<>();
                        bizModel.setSource(BizModel.Source.NET);
                        bizModel.setSuccess(true);
                        bizModel.setData(multiNews);
                        onNextNotNull(emitter, bizModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                        BizModel<List<ScrollNewsBean>> bizModel = new BizModel<>();
                        bizModel.setSuccess(false);
                        bizModel.setErrorMsg("获取滚动新闻网络数据异常");
                        onNextNotNull(emitter, bizModel);
                    }

                }

            }
        }, new AsyncCallback<BizModel<List<ScrollNewsBean>>>() {
            @Override
            protected void onCallback(BizModel<List<ScrollNewsBean>> bizModel) throws Exception {
                // A successful model replaces the marquee cell's data. Only a network model
                // finishes the loader, so after a cache model alone the card stays in its loading
                // state; the card redraws either way.
                if (bizModel.isSuccess()) {
                    BaseCell cell = card.getCellById("scrollNews");
                    if (cell != null && cell instanceof SyMarqueeNewsCell) {
                        SyMarqueeNewsCell scrollCell = (SyMarqueeNewsCell) cell;
                        scrollCell.setDataSource(bizModel.getData());
                    }
                    if (bizModel.fromNet()) {//网络数据，设置结束，展示暂无数据
                        callback.finish();
                    }
                    card.notifyDataChange();
                }
            }
        });
        disposables.add(disposable);
    }

    /**
     * @param cardId :需要更新界面的cell id
     * @param source :更新界面的数据源，非List会放入一个新List
     */
    private void updateDataSource(String cardId, Object source, AsyncLoader.LoadedCallback callback) {
        // An empty id, a null source or a missing engine returns before any update, and in those
        // cases the callback is not finished.
        if (TextUtils.isEmpty(cardId)) {
            return;
        }
        if (source == null) {
            return;
        }
        List<Object> sourceList = null;
        if (source instanceof List) {
            sourceList = (List) source;
        } else {
            sourceList = new ArrayList<>();
            sourceList.add(source);
        }
        if (engine != null) {
            // Looks up the cell with this id; only a DataCell is updated, and any other result
            // leaves the view alone.
            BaseCell card = engine.findCellById(cardId);
            boolean same = false;
            if (card != null && card instanceof DataCell) {
                DataCell dataCard = (DataCell) card;
                Object existsSource = dataCard.getDataSource();
                if (existsSource != null && existsSource instanceof List) {
                    List existList = (List) existsSource;
                    // Lists equal element by element keep the current view and skip the engine
                    // update.
                    if (isEquals(existList, sourceList)) {
                        Log.d(TAG, "数据源相同，不更新界面");
                        same = true;
                    }
                }
            }

            if (card instanceof DataCell && !same) {
                Log.d(TAG, "数据源不同，更新界面");
                ((DataCell) card).setDataSource(sourceList);
                engine.update(card);
            }
            // Once the engine exists, the callback finishes whether or not the view changed.
            if (callback != null) {
                callback.finish();
            }
        }
    }

    /**
     * Compares sizes, then each pair in order with equals. Two nulls count as equal and one null
     * as different. Every element of the old list must be non-null, since equals is called on it.
     */
    private boolean isEquals(List oldData, List newData) {
        if (oldData == null && newData == null) {
            return true;
        }
        if (oldData == null && newData != null) {
            return false;
        }
        if (oldData != null && newData == null) {
            return false;
        }
        int length = oldData.size();
        if (length != newData.size()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            Object oldObj = oldData.get(i);
            Object newObj = newData.get(i);
            if (!oldObj.equals(newObj)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hides every cell of the card with this id by making it invisible, without removing it. The
     * card must exist and every one of its cells must be a DataCell, or the cast fails.
     */
    private void DefaultBgGone(String id) {
        Card card = engine.getCardById(id);
        List<BaseCell> list = card.getCells();
        for (int i = 0; i < list.size(); i++) {
            BaseCell cell = list.get(i);
            DataCell dataCard = (DataCell) cell;
            dataCard.setVisible(false);
        }
    }

    /**
     * Index 3, the scenic tab, shows qyywContainer2 and hides qyywContainer; any other index does
     * the reverse. The engine refresh afterwards makes the changed visibility take effect on
     * screen.
     */
    private void updateTab(int index) {
        if (index == 3) {
            if (engine.getCardById("qyywContainer") != null) {
                List<BaseCell> list = engine.getCardById("qyywContainer").getCells();
                for (int i = 0; i < list.size(); i++) {
                    BaseCell cell = list.get(i);
                    DataCell dataCard = (DataCell) cell;
                    dataCard.setVisible(false);
                }
            }

            if (engine.getCardById("qyywContainer") != null) {
                List<BaseCell> list2 = engine.getCardById("qyywContainer2").getCells();
                for (int i = 0; i < list2.size(); i++) {
                    BaseCell cell2 = list2.get(i);
                    DataCell dataCard1 = (DataCell) cell2;
                    dataCard1.setVisible(true);
                }
            }
        } else {
            if (engine.getCardById("qyywContainer") != null) {
                List<BaseCell> list = engine.getCardById("qyywContainer").getCells();
                for (int i = 0; i < list.size(); i++) {
                    BaseCell cell = list.get(i);
                    DataCell dataCard = (DataCell) cell;
                    dataCard.setVisible(true);
                }
            }

            if (engine.getCardById("qyywContainer") != null) {
                List<BaseCell> list2 = engine.getCardById("qyywContainer2").getCells();
                for (int i = 0; i < list2.size(); i++) {
                    BaseCell cell2 = list2.get(i);
                    DataCell dataCard1 = (DataCell) cell2;
                    dataCard1.setVisible(false);
                }
            }
        }
        engine.refresh();
    }

    /**
     * Shows or hides every cell of the loadMoreData card; when that card is missing, nothing
     * happens.
     */
    private void moreLoadState(boolean isMore) {
        if (engine.getCardById("loadMoreData") != null) {
            List<BaseCell> list = engine.getCardById("loadMoreData").getCells();
            for (int i = 0; i < list.size(); i++) {
                BaseCell cell = list.get(i);
                DataCell dataCard = (DataCell) cell;
                if (isMore) {
                    dataCard.setVisible(true);
                } else {
                    dataCard.setVisible(false);
                }
            }
        }
    }

    /**
     * 获取优惠券弹框
     */
    private void getCouponDialog() {
        // Posts the service id and the user's mobile number. A response whose data list is
        // non-empty opens the coupon dialog, which receives rootPath. An empty body, an empty or
        // null list, or a network failure shows nothing.
        ApiService api = ApiGenerator.createApi(rootPath, ApiService.class);
        SpRequestBean spRequestBean = new SpRequestBean();
        spRequestBean.spId = "YOUR_SP_ID";
        spRequestBean.mobile = AppProxy.getInstance().getUserManager().getMobileNo();
        api.submitCoupon(spRequestBean).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String message = parseResponseMessage(response);
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                Gson gson = new Gson();
                CouponResponse couponResponse = gson.fromJson(message, CouponResponse.class);
                List<CouponBean> list = new ArrayList<>();
                if (null != couponResponse) {
                    list = couponResponse.getData();
                    if (null != list && list.size() > 0) {
                        CouponDialog couponDialog = new CouponDialog(getContext(), list, rootPath);
                        couponDialog.show();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * 群云黄山接口
     */
    private void getQyPicListByInterface() {
        // Sends a signed request carrying method, uname and version. Status 0 counts as success:
        // its data is parsed into picture infos for qyhsContainer. Any other status shows the
        // server's message instead.
        ApiService api = ApiGenerator.createApi(System.getProperty("smt.server", "https://www.tourism.example"), ApiService.class);
        Map<String, Object> param = new HashMap<>();
        param.put("method", "queryQyPicListIndex");
        param.put("uname", "portal");
        param.put("version", "v1.0");
        api.queryQyPicList(SignUtils.sign(param, "YOUR_SIGN_KEY")).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String message = parseResponseMessage(response);
                try {
                    if (TextUtils.isEmpty(message)) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(message);
                    String status = jsonObject.getString("status");
                    if (!"0".equals(status)) {
                        MessageUtils.showMessage(getContext(), jsonObject.getString("message"));
                    } else {
                        String data = jsonObject.getString("data");
                        Gson gson = new Gson();
                        QyPicListBean qyPicListBean = gson.fromJson(data, QyPicListBean.class);
                        if (null != qyPicListBean) {
                            List<QyPicListBean.PictureInfo> pictureInfoList = qyPicListBean.getInfoList();
                            updateQunYunHuangShan(pictureInfoList);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.d(TAG, "getQyPicListByInterface: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d(TAG, "getQyPicListByInterface: " + t.getMessage());
            }
        });
    }


    /**
     * 加载所有商品
     */
    private void queryAllGoodsForJSON() {
        // Requests page pageNo with 10 items. The response sets totalPage, appends its goods to
        // goodsListBeans and redraws the whole list, so after page 2 the card shows up to 20
        // items.
        ApiService api = ApiGenerator.createApi(rootPath, ApiService.class);
        api.queryAllGoods(pageNo + "", "10").enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String message = parseResponseMessage(response);
                // A page of a tab the user has left is dropped.
                if (TextUtils.isEmpty(message) || tabIndex != tabHandler) {
                    return;
                }
                Gson gson = new Gson();
                GoodsResponse goodsResponse = gson.fromJson(message, GoodsResponse.class);
                List<GoodsResponse.GoodsListBean> goodsListBean = new ArrayList<>();
                if (null != goodsResponse) {
                    totalPage = goodsResponse.getTotalPage();
                    goodsListBean = goodsResponse.getGoodsList();
                    if (null != goodsListBean) {
                        goodsListBeans.addAll(goodsListBean);
                    }

                }
                // The load-more cell stays visible while pageNo is below totalPage: page 2 of 3
                // keeps it, page 3 of 3 hides it. A response without a parsed body keeps the
                // earlier totalPage.
                if (pageNo < totalPage) {
                    moreLoadState(true);
                } else {
                    moreLoadState(false);
                }
                updateHandsItems(goodsListBeans);
            }

            // A failed call changes nothing: the list, pageNo and the load-more cell stay as they
            // were.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 加载所有酒店
     */
    private void queryHotelGoodsForJSON() {
        // Same paging flow as the goods query, for the hotel tab, with the fixed arguments 0 and
        // asc before the page number and the page size of 10.
        ApiService api = ApiGenerator.createApi(rootPath, ApiService.class);
        api.getHotelList("0", "asc", pageNo + "", "10").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String message = parseResponseMessage(response);
                // A page of a tab the user has left is dropped.
                if (TextUtils.isEmpty(message) || tabIndex != tabHotel) {
                    return;
                }
                Gson gson = new Gson();
                HotelGoodsResponse hotelGoodsResponse = gson.fromJson(message, HotelGoodsResponse.class);
                List<HotelGoodsResponse.HotelListBean> hotelListBean = new ArrayList<>();
                if (null != hotelGoodsResponse) {
                    totalPage = hotelGoodsResponse.getTotalPage();
                    hotelListBean = hotelGoodsResponse.getHotelList();
                    if (null != hotelListBean) {
                        hotelListBeans.addAll(hotelListBean);
                    }

                }
                if (pageNo < totalPage) {
                    moreLoadState(true);
                } else {
                    moreLoadState(false);
                }
                updateHotelItems(hotelListBeans);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 加载景区
     */
    private void queryScenicSpot() {
        // Same paging flow for the scenic tab, with the fixed arguments 1 and 0 before the page
        // number; the items go to qyywContainer2.
        ApiService api = ApiGenerator.createApi(rootPath, ApiService.class);
        api.getScenicList("1", "0", pageNo + "", "10").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String message = parseResponseMessage(response);
                // A page of a tab the user has left is dropped.
                if (TextUtils.isEmpty(message) || tabIndex != tabPlay) {
                    return;
                }
                Gson gson = new Gson();
                ScenicSpotResponse scenicSpotResponse = gson.fromJson(message, ScenicSpotResponse.class);
                List<ScenicSpotResponse.ScenicListBean> scenicListBean = new ArrayList<>();
                if (null != scenicSpotResponse) {
                    totalPage = scenicSpotResponse.getTotalPage();
                    scenicListBean = scenicSpotResponse.getScenicList();
                    if (null != scenicListBean) {
                        scenicListBeans.addAll(scenicListBean);
                    }

                }
                if (pageNo < totalPage) {
                    moreLoadState(true);
                } else {
                    moreLoadState(false);
                }
                updateScenicSpotItems(scenicListBeans);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 加载跟团游
     */
    private void queryGroupTour() {
        // Same paging flow for the group tour tab, with the fixed arguments asc and 2 before the
        // page number.
        ApiService api = ApiGenerator.createApi(rootPath, ApiService.class);
        api.getLineList("asc", "2", pageNo + "", "10").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String message = parseResponseMessage(response);
                // A page of a tab the user has left is dropped.
                if (TextUtils.isEmpty(message) || tabIndex != tabTour) {
                    return;
                }
                Gson gson = new Gson();
                GroupTourResponse groupTourResponse = gson.fromJson(message, GroupTourResponse.class);
                List<GroupTourResponse.LineListBean> LineListBean = new ArrayList<>();
                if (null != groupTourResponse) {
                    totalPage = groupTourResponse.getTotalPage();
                    LineListBean = groupTourResponse.getLineList();
                    if (null != LineListBean) {
                        groupTourList.addAll(LineListBean);
                    }

                }
                if (pageNo < totalPage) {
                    moreLoadState(true);
                } else {
                    moreLoadState(false);
                }
                updateGroupTourItems(groupTourList);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    /**
     * 更新群云黄山
     *
     * @param list
     */
    private void updateQunYunHuangShan(List<QyPicListBean.PictureInfo> list) {
        // Renders picture infos into qyhsContainer. An empty list rebuilds the card from the items
        // array in its extras, restoring the cells the page JSON defines; otherwise each info
        // copies the first cell's JSON.
        Card card = getEngine().findCardById("qyhsContainer");
        if (list == null || list.size() < 1) {
            JSONObject extras = getEngine().getCardById("qyhsContainer").extras;
            card.removeAllCells();
            try {
                card.addCells(getEngine().parseComponent(extras.getJSONArray("items")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            card.notifyDataChange();
        } else {
            try {
                BaseCell cell = card.getCells().get(0);
                JSONArray items = new JSONArray();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    QyPicListBean.PictureInfo item = list.get(i);
                    JSONObject json = new JSONObject(cell.extras, parseArray(cell.extras.names()));
                    if (TextUtils.isEmpty(item.getPicUrl())) {
                        json.put("imageUrl", "res://bg_default_picture");
                    } else {
                        json.put("imageUrl", item.getPicUrl());
                    }

                    // A big picture flag of exactly 1 gives ratio 1.33; any other value, including
                    // null, gives 0.56.
                    if ("1".equals(item.getIsBigPic())) {
                        json.put("ratio", 1.33d);
                    } else {
                        json.put("ratio", 0.56d);
                    }

                    json.put("title", item.getInfoTitle());
                    json.put("content", item.getInfoIntro());
                    json.put("onClick", item.getUrl());
                    items.put(i, json);
                }
                card.removeAllCells();
                List<BaseCell> c = getEngine().parseComponent(items);
                card.addCells(c);
                card.notifyDataChange();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新群云黄山
     *
     * @param list
     */
    private void newUpdateQunYunHuangShan(List<NewsInfo> list) {
        // Renders news into qyhsContainer: the title picture or the default image, the title, the
        // source as content and the detail URL as click link. Empty input hides the card's cells
        // rather than restoring the defaults.
        Card card = getEngine().findCardById("qyhsContainer");
        if (list == null || list.size() < 1) {
            DefaultBgGone("qyhsContainer");
        } else {
            try {
                BaseCell cell = card.getCells().get(0);
                JSONArray items = new JSONArray();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    NewsInfo item = list.get(i);
                    JSONObject json = new JSONObject(cell.extras, parseArray(cell.extras.names()));
                    if (TextUtils.isEmpty(item.titlePicture)) {
                        json.put("imageUrl", "res://bg_default_picture");
                    } else {
                        json.put("imageUrl", item.titlePicture);
                    }

                    json.put("title", item.title);
                    json.put("content", item.source);
                    json.put("onClick", item.detailUrl);
                    items.put(i, json);
                }
                card.removeAllCells();
                List<BaseCell> c = getEngine().parseComponent(items);
                card.addCells(c);
                card.notifyDataChange();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the four product chips. The chip at index gets white text on the gradient background
     * and the others dark text on gray. Each chip's link carries its own position, so the third
     * gives qyywEvent2, which onCellClick parses back. An index outside 0 to 3 highlights no chip.
     */
    private List<GlobalPlayConditionItem> updateGlobalPlayCondition(int index) {
        List<String> list = new ArrayList<>();
        list.add("伴手礼");
        list.add("酒店");
        list.add("景区");
        list.add("跟团游");
        List<GlobalPlayConditionItem> mList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            GlobalPlayConditionItem item = new GlobalPlayConditionItem();
            item.title = list.get(i);
            if (i == index) {
                item.titleColor = "#ffffff";
                item.bgImgUrl = "res://bg_gradient_shape";
            } else {
                item.titleColor = "#333333";
                item.bgImgUrl = "res://bg_gray_shape";
            }
            item.onClick = "event://SimpleClick?id=qyywEvent" + i;
            mList.add(item);
        }
        return mList;
    }

    /**
     * Builds the four news chips the same way, with qyhsEvent links that onCellClick maps to news
     * tag ids.
     */
    private List<GlobalPlayConditionItem> newUpdateGlobalPlayCondition(int index) {
        List<String> list = new ArrayList<>();
        list.add("黄山头条");
        list.add("黄山旅游");
        list.add("黄山交通");
        list.add("本地资讯");
        List<GlobalPlayConditionItem> mList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            GlobalPlayConditionItem item = new GlobalPlayConditionItem();
            item.title = list.get(i);
            if (i == index) {
                item.titleColor = "#ffffff";
                item.bgImgUrl = "res://bg_gradient_shape";
            } else {
                item.titleColor = "#333333";
                item.bgImgUrl = "res://bg_gray_shape";
            }
            item.onClick = "event://SimpleClick?id=qyhsEvent" + i;
            mList.add(item);
        }
        return mList;
    }

    /**
     * 从Response中获取响应String
     *
     * @param response
     * @return
     */

    public String parseResponseMessage(Response<ResponseBody> response) {
        // Reads the whole body into the source buffer and decodes a copy with the charset of the
        // content type, or UTF-8 when the type names none. A null body gives null.
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        long contentLength = body.contentLength();
        BufferedSource source = body.source();
        try {
            // request(Long.MAX_VALUE) keeps reading until the body ends and returns false at the
            // end of the stream. An IOException is only printed, and whatever was already buffered
            // is still decoded.
            source.request(Long.MAX_VALUE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();
        Charset charset = StandardCharsets.UTF_8;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(StandardCharsets.UTF_8);
        }
        // OkHttp reports -1 when the length is unknown, so such bodies are still read; only a
        // declared length of 0 returns null.
        if (contentLength != 0) {
            // Reading from a clone leaves the buffer itself unread.
            String data = buffer.clone().readString(charset);
            return data;
        }
        return null;

    }

    /**
     * tag:getServices
     *
     * @param card          卡片
     * @param callback      回掉函数
     */
    private void getServices(final Card card, final AsyncLoader.LoadedCallback callback) {
        // Loads service shortcuts off the main thread and swaps them into the card once they
        // arrive. The network list is tried first with a blocking wait, and any exception falls
        // back to the cached list.
        Disposable disposable = AsyncUtils.asyncCall(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW), new AsyncAction<BizModel<List<BaseCell>>>() {

            // Empty services give null, which emits nothing. Otherwise the first entry of the
            // card's items array is the template for every service; if that array is empty the
            // model carries no data.
            private BizModel<List<BaseCell>> toBizModel(List<MoreServiceItem> services) throws JSONException {
                if (CollectionUtils.isEmpty(services)) {
                    return null;
                }
                BizModel<List<BaseCell>> bizModel = new BizModel<>();
                JSONArray temps = card.extras.getJSONArray("items");
                JSONArray items = new JSONArray();
                if (temps != null && temps.length() > 0) {
                    for (int i = 0; i < services.size(); i++) {
                        MoreServiceItem service = services.get(i);

                        //模版json
                        JSONObject json = new JSONObject(temps.getJSONObject(0), parseArray(temps.getJSONObject(0).names()));
                        json.put("iconUrl", service.icon);
                        json.put("title", service.title);
                        json.put("onClick", service.onClickUrl);
                        json.put("identifier", service.identifier);
                        items.put(i, json);
                    }
                    bizModel.setSuccess(true);
                    bizModel.setData(getEngine().parseComponent(items));
                }

                return bizModel;
            }

            @Override
            protected void onAction(io.reactivex.FlowableEmitter<BizModel<List<BaseCell>>> emitter) throws Exception {

                BizModel<List<BaseCell>> bizModel = null;

                try {
                    List<MoreServiceItem> netServices = ServiceManager.getInstance().loadServiceItems().blockingGet();
                    bizModel = toBizModel(netServices);
                } catch (Exception e) {
                    CacheCustomerServiceBean cacheCustomerServiceBean = ServiceManager.getInstance().getCustomerServiceCache();
                    // Before any cache is written, an empty model still finishes the card, which
                    // keeps its own cells.
                    bizModel = cacheCustomerServiceBean == null ? new BizModel<List<BaseCell>>()
                            : toBizModel(cacheCustomerServiceBean.serviceList);
                }

                // Any non-null model is marked successful here, so the callback finishes the
                // loader even when there is no data. A null model, from an empty service list,
                // leaves the loader unfinished.
                if (bizModel != null) {
                    bizModel.setSuccess(true);
                    emitter.onNext(bizModel);
                }
            }
        }, new AsyncCallback<BizModel<List<BaseCell>>>() {
            @Override
            protected void onCallback(BizModel<List<BaseCell>> bizModel) throws Exception {
                // Cells are replaced only when the model holds data; otherwise the card keeps the
                // cells it already has.
                if (bizModel != null && bizModel.isSuccess()) {
                    callback.finish();
                    if (!CollectionUtils.isEmpty(bizModel.getData())) {
                        card.removeAllCells();
                        card.addCells(bizModel.getData());
                        card.notifyDataChange();
                    }
                }
            }
        });
        disposables.add(disposable);
    }

    /**
     * Reads the favoriteServices card back into service items, taking the icon, title, click link
     * and identifier from each cell's extras. A missing key becomes an empty string through
     * optString, and a JSON error returns the items read so far.
     */
    private List<MoreServiceItem> getMoreServiceItem() {
        List<MoreServiceItem> list = new ArrayList<>();
        try {
            Card card = engine.findCardById("favoriteServices");
            List<BaseCell> cells = card.getCells();
            for (int i = 0; i < cells.size(); i++) {
                BaseCell cell = cells.get(i);
                JSONObject json = new JSONObject(cell.extras, parseArray(cell.extras.names()));
                MoreServiceItem item = new MoreServiceItem();
                item.icon = json.optString("iconUrl");
                item.title = json.optString("title");
                item.onClickUrl = json.optString("onClick");
                item.identifier = json.optString("identifier");
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected MyMainPageFragment.UnreadMessageMode getUnreadMessageMode() {
        // Unread messages are shown as a count.
        return MyMainPageFragment.UnreadMessageMode.NUMBER;
    }

    /**
     * Any of the six listed tags reloads the service shortcuts; other tags and a null tag are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        Logger.e("event", "saved success");
        String tag = event.getTag();
        if (tag != null && (tag.equals("event_save_service_success") || tag.equals("user_kickoff_tag")
                || tag.equals("user_invalid_token") || tag.equals("user_login_status")
                || tag.equals("user_login_succeed") || tag.equals("user_from_exit"))) {
            updateServices();
        }
    }

    /**
     * Delivers results on the main thread. On error the cached list is used, or an empty list,
     * which updateItems treats as nothing to change.
     */
    private void updateServices() {
        ServiceManager.getInstance().loadServiceItems().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<MoreServiceItem>>() {
            @Override
            public void accept(List<MoreServiceItem> serviceList) throws Exception {
                updateItems(serviceList);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                CacheCustomerServiceBean cacheCustomerServiceBean = ServiceManager.getInstance().getCustomerServiceCache();
                if (cacheCustomerServiceBean != null && cacheCustomerServiceBean.serviceList != null) {
                    updateItems(cacheCustomerServiceBean.serviceList);
                } else {
                    // 更新为空列表
                    updateItems(new ArrayList<MoreServiceItem>());
                }
            }
        });

    }

    /**
     * Rebuilds favoriteServices from the list, with its first cell as the template. A missing card
     * or an empty list leaves the card unchanged, so the shortcuts are not cleared to nothing
     * here.
     */
    private void updateItems(List<MoreServiceItem> serviceList) {

        Card favoriteServices = getEngine().findCardById("favoriteServices");
        if(favoriteServices == null){
            return;
        }
        if (serviceList != null && serviceList.size() >= 1) {
            try {
                BaseCell cell = favoriteServices.getCells().get(0);
                JSONArray items = new JSONArray();
                for (int i = 0; i < serviceList.size(); i++) {
                    MoreServiceItem item = serviceList.get(i);
                    JSONObject json = new JSONObject(cell.extras, parseArray(cell.extras.names()));
                    json.put("iconUrl", item.icon);
                    json.put("title", item.title);
                    json.put("onClick", item.onClickUrl);
                    json.put("identifier", item.identifier);
                    items.put(i, json);
                }
                favoriteServices.removeAllCells();
                List<BaseCell> c = getEngine().parseComponent(items);
                favoriteServices.addCells(c);
                favoriteServices.notifyDataChange();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns a names array into a String[] for the JSONObject copy constructor. A failing element
     * stops the loop after the error is printed, leaving that slot and all later slots null.
     */
    private String[] parseArray(JSONArray jsonArray) {
        String[] array = new String[jsonArray.length()];
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                array[i] = jsonArray.getString(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    @Override
    protected void onAskbobClick() {
        // Opens the AskBob page in the hybrid web view with the toolbar visibility flag set to 1.
        WebStrategy strategy = new WebStrategy();
        strategy.url = getAskBobUrl();
        strategy.toolbarVisibility = 1;
        HybridManager.getInstance().startWithStrategy(mContext,strategy);
    }

    @Override
    protected String getAskBobUrl() {
        return "https://www.tourism.example/prod/askbob/";
    }

    @Override
    protected String getConfigId() {
        return "android.pasc.smt.homepage";
    }

    @Override
    protected boolean isAskBobShow() {
        return true;
    }

    @Override
    protected boolean isOnlyUseLocalConfig() {
        return false;
    }

    /**
     * Fixed hint text; the suggestion fetched in onViewCreated is applied separately through
     * setSearchHint.
     */
    @Override
    public String obtainSearchHint() {
        return "黄山的酒店";
    }

}
