package com.garneren.lib.workspace.a;

/**
 * Source of the scroll news.
 */
public interface p {

    com.garneren.lib.workspace.bean.s getScrollNews();
}
