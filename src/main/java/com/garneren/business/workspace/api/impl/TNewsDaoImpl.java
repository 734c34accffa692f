package com.garneren.business.workspace.api.impl;

import com.garneren.business.workspace.api.impl.converter.InteractionNewsBeanConverter;
import com.garneren.lib.newscenter.a.d;
import com.garneren.lib.newscenter.a.e;
import com.garneren.lib.newscenter.a_2;
import com.garneren.lib.workspace.a.NewsDao;
import com.garneren.lib.workspace.bean.ScrollNewsBean;

import java.util.List;

/**
 * News from newscenter channel "1", converted to workspace news beans.
 */
public class TNewsDaoImpl implements NewsDao {
    @Override
    public List<ScrollNewsBean> getNews() {
        // Channel "1" here, while the scroll news source reads channel "2".
        e channel = a_2.alX().kJ("1");

        List<d> iposts = channel.ama();
        InteractionNewsBeanConverter converter = new InteractionNewsBeanConverter();
        return converter.from(iposts);
    }
}
