/*
 * Reads the posts of news channel "1" from the NewsCenter singleton. It converts them into
 * ScrollNewsBean items with InteractionNewsBeanConverter and returns the converter's output
 * directly.
 */
package com.garneren.business.workspace.api.impl;

import com.garneren.business.workspace.api.impl.converter.InteractionNewsBeanConverter;
import com.garneren.lib.newscenter.a.NewsPost;
import com.garneren.lib.newscenter.a.NewsChannel;
import com.garneren.lib.newscenter.NewsCenter;
import com.garneren.lib.workspace.a.NewsDao;
import com.garneren.lib.workspace.bean.ScrollNewsBean;

import java.util.List;

public class TNewsDaoImpl implements NewsDao {
    @Override
    public List<ScrollNewsBean> getNews() {
        NewsChannel channel = NewsCenter.getInstance().getChannel("1");

        List<NewsPost> posts = channel.getPosts();
        // A new converter is made on each call. The method returns exactly what from() gives for
        // the channel's posts.
        InteractionNewsBeanConverter converter = new InteractionNewsBeanConverter();
        return converter.from(posts);
    }
}
