package com.garneren.lib.workspace.a;

/**
 * Source of the scroll news.
 */
public interface ScrollNewsDao {

    com.garneren.lib.workspace.bean.ScrollNewsResp getScrollNews();
}
