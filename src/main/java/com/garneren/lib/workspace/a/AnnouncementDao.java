package com.garneren.lib.workspace.a;

/**
 * Source of the page's announcements.
 */
public interface AnnouncementDao {

    com.garneren.lib.workspace.bean.AnnouncementResp getAnnouncement(AnnouncementParam param);
}
