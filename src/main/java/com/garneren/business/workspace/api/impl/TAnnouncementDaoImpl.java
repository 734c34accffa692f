/*
 * Fetches announcements with a blocking call through a generated AnnouncementApi and SyncCall. It
 * then overwrites each notice's link with a fixed page address followed by that notice's id. A
 * null response or null list is returned as it is.
 */
package com.garneren.business.workspace.api.impl;

import android.content.Context;

import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.workspace.a.AnnouncementApi;
import com.garneren.lib.workspace.a.AnnouncementDao;
import com.garneren.lib.workspace.a.AnnouncementParam;
import com.garneren.lib.workspace.b.SyncCall;
import com.garneren.lib.workspace.bean.NoticeBean;
import com.garneren.lib.workspace.bean.AnnouncementResp;

import java.util.List;

public class TAnnouncementDaoImpl implements AnnouncementDao {

    private final Context context;

    public TAnnouncementDaoImpl(Context context) {
        this.context = context;
    }

    @Override
    public AnnouncementResp getAnnouncement(AnnouncementParam announcementParam) {
        AnnouncementResp announcementSync = SyncCall.getData(ApiGenerator.createApi(AnnouncementApi.class).getAnnouncement(announcementParam));
        if (announcementSync != null) {
            List<NoticeBean> list = announcementSync.getList();
            if (list != null) {
                for (NoticeBean announcementBean : list) {
                    // The link is a fixed prefix joined to getId(), so a notice with id 42 gets
                    // the prefix followed by "42". Any link already set is replaced.
                    announcementBean.setLink("https://app-stg.portal.example/basic/stg/app/feature/message/?uiparams=%7B%22title%22:%22%22%7D#/announcement/" + announcementBean.getId());
                }
            }
        }
        return announcementSync;
    }

}
