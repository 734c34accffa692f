package com.garneren.lib.workspace;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.garneren.lib.workspace.a.AnnouncementDao;
import com.garneren.lib.workspace.a.AnnouncementParam;
import com.garneren.lib.workspace.a.ConfigDao;
import com.garneren.lib.workspace.a.ConfigRequest;
import com.garneren.lib.workspace.a.NewsDao;
import com.garneren.lib.workspace.a.ScrollNewsDao;
import com.garneren.lib.workspace.bean.AnnouncementResp;
import com.garneren.lib.workspace.bean.ConfigResp;
import com.garneren.lib.workspace.bean.NoticeBean;
import com.garneren.lib.workspace.bean.ScrollNewsBean;
import com.garneren.lib.workspace.bean.ScrollNewsResp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The page's data: announcements, scroll news (kept for the next start) and page configs, each
 * read through the source registered for it. The calls block; run them off the main thread.
 */
public class WorkspaceManager {

    private static final String PREFS = "workspace_cache";
    private static final String KEY_SCROLL_NEWS = "scroll_news";
    private static final WorkspaceManager INSTANCE = new WorkspaceManager();

    private Context context;
    private AnnouncementDao announcementDao;
    private ScrollNewsDao scrollNewsDao;
    private NewsDao newsDao;
    private ConfigDao configDao;

    public static WorkspaceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AnnouncementDao announcementDao, ScrollNewsDao scrollNewsDao, NewsDao newsDao, ConfigDao configDao) {
        this.context = context.getApplicationContext();
        this.announcementDao = announcementDao;
        this.scrollNewsDao = scrollNewsDao;
        this.newsDao = newsDao;
        this.configDao = configDao;
    }

    /** The pinned announcement if there is one, else the first; null when there is none. */
    public NoticeBean getAnnouncement() {
        AnnouncementResp answer = announcementDao.getAnnouncement(new AnnouncementParam());
        List<NoticeBean> list = answer == null ? null : answer.getList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (NoticeBean notice : list) {
            if (notice.getTopFlag() == 1) {
                return notice;
            }
        }
        return list.get(0);
    }

    /** Scroll news kept from the last fetch; empty before the first. */
    public List<ScrollNewsBean> getCachedScrollNews() {
        String json = prefs().getString(KEY_SCROLL_NEWS, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<ScrollNewsBean>>() { }.getType());
    }

    /** Fetches the scroll news and keeps them for getCachedScrollNews. */
    public List<ScrollNewsBean> getScrollNews(Activity activity) {
        ScrollNewsResp answer = scrollNewsDao.getScrollNews();
        List<ScrollNewsBean> list = answer == null || answer.list == null ? new ArrayList<ScrollNewsBean>() : answer.list;
        prefs().edit().putString(KEY_SCROLL_NEWS, new Gson().toJson(list)).apply();
        return list;
    }

    public List<ScrollNewsBean> getNews() {
        return newsDao.getNews();
    }

    /** The config entry for configId when the server holds another version than version, else null. */
    public com.garneren.lib.workspace.bean.ConfigItem getConfig(String configId, String version) {
        ConfigResp answer = configDao.getConfig(new ConfigRequest(configId, version, "0", null));
        if (answer == null || answer.list == null || answer.list.isEmpty()) {
            return null;
        }
        return answer.list.get(0);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
