package com.garneren.business.workspace.api.impl;

import com.garneren.business.workspace.api.impl.converter.InteractionNewsBeanConverter;
import com.garneren.lib.newscenter.a.d;
import com.garneren.lib.newscenter.a.e;
import com.garneren.lib.newscenter.a_2;
import com.garneren.lib.workspace.a.p;
import com.garneren.lib.workspace.bean.s;

import java.util.List;

/**
 * Scroll news from channel "2". Each call puts the converted list into a new s object.
 */
public class TScrollNewsDaoImpl implements p {
    @Override
    public s getScrollNews() {
        e channel = a_2.alX().kJ("2");
        s scrollNews = new s();
        List<d> iposts = channel.ama();
        InteractionNewsBeanConverter converter = new InteractionNewsBeanConverter();
        scrollNews.ecF = converter.from(iposts);
        return scrollNews;
    }
}
