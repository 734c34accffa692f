package com.garneren.lib.widget.tangram;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.attr.ImageAttr;
import com.garneren.lib.widget.tangram.attr.TextAttr;
import com.garneren.lib.widget.tangram.b.CellItem;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.dataparser.concrete.Style;

import org.json.JSONObject;

/**
 * Base of the page's cells: reads values from the cell data, binds texts and images, reports a
 * tap on the view to the page's click support and shows the style's "res://" background.
 */
public class BaseCardCell<V extends View> extends DataCell<V> {

    @Override
    public void parseWith(JSONObject data, MVHelper resolver) {
        super.parseWith(data, resolver);
    }

    @Override
    public void parseStyle(JSONObject data) {
        super.parseStyle(data);
    }

    @Override
    public void bindView(V view) {
        super.bindView(view);
        // Taps on the whole view go to the cell's click support, with 0 as the event type.
        setOnClickListener(view, 0);
        if (style != null && style.bgImgUrl != null && style.bgImgUrl.startsWith("res://")) {
            int res = drawableId(view, style.bgImgUrl);
            if (res > 0) {
                view.setBackgroundResource(res);
            }
        }
        // This runs last, so subclasses bind content after visibility and the background are
        // settled.
        bindViewData(view);
    }

    protected void bindViewData(V view) {
    }

    protected boolean isDefaultDataEnable() {
        return false;
    }

    /** The first item of the data source when it is a data item, else null. */
    public CellItem getDataSourceItem() {
        // This uses the same rule as AnnouncementCell.getAnnouncement: only the first element
        // counts, and any other type gives null.
        Object source = getDataSource();
        if (source instanceof java.util.List && !((java.util.List) source).isEmpty()) {
            Object item = ((java.util.List) source).get(0);
            if (item instanceof CellItem) {
                return (CellItem) item;
            }
        }
        return null;
    }

    protected void setImage(ImageView imageView, ImageAttr attr) {
        // ImageAttr is disabled unless its builder called setEnabled(true), so an attribute built
        // without it draws nothing.
        if (imageView == null || attr == null || !attr.isEnabled()) {
            return;
        }
        // Sizes are in dp and converted to px. Only positive values override the layout params.
        // With no params yet, the size is skipped but the image still loads.
        if (attr.getWidth() > 0 || attr.getHeight() > 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null) {
                if (attr.getWidth() > 0) {
                    params.width = Style.dp2px(attr.getWidth());
                }
                if (attr.getHeight() > 0) {
                    params.height = Style.dp2px(attr.getHeight());
                }
                imageView.setLayoutParams(params);
            }
        }
        loadImage(imageView, attr.getUrl());
    }

    protected void setText(TextView textView, TextAttr attr) {
        if (textView == null || attr == null) {
            return;
        }
        // The text is set even when null, which clears the view. A colour or size of 0 counts as
        // unset and keeps the view's current value.
        textView.setText(attr.getContent());
        if (attr.getColor() != 0) {
            textView.setTextColor(attr.getColor());
        }
        if (attr.getFontSize() > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, attr.getFontSize());
        }
    }

    /** Text from the data at key, with key + "Color" and key + "Size" when given. */
    protected void setTextAndStyle(View view, TextView textView, String key) {
        // For key "title" this reads "title", "titleColor" (e.g. "#333333") and "titleSize" in sp
        // from the extras.
        setText(textView, new TextAttr.Builder(extras, key).build());
    }

    /** Image from the data at key + "Url", shown only when the data gives one. */
    protected void setImageAndStyle(View view, ImageView imageView, String key) {
        // For key "icon" this reads "iconUrl". A missing or empty address hides the view;
        // otherwise the view is shown and the image loads.
        String url = getString(extras, key + "Url");
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            loadImage(imageView, url);
        }
    }

    private void loadImage(ImageView imageView, String url) {
        // An empty address leaves whatever image the view already had.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("res://")) {
            int res = drawableId(imageView, url);
            if (res > 0) {
                imageView.setImageResource(res);
            }
        } else {
            doLoadImageUrl(imageView, url);
        }
    }

    private static int drawableId(View view, String url) {
        return view.getResources().getIdentifier(url.substring("res://".length()), "drawable",
                view.getContext().getPackageName());
    }

    protected String getString(JSONObject o, String key) {
        return getString(o, key, null);
    }

    protected String getString(JSONObject o, String key, String def) {
        // A JSON null gives the default rather than the text "null". For example, {"a":null}
        // returns def, while {"a":5} returns "5".
        return o == null || !o.has(key) || o.isNull(key) ? def : o.optString(key, def);
    }

    protected boolean getBoolean(JSONObject o, String key) {
        return getBoolean(o, key, false);
    }

    protected boolean getBoolean(JSONObject o, String key, boolean def) {
        // org.json's optBoolean also accepts the strings "true" and "false". Any other value gives
        // def.
        return o == null ? def : o.optBoolean(key, def);
    }

    protected float getFloat(JSONObject o, String key, float def) {
        return o == null ? def : (float) o.optDouble(key, def);
    }

    /** NaN when the key is absent or not a number. */
    protected double getDouble(JSONObject o, String key) {
        return o == null ? Double.NaN : o.optDouble(key);
    }
}
