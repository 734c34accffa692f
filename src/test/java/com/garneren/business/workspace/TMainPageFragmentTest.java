/*
 * Tests the home page fragment built with Tangram: its page config, and the cards and cells it
 * finds by id. It also covers the views it renders and what its search bar, buttons, coupon popup,
 * tabs, banner and cells open or load. A newer config version on the config center replaces the
 * shipped one. Tests start the page with startHomePage and wait with waitFor on values read from
 * named cards. Started activities are taken with nextStarted. tearDown calls finish and logs out
 * so no test inherits a page or session.
 */
package com.garneren.business.workspace;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.business.moreservice.all.api.ServiceApi;
import com.garneren.business.search.SearchManager;
import com.garneren.business.user.UserManager;
import com.garneren.business.user.UserTestSupport;
import com.garneren.business.workspace.view.*;
import com.garneren.business.workspace.widget.BannerView;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.widget.tangram.AnnouncementCell;
import com.garneren.lib.workspace.bean.ScrollNewsBean;
import com.pingan.smt.R;
import com.pingan.smt.stub.StubServer;
import com.pingan.smt.ui.dialog.CouponDialog;
import com.pingan.smt.view.SyMarqueeNewsCell;
import com.pingan.smt.view.SyMarqueeNewsView;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import static com.garneren.business.workspace.WorkspaceTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TMainPageFragmentTest {

    @After
    public void tearDown() {
        finish();
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pageConfigHasTheCardsTheCodeLooksUpAndRendersEveryComponentType() {
        TMainPageFragment page = startHomePage();
        for (String id : new String[]{"qyywContainer", "qyywContainer2", "qyywConditionContainer", "qyhsContainer",
                "qyhsConditionContainer", "loadMoreData", "favoriteServices"}) {
            // Each listed card must be in the config, since the page looks these ids up.
            assertNotNull(id, page.getEngine().getCardById(id));
        }
        assertNotNull(page.getEngine().findCellById("announcement"));
        assertNotNull(page.getEngine().findCellById("scrollNews"));
        Set<Class<?>> shown = new HashSet<>();
        // The classes of every view laid out for the page's cells must include each listed
        // component view, so each component type in the config renders.
        for (View view : layOutAll(page)) {
            shown.add(view.getClass());
        }
        assertTrue(shown.containsAll(Arrays.asList(HorizontalScrollImageView.class, HorizontalImageView.class,
                LeftTextRightIconView.class, LeftIconThreeTextView.class, WaterFallItem1View.class, WaterFallItem2View.class,
                WaterFallItem3View.class, SingleImageTextView.class, TitleForYouView.class, IconTextWithTopLabelView.class,
                SyMarqueeNewsView.class, RightIconTwoTextView.class, MoreLeftTextRightIconView.class)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anotherPageConfigVersionOnTheConfigCenterReplacesTheShippedOne() throws Exception {
        // The shipped config is read from the assets folder by a path relative to the directory
        // the test runs in.
        String shipped = new String(Files.readAllBytes(Paths.get("src/main/assets/android.pasc.smt.homepage.json")), "UTF-8");
        // The config center's map is keyed by config name and holds a version and the config's
        // content.
        Map<String, String[]> center = (Map<String, String[]>) StubServer.start().state.get("config.center");
        // Version 2 with one title changed: the page showing the new title proves the fetched
        // config replaced the shipped one.
        center.put("android.pasc.smt.homepage", new String[]{"2", shipped.replace("为你推荐", "猜你喜欢")});
        try {
            final TMainPageFragment page = startHomePage();
            waitFor(() -> "猜你喜欢".equals(values(page, "recommendTitle", "title").get(0)));
        } finally {
            // Removing the entry in finally keeps the other tests on the shipped config even when
            // the wait fails.
            center.remove("android.pasc.smt.homepage");
        }
    }

    @Test
    public void searchHintComesFromTheSearchServerAndTheBarOpensSearch() {
        final AtomicReference<String> held = new AtomicReference<>("");
        TMainPageFragment page = startHomePage();
        // the search entrances reach the app's store shortly after the app starts
        waitFor(() -> {
            // Fetches again on each poll until a non-empty hint has been stored, since the
            // entrances arrive after the app starts.
            SearchManager.getInstance().fetchSuggestions("personal_home_page").subscribe(held::set);
            return !held.get().isEmpty();
        });
        finish();
        // The page is started afresh so it reads the hint that is now stored.
        page = startHomePage();
        final TextView hint = page.getView().findViewById(R.id.workspace_main_search_hint);
        waitFor(() -> "搜索社保、公积金".equals(hint.getHint().toString()));
        // Any earlier start is taken off first, so the intent read after the click is the one the
        // search bar started.
        nextStarted();
        page.getView().findViewById(R.id.workspace_main_search).performClick();
        Intent search = nextStarted();
        assertEquals("1", search.getStringExtra("entranceLocation"));
        assertEquals("personal_home_page", search.getStringExtra("entranceId"));
    }

    @Test
    public void askBobWeatherAndMessagesOpenTheirPagesAndTheUnreadCountShows() throws Exception {
        UserTestSupport.signIn("13900000001");
        TMainPageFragment page = startHomePage();
        nextStarted();
        page.getView().findViewById(R.id.workspace_main_askbob).performClick();
        // Ask Bob opens as a web page; its WebStrategy extra holds the askbob URL and a toolbar
        // visibility of 1.
        WebStrategy askBob = (WebStrategy) nextStarted().getSerializableExtra(firstSerializableKey());
        assertTrue(askBob.url.endsWith("/prod/askbob/"));
        assertEquals(1, askBob.toolbarVisibility);

        for (final String path : new String[]{"/weather/detail/main", "/message/center/main"}) {
            // The weather and message routes are added by hand, each mapped to plain Activity,
            // with the group taken from the path's first segment (weather or message). Navigating
            // to them then yields an intent whose extras can be read.
            ARouter.getInstance().addRouteGroup(atlas -> atlas.put(path,
                    RouteMeta.build(RouteType.ACTIVITY, Activity.class, path, path.split("/")[1], null, -1, Integer.MIN_VALUE)));
        }
        page.getView().findViewById(R.id.workspace_main_weather).performClick();
        Intent weather = nextStarted();
        assertEquals("黄山市", weather.getStringExtra("cityName"));
        assertEquals("屯溪区", weather.getStringExtra("districtName"));
        // isLocation is read with a default of true, so false proves the page put it; needLogin
        // below is read with a default of false for the same reason.
        assertFalse(weather.getBooleanExtra("isLocation", true));
        page.getView().findViewById(R.id.workspace_main_message).performClick();
        Intent messages = nextStarted();
        assertTrue(messages.getBooleanExtra("needLogin", false));

        // An unread-count event of 7 must make the badge visible and show 7.
        EventBus.getDefault().post(unread("7"));
        TextView count = page.getView().findViewById(R.id.workspace_main_unread);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("7", count.getText().toString());
    }

    @Test
    public void signedInUserGetsTheCouponPopupAndATapOpensTheCouponPage() throws Exception {
        UserTestSupport.signIn("13900000002");
        startHomePage();
        final AtomicReference<CouponDialog> dialog = new AtomicReference<>();
        // The popup comes some time after the page starts, so every shown dialog is scanned until
        // one of them is a CouponDialog.
        waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof CouponDialog) {
                    dialog.set((CouponDialog) shown);
                }
            }
            return dialog.get() != null;
        });
        assertEquals("恭喜您获得3张优惠券", ((TextView) dialog.get().findViewById(R.id.coupon_total_tv)).getText().toString());
        RecyclerView coupons = dialog.get().findViewById(R.id.couponlist_rv);
        // The list is measured and laid out at 1080 by 2000 so that its first row exists as a
        // child to click.
        coupons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        coupons.layout(0, 0, 1080, 2000);
        nextStarted();
        coupons.getChildAt(0).performClick();
        WebStrategy coupon = (WebStrategy) nextStarted().getSerializableExtra(firstSerializableKey());
        assertTrue(coupon.url.endsWith("/hsewt/lineapp?method=toLineList&spId=YOUR_SP_ID&isFree=0"));
        ShadowLooper.idleMainLooper();
        // After the tap and an idle of the main looper, the popup has closed.
        assertFalse(dialog.get().isShowing());
    }

    @Test
    public void tourismTabsFillTheirCardsAndLoadMoreStopsAfterTheLastPage() {
        final TMainPageFragment page = startHomePage();
        // Each page has up to 10 items: 10, then 20 after one load-more, then 23 when the last
        // page brings only 3. After that the load-more cell is hidden.
        waitFor(() -> values(page, "qyywContainer", "text1").size() == 10);
        BaseCell loadMore = page.getEngine().getCardById("loadMoreData").getCells().get(0);
        assertTrue(shown(page, loadMore));
        click(page, loadMore);
        waitFor(() -> values(page, "qyywContainer", "text1").size() == 20);
        click(page, loadMore);
        waitFor(() -> values(page, "qyywContainer", "text1").size() == 23);
        assertFalse(shown(page, loadMore));
        // Index 11 is the second item of the second page, so the pages keep their order when
        // appended.
        assertEquals("黄山特产12", values(page, "qyywContainer", "text1").get(11));

        // Choosing tab 2 fills qyywContainer2 and hides the first cell of qyywContainer.
        click(page, page.getEngine().getCardById("qyywConditionContainer").getCells().get(2));
        waitFor(() -> values(page, "qyywContainer2", "text1").size() == 10);
        assertEquals("齐云山", values(page, "qyywContainer2", "text1").get(0));
        assertFalse(shown(page, page.getEngine().getCardById("qyywContainer").getCells().get(0)));
        assertEquals("res://bg_gradient_shape", page.getEngine().getCardById("qyywConditionContainer").getCells().get(2).style.bgImgUrl);

        click(page, page.getEngine().getCardById("qyywConditionContainer").getCells().get(1));
        // The first title is checked as well as the size, because the list already holds 10 items
        // before the switch.
        waitFor(() -> values(page, "qyywContainer", "text1").size() == 10 && values(page, "qyywContainer", "text1").get(0).contains("酒店"));
        assertEquals("翡翠谷酒店11", values(page, "qyywContainer", "text1").get(0));
        assertEquals("187", values(page, "qyywContainer", "price").get(0));
        click(page, page.getEngine().getCardById("qyywConditionContainer").getCells().get(3));
        // Tab 3 has 9 items, fewer than a full page, so load-more stays hidden.
        waitFor(() -> values(page, "qyywContainer", "text1").size() == 9);
        assertFalse(shown(page, page.getEngine().getCardById("loadMoreData").getCells().get(0)));
    }

    @Test
    public void newsTabsShowTheirColumnsNews() {
        final TMainPageFragment page = startHomePage();
        // The tabs are told apart by their first title; the default tab shows 3 news items.
        waitFor(() -> "黄山头条第1条".equals(values(page, "qyhsContainer", "title").get(0)));
        assertEquals(3, values(page, "qyhsContainer", "title").size());
        click(page, page.getEngine().getCardById("qyhsConditionContainer").getCells().get(2));
        waitFor(() -> "黄山交通第1条".equals(values(page, "qyhsContainer", "title").get(0)));
        assertEquals("黄山交通", values(page, "qyhsContainer", "content").get(0));
    }

    @Test
    public void announcementAndScrollNewsComeFromTheirServersAndANewsTapOpensTheNewsPage() {
        final TMainPageFragment page = startHomePage();
        final AnnouncementCell announcement = (AnnouncementCell) page.getEngine().findCellById("announcement");
        // The announcement and the scroll news arrive after the page starts, so each is waited on
        // before it is read.
        waitFor(() -> announcement.getAnnouncement() != null);
        assertEquals("系统升级维护公告", announcement.getAnnouncement().getTitle());
        assertTrue(announcement.getAnnouncement().isTop());
        assertTrue(announcement.getAnnouncement().getLink().endsWith("#/announcement/A2"));

        final SyMarqueeNewsCell news = (SyMarqueeNewsCell) page.getEngine().findCellById("scrollNews");
        waitFor(() -> news.getListDataSource() != null && news.getListDataSource().size() == 3);
        assertEquals("滚动新闻2", ((ScrollNewsBean) news.getListDataSource().get(1)).getTitle());
        SyMarqueeNewsView view = null;
        for (View shown : layOutAll(page)) {
            if (shown instanceof SyMarqueeNewsView) {
                view = (SyMarqueeNewsView) shown;
            }
        }
        nextStarted();
        // Tapping the marquee's second line opens a web page whose URL holds the news path.
        view.getLines().getChildAt(1).performClick();
        WebStrategy opened = (WebStrategy) nextStarted().getSerializableExtra(firstSerializableKey());
        assertTrue(opened.url.contains("/prod/jimu/10003/"));
    }

    @Test
    public void favouriteServicesFollowTheUsersSavedServices() throws Exception {
        UserTestSupport.signIn("13900000003");
        final TMainPageFragment page = startHomePage();
        final AtomicReference<Object> saved = new AtomicReference<>();
        // Saves two services for the signed-in user; saved takes either the result or the error,
        // so the wait ends either way.
        ServiceApi.saveServices("[{\"identifier\":\"bus\",\"title\":\"公交查询\",\"icon\":\"i\",\"onClickUrl\":\"/bus\"},"
                + "{\"identifier\":\"guide\",\"title\":\"办事指南\",\"icon\":\"i\",\"onClickUrl\":\"/guide\"}]", System.currentTimeMillis())
                .subscribe(saved::set, saved::set);
        waitFor(() -> saved.get() != null);
        // The save-success event makes the page reload favoriteServices, which then lists the
        // saved titles in their saved order.
        EventBus.getDefault().post(new BaseEvent("event_save_service_success"));
        waitFor(() -> values(page, "favoriteServices", "title").equals(Arrays.asList("公交查询", "办事指南")));
        assertEquals("/guide", values(page, "favoriteServices", "onClick").get(1));
    }

    @Test
    public void bannerAndCellTapsGoWhereTheirLinksSay() {
        TMainPageFragment page = startHomePage();
        BannerView banner = null;
        for (View shown : layOutAll(page)) {
            if (shown instanceof BannerView) {
                banner = (BannerView) shown;
            }
        }
        nextStarted();
        banner.getPictures().getChildAt(0).performClick();
        WebStrategy web = (WebStrategy) nextStarted().getSerializableExtra(firstSerializableKey());
        assertEquals("春游", web.title);

        // Nobody is signed in here. Cells 0 and 5 open a login page, cell 3 shows the unavailable
        // toast, cell 6 shows a dialog and cell 7 opens DynamicServiceActivity.
        List<BaseCell> services = page.getEngine().getCardById("quickServices").getCells();
        click(page, services.get(0));
        assertTrue(nextStarted().getComponent().getClassName().endsWith("LoginActivity"));
        click(page, services.get(5));
        assertTrue(nextStarted().getComponent().getClassName().endsWith("LoginActivity"));
        click(page, services.get(3));
        assertEquals("缴费服务暂不可用", ShadowToast.getTextOfLatestToast());
        click(page, services.get(6));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(page, services.get(7));
        assertTrue(nextStarted().getComponent().getClassName().endsWith("DynamicServiceActivity"));
    }

    /**
     * Builds the unread-count event the page listens for, with the count under message_num_key.
     */
    private static BaseEvent unread(String count) {
        BaseEvent event = new BaseEvent("message_show_num_tag");
        event.put("message_num_key", count);
        return event;
    }

    /**
     * Key under which the started web pages carry their WebStrategy.
     */
    private static String firstSerializableKey() {
        return "web_strategy";
    }
}
