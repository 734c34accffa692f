package com.garneren.business.workspace.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garneren.business.workspace.widget.event.BannerItemClickEvent;
import com.garneren.lib.widget.tangram.BaseCardCell;
import com.garneren.lib.workspace.bean.BannerBean;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.dataparser.concrete.Style;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of the page: its "banners" list gives each picture (picUrl), where a tap leads
 * (picSkipUrl), the service id and the statistics label; a tap posts BannerItemClickEvent.
 */
public class BannerCell extends BaseCardCell<BannerView> {

    private final List<BannerBean> banners = new ArrayList<>();
    private int pictureWidth;
    private int pictureHeight;

    @Override
    public void parseWith(JSONObject data, MVHelper resolver) {
        super.parseWith(data, resolver);
        // The list is cleared first, so parsing a card again replaces the old banners instead of
        // adding to them.
        banners.clear();
        JSONArray array = data.optJSONArray("banners");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not JSON objects are skipped, and missing fields come back from
                // optString as empty strings.
                if (item != null) {
                    banners.add(new BannerBean(item.optString("picUrl"), item.optString("picSkipUrl"),
                            item.optString("serviceId"), item.optString("statisticsLabel")));
                }
            }
        }
        // Sizes are read in dp and stored in pixels; when the keys are absent, each picture is 300
        // by 120 dp.
        pictureWidth = Style.dp2px(data.optDouble("pictureWidth", 300));
        pictureHeight = Style.dp2px(data.optDouble("pictureHeight", 120));
    }

    @Override
    protected boolean isDefaultDataEnable() {
        return true;
    }

    @Override
    protected void bindViewData(BannerView view) {
        LinearLayout pictures = view.getPictures();
        // Without this, rebinding a reused view would stack the new pictures after the old ones.
        pictures.removeAllViews();
        for (final BannerBean banner : banners) {
            ImageView picture = new ImageView(view.getContext());
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pictures.addView(picture, new LinearLayout.LayoutParams(pictureWidth, pictureHeight));
            if (banner.getPicUrl().startsWith("res://")) {
                int res = view.getResources().getIdentifier(banner.getPicUrl().substring(6), "drawable",
                        view.getContext().getPackageName());
                if (res > 0) {
                    picture.setImageResource(res);
                }
            } else {
                doLoadImageUrl(picture, banner.getPicUrl());
            }
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own banner, so a tap reports the bean of the
                    // picture that was tapped.
                    EventBus.getDefault().post(new BannerItemClickEvent(banner));
                }
            });
        }
    }
}
