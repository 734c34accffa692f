/*
 * Reads the device's last known position without starting a new fix, and turns an android Location
 * into a PascLocationData with a reverse-geocoded address where one is found. getLastLocation
 * checks the app context and permission, asks LocationManager for each provider in PROVIDERS order
 * and converts the first non-null fix through toLocationData. Locator also uses the static helpers
 * for fresh fixes.
 */
package com.garneren.lib.lbs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.lbs.location.bean.PascLocationData;

import java.util.List;

/**
 * 定位：读取系统最近一次定位（GPS、网络、被动依次），并尽量补上地址
 */
public class LbsManager {

    private static final LbsManager instance = new LbsManager();

    /**
     * getLastLocation tries these in this order, so a stored GPS fix wins over a network fix even
     * when the network one is newer; passive is the last resort.
     */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    public static LbsManager getInstance() {
        return instance;
    }

    /**
     * 没有定位权限或尚无定位时返回 null
     */
    @SuppressLint("MissingPermission")
    public PascLocationData getLastLocation() {
        Context context = AppProxy.getInstance().getContext();
        // Either fine or coarse permission is enough. Without one, or before AppProxy has a
        // context, the result is null and getLastKnownLocation is never called.
        if (context == null || !hasLocationPermission(context)) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : PROVIDERS) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                return toLocationData(context, location);
            }
        }
        return null;
    }

    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static PascLocationData toLocationData(Context context, Location location) {
        PascLocationData data = new PascLocationData(location.getLatitude(), location.getLongitude());
        try {
            // Asks for at most one address. A geocoder failure is only printed, so the caller
            // still gets the coordinates, with the address fields left null.
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                data.setAddress(addresses.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
