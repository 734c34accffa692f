/*
 * Gives one position as a cold RxJava Observable. Each subscription checks permission, may return
 * LbsManager's cached fix, and otherwise registers a one-shot LocationListener on GPS or network
 * that emits the converted fix and completes. Nothing runs until subscribe, and each subscriber
 * starts its own request.
 */
package com.garneren.lib.nearby.map.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.garneren.lib.lbs.LbsManager;
import com.garneren.lib.lbs.location.bean.PascLocationData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 单次定位：useCache 为 true 时先用系统最近一次定位，否则（或没有时）等待一次新的定位。
 * 没有定位权限或定位不可用时发出错误。
 */
public class Locator {

    @SuppressLint("MissingPermission")
    public static Observable<PascLocationData> locate(Context context, final boolean useCache) {
        // Keeps the application context, so the listener and LocationManager do not hold on to the
        // calling Activity.
        final Context appContext = context.getApplicationContext();
        return Observable.create(new ObservableOnSubscribe<PascLocationData>() {
            @Override
            public void subscribe(final ObservableEmitter<PascLocationData> emitter) {
                // Permission is checked at subscribe time, so permission granted after locate()
                // but before subscribing still counts.
                if (!LbsManager.hasLocationPermission(appContext)) {
                    emitter.onError(new SecurityException("no location permission"));
                    return;
                }
                final LocationManager locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
                if (useCache) {
                    // A null here (no cached fix, or no AppProxy context) falls through to a fresh
                    // request instead of failing.
                    PascLocationData last = LbsManager.getInstance().getLastLocation();
                    if (last != null) {
                        emitter.onNext(last);
                        emitter.onComplete();
                        return;
                    }
                }
                // GPS is preferred when it is enabled, then network; the passive provider is never
                // used for a fresh fix. With neither enabled, the stream fails with
                // IllegalStateException.
                String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                        : locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
                if (provider == null) {
                    emitter.onError(new IllegalStateException("location disabled"));
                    return;
                }
                final LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // Unregisters at the first callback, so exactly one value is emitted
                        // before completion.
                        locationManager.removeUpdates(this);
                        emitter.onNext(LbsManager.toLocationData(appContext, location));
                        emitter.onComplete();
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                // A minimum time and distance of zero ask for the first fix as soon as possible.
                // Callbacks arrive on the main looper, whatever thread subscribes.
                locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
                // Disposing before a fix arrives removes the listener, so an abandoned
                // subscription stops getting updates.
                emitter.setCancellable(() -> locationManager.removeUpdates(listener));
            }
        });
    }
}
