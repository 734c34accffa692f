/*
 * Turns news posts into ScrollNewsBean objects, one at a time or as a list. Id, title, url, source
 * and picture are copied unchanged. The issue date is turned from a millisecond string into a
 * yyyy-MM-dd date, and the type is turned from a string into an int.
 */
package com.garneren.business.workspace.api.impl.converter;

import android.text.TextUtils;

import com.garneren.lib.newscenter.a.NewsPost;
import com.garneren.lib.workspace.bean.ScrollNewsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InteractionNewsBeanConverter {

    public ScrollNewsBean from(NewsPost newsItem) {
        ScrollNewsBean newsBean = new ScrollNewsBean();
        newsBean.setId(newsItem.id);
        newsBean.setTitle(newsItem.title);
        newsBean.setUrl(newsItem.url);
        newsBean.setSource(newsItem.source);

        String issueDate = newsItem.issueDate;
        if (!TextUtils.isEmpty(issueDate)) {
            try {
                // issueDate is read as epoch milliseconds and formatted in the device's default
                // time zone. If it is not numeric, the NumberFormatException is caught and the raw
                // string is stored as the date. An empty or null date is passed through unchanged.
                issueDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.valueOf(issueDate)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        newsBean.setDate(issueDate);
        newsBean.setPicture(newsItem.titlePicture);
        // type stays unset when type is empty. A non-numeric type throws NumberFormatException out
        // of from.
        if (!TextUtils.isEmpty(newsItem.type)) {
            newsBean.setType(Integer.parseInt(newsItem.type));
        }

        return newsBean;
    }

    /**
     * A null list gives an empty list, not null. A null element is dereferenced inside
     * from(NewsPost) and throws NullPointerException.
     */
    public List<ScrollNewsBean> from(List<NewsPost> newsItems) {
        List<ScrollNewsBean> newsBeans = new ArrayList<>();
        if (newsItems != null) {
            for (final NewsPost newsItem : newsItems) {
                newsBeans.add(from(newsItem));
            }
        }
        return newsBeans;
    }

}
