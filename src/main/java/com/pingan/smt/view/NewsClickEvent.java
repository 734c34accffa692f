package com.pingan.smt.view;

/**
 * A news line of SyMarqueeNewsView was tapped: its position in the cell's data source.
 */
public class NewsClickEvent {

    private final int clickPosition;

    public NewsClickEvent(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public int getClickPosition() {
        return clickPosition;
    }
}
