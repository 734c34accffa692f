/*
 * Serializable picture record with a path, a selection flag and a private tag. It does not
 * override equals, so two items with the same path compare as different, which affects
 * PictureAdapter's label lookup.
 */
package com.garneren.business.ewallet.ui.common;

import java.io.Serializable;

public class PictureItem implements Serializable {
    public String path;
    public boolean selected = false;
    private String tag;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public PictureItem() {

    }

    public PictureItem(String path) {
        this.path = path;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
