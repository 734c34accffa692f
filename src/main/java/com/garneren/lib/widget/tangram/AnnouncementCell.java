package com.garneren.lib.widget.tangram;

import android.view.View;

import java.util.List;

/**
 * Announcement line of the page; its data source holds AnnouncementItems, of which the first is
 * shown.
 */
public class AnnouncementCell extends BaseCardCell<AnnouncementView> {

    /** The shown announcement, or null before one is loaded. */
    public AnnouncementItem getAnnouncement() {
        Object source = getDataSource();
        if (source instanceof List && !((List) source).isEmpty() && ((List) source).get(0) instanceof AnnouncementItem) {
            return (AnnouncementItem) ((List) source).get(0);
        }
        return null;
    }

    @Override
    protected boolean isDefaultDataEnable() {
        return true;
    }

    @Override
    protected void bindViewData(AnnouncementView view) {
        AnnouncementItem item = getAnnouncement();
        String title = item == null ? optStringParam("title") : item.getTitle();
        view.getTitleView().setText(title);
        view.getTopView().setVisibility(item != null && item.isTop() ? View.VISIBLE : View.GONE);
        view.getTopView().setText(optStringParam("topText"));
    }
}
