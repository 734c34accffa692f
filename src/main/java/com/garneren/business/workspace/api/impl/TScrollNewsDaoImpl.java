package com.garneren.business.workspace.api.impl;

import com.garneren.business.workspace.api.impl.converter.InteractionNewsBeanConverter;
import com.garneren.lib.newscenter.a.d;
import com.garneren.lib.newscenter.a.e;
import com.garneren.lib.newscenter.a_2;
import com.garneren.lib.workspace.a.ScrollNewsDao;
import com.garneren.lib.workspace.bean.ScrollNewsResp;

import java.util.List;

/**
 * Scroll news from channel "2". Each call puts the converted list into a new s object.
 */
public class TScrollNewsDaoImpl implements ScrollNewsDao {
    @Override
    public ScrollNewsResp getScrollNews() {
        e channel = a_2.alX().kJ("2");
        ScrollNewsResp scrollNews = new ScrollNewsResp();
        List<d> iposts = channel.ama();
        InteractionNewsBeanConverter converter = new InteractionNewsBeanConverter();
        scrollNews.list = converter.from(iposts);
        return scrollNews;
    }
}
