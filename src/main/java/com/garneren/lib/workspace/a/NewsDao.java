package com.garneren.lib.workspace.a;

import com.garneren.lib.workspace.bean.ScrollNewsBean;

import java.util.List;

/**
 * Source of the page's news.
 */
public interface NewsDao {

    List<ScrollNewsBean> getNews();
}
