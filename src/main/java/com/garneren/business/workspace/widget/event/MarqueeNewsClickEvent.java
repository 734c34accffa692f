package com.garneren.business.workspace.widget.event;

import java.util.List;

/**
 * A line of a scrolling news cell was tapped: its position in the cell's data source.
 */
public class MarqueeNewsClickEvent {

    private final int clickPosition;
    private final List dataSource;

    public MarqueeNewsClickEvent(int clickPosition, List dataSource) {
        this.clickPosition = clickPosition;
        this.dataSource = dataSource;
    }

    public int getClickPosition() {
        return clickPosition;
    }

    public List getDataSource() {
        return dataSource;
    }
}
