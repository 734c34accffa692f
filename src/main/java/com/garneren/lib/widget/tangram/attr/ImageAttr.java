package com.garneren.lib.widget.tangram.attr;

import org.json.JSONObject;

/**
 * Image of a cell read from the cell data: key + "Url" gives the address ("res://name" for a
 * drawable of the app, or an http(s) address), with an optional size in dp.
 */
public class ImageAttr {

    private String url;
    private boolean enabled;
    private double width;
    private double height;

    public String getUrl() {
        return url;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public static class Builder {

        private final ImageAttr attr = new ImageAttr();

        public Builder(JSONObject data, String key) {
            attr.url = data == null ? null : data.optString(key + "Url", null);
        }

        public Builder setEnabled(boolean enabled) {
            attr.enabled = enabled;
            return this;
        }

        public Builder setWidth(double width) {
            attr.width = width;
            return this;
        }

        public Builder setHeight(double height) {
            attr.height = height;
            return this;
        }

        public ImageAttr build() {
            return attr;
        }
    }
}
