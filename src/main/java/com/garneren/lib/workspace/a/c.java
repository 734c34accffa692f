package com.garneren.lib.workspace.a;

/**
 * Source of the page's announcements.
 */
public interface c {

    com.garneren.lib.workspace.bean.b getAnnouncement(d param);
}
