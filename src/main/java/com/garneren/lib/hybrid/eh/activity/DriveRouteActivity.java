/*
 * Shows a drive route request as text. start puts the four coordinates into string extras and
 * opens the page, adding NEW_TASK when the context is not an Activity. onCreate reads the extras
 * back into a single TextView.
 */
package com.garneren.lib.hybrid.eh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 驾车路线页。地图 SDK 不在本工程中，本页列出起点与终点坐标。
 */
public class DriveRouteActivity extends Activity {

    public static final String EXTRA_START_LAT = "startLatitude";
    public static final String EXTRA_START_LON = "startLongitude";
    public static final String EXTRA_END_LAT = "endLatitude";
    public static final String EXTRA_END_LON = "endLongitude";

    public static void start(Context context, String startLatitude, String startLongitude, String endLatitude, String endLongitude) {
        Intent intent = new Intent(context, DriveRouteActivity.class);
        intent.putExtra(EXTRA_START_LAT, startLatitude);
        intent.putExtra(EXTRA_START_LON, startLongitude);
        intent.putExtra(EXTRA_END_LAT, endLatitude);
        intent.putExtra(EXTRA_END_LON, endLongitude);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TextView textView = new TextView(this);
        // Coordinates stay strings and are shown as given, and a missing extra prints as null. For
        // example, start 22.5,114.0 with no end gives "22.5,114.0 → null,null".
        textView.setText(intent.getStringExtra(EXTRA_START_LAT) + "," + intent.getStringExtra(EXTRA_START_LON)
                + " → " + intent.getStringExtra(EXTRA_END_LAT) + "," + intent.getStringExtra(EXTRA_END_LON));
        setContentView(textView);
    }
}
