package com.garneren.lib.widget.tangram.attr;

import com.tmall.wireless.tangram.dataparser.concrete.Style;

import org.json.JSONObject;

/**
 * Text of a cell read from the cell data: key gives the text, key + "Color" a colour such as
 * "#333333" and key + "Size" a size in sp; the builder's values apply where the data has none.
 */
public class TextAttr {

    private String content;
    private int color;
    private int fontSize;

    public String getContent() {
        return content;
    }

    public int getColor() {
        return color;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public static class Builder {

        private final TextAttr attr = new TextAttr();
        private final String dataColor;
        private final int dataSize;

        public Builder(JSONObject data, String key) {
            attr.content = data == null ? null : data.optString(key, null);
            dataColor = data == null ? null : data.optString(key + "Color", null);
            dataSize = data == null ? 0 : data.optInt(key + "Size", 0);
        }

        public Builder setTextColor(int color) {
            attr.color = color;
            return this;
        }

        public Builder setTextSize(int size) {
            attr.fontSize = size;
            return this;
        }

        public TextAttr build() {
            if (dataColor != null && dataColor.length() > 0) {
                attr.color = Style.parseColor(dataColor, attr.color);
            }
            if (dataSize > 0) {
                attr.fontSize = dataSize;
            }
            return attr;
        }
    }
}
