/*
 * Shows a navigation route as plain text. start() packs two LatLonPoint parcelables and their
 * names into an Intent, and onCreate reads them back and prints both names with their coordinates
 * in one TextView.
 */
package com.garneren.lib.nearby.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;

/**
 * 地图导航页。地图 SDK 不在本工程中，本页列出起点与终点。
 */
public class NearbyNavigationActivity extends Activity {

    /**
     * start() and onCreate share these intent extra keys, so any other launcher must use the same
     * keys.
     */
    public static final String EXTRA_START = "start";
    public static final String EXTRA_END = "end";
    public static final String EXTRA_START_NAME = "startName";
    public static final String EXTRA_END_NAME = "endName";

    public static void start(Activity activity, LatLonPoint start, LatLonPoint end, String startName, String endName) {
        Intent intent = new Intent(activity, NearbyNavigationActivity.class);
        intent.putExtra(EXTRA_START, start);
        intent.putExtra(EXTRA_END, end);
        intent.putExtra(EXTRA_START_NAME, startName);
        intent.putExtra(EXTRA_END_NAME, endName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both points must be in the intent, because onCreate reads their coordinates without a
        // null check; launch this page through start() with non-null points.
        LatLonPoint start = getIntent().getParcelableExtra(EXTRA_START);
        LatLonPoint end = getIntent().getParcelableExtra(EXTRA_END);
        TextView textView = new TextView(this);
        // Example: names "Home" and "Station" with points (22.5,114.0) and (22.6,114.1) show "Home
        // (22.5,114.0) → Station (22.6,114.1)". A missing name prints as null.
        textView.setText(getIntent().getStringExtra(EXTRA_START_NAME) + " (" + start.getLatitude() + "," + start.getLongitude() + ") → "
                + getIntent().getStringExtra(EXTRA_END_NAME) + " (" + end.getLatitude() + "," + end.getLongitude() + ")");
        setContentView(textView);
    }
}
