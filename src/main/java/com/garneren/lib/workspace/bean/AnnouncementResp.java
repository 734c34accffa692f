/*
 * WorkspaceManager treats a null or empty list as no announcement.
 */
package com.garneren.lib.workspace.bean;

import java.util.List;

/**
 * Announcement list answer.
 */
public class AnnouncementResp {

    private List<NoticeBean> list;

    public List<NoticeBean> getList() {
        return list;
    }
}
