/*
 * Reads the posts of news channel "2" from the NewsCenter singleton. It converts them with
 * InteractionNewsBeanConverter and returns them wrapped in a new ScrollNewsResp.
 */
package com.garneren.business.workspace.api.impl;

import com.garneren.business.workspace.api.impl.converter.InteractionNewsBeanConverter;
import com.garneren.lib.newscenter.a.NewsPost;
import com.garneren.lib.newscenter.a.NewsChannel;
import com.garneren.lib.newscenter.NewsCenter;
import com.garneren.lib.workspace.a.ScrollNewsDao;
import com.garneren.lib.workspace.bean.ScrollNewsResp;

import java.util.List;

public class TScrollNewsDaoImpl implements ScrollNewsDao {
    @Override
    public ScrollNewsResp getScrollNews() {
        NewsChannel channel = NewsCenter.getInstance().getChannel("2");
        // Only the list field of the new response is set, and it holds whatever the converter
        // returns for the posts.
        ScrollNewsResp scrollNews = new ScrollNewsResp();
        List<NewsPost> posts = channel.getPosts();
        InteractionNewsBeanConverter converter = new InteractionNewsBeanConverter();
        scrollNews.list = converter.from(posts);
        return scrollNews;
    }
}
