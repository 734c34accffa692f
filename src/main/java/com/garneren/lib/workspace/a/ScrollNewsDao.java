package com.garneren.lib.workspace.a;

import com.garneren.lib.workspace.bean.ScrollNewsResp;

/**
 * Source of the scroll news.
 */
public interface ScrollNewsDao {

    ScrollNewsResp getScrollNews();
}
