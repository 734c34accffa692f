/*
 * Fills a SyMarqueeNewsView's line container from the cell's data source when the cell is bound.
 * bindViewData first empties the container, then adds either one clickable single-line TextView
 * per news item or a single "title" line. A tapped line posts a NewsClickEvent with its index on
 * the default EventBus, and a subscriber can map that index back through getListDataSource.
 */
package com.pingan.smt.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.BaseCardCell;
import com.garneren.lib.workspace.bean.ScrollNewsBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Scroll news cell: its data source holds ScrollNewsBeans, shown as title lines; a tap on a line
 * posts NewsClickEvent with the line's position. Without news the cell's "title" shows.
 */
public class SyMarqueeNewsCell extends BaseCardCell<SyMarqueeNewsView> {

    /**
     * Gives null, not an empty list, when the source is missing or isn't a List; bindViewData
     * treats both cases as having no news.
     */
    public List getListDataSource() {
        Object source = getDataSource();
        return source instanceof List ? (List) source : null;
    }

    @Override
    protected boolean isDefaultDataEnable() {
        return true;
    }

    @Override
    protected void bindViewData(SyMarqueeNewsView view) {
        LinearLayout lines = view.getLines();
        // Emptying the container first stops a rebound view from stacking new lines under those of
        // the last bind.
        lines.removeAllViews();
        List news = getListDataSource();
        if (news == null || news.isEmpty()) {
            String title = optStringParam("title");
            // With no news and no title, the container stays empty.
            if (!TextUtils.isEmpty(title)) {
                TextView line = new TextView(view.getContext());
                line.setText(title);
                lines.addView(line);
            }
            return;
        }
        for (int i = 0; i < news.size(); i++) {
            // The final copy of the index lets each listener post its own position rather than the
            // loop's last value.
            final int position = i;
            TextView line = new TextView(view.getContext());
            line.setSingleLine(true);
            Object item = news.get(i);
            // An item that isn't a ScrollNewsBean still shows, as its String.valueOf text; a null
            // entry, for example, shows "null".
            line.setText(item instanceof ScrollNewsBean ? ((ScrollNewsBean) item).getTitle() : String.valueOf(item));
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new NewsClickEvent(position));
                }
            });
            lines.addView(line);
        }
    }
}
