package com.garneren.lib.workspace.a;

/**
 * Announcement request.
 */
public class AnnouncementParam {
}
