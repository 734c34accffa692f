package com.garneren.lib.workspace.bean;

import java.util.List;

/**
 * Announcement list answer.
 */
public class b {

    private List<NoticeBean> list;

    public List<NoticeBean> ayA() {
        return list;
    }
}
