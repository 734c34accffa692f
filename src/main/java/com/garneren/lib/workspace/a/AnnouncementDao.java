package com.garneren.lib.workspace.a;

import com.garneren.lib.workspace.bean.AnnouncementResp;

/**
 * Source of the page's announcements.
 */
public interface AnnouncementDao {

    AnnouncementResp getAnnouncement(AnnouncementParam param);
}
