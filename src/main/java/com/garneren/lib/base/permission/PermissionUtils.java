/*
 * Checks runtime permissions and asks for missing ones through a retained, UI-less fragment added
 * to the activity under a fixed tag. The request call goes from requestPermission to the fragment,
 * which calls requestPermissions; the system answers in onRequestPermissionsResult, and that
 * answer is pushed into the subject the caller holds. The fragment must be attached before
 * request() runs, which is why the add is committed immediately.
 */
package com.garneren.lib.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permissions: checks them, and asks the user through a headless fragment, emitting true
 * once when every permission asked for is granted and false otherwise.
 */
public class PermissionUtils {

    private static final String TAG = "PermissionUtils.Request";
    /**
     * The answer is matched on this code, and results for any other code are ignored.
     */
    private static final int REQUEST_CODE = 0x5e;

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            // One missing permission is enough to fail; an empty list of permissions counts as
            // granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static Observable<Boolean> requestPermission(Activity activity, String... permissions) {
        if (hasPermission(activity, permissions)) {
            // When everything is already granted, true is emitted at once and the user is not
            // asked.
            return Observable.just(true);
        }
        if (!(activity instanceof FragmentActivity)) {
            // Only FragmentActivity pages can host the fragment; for any other activity, false is
            // emitted without asking.
            return Observable.just(false);
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        // Looking the fragment up by tag lets repeated requests share one fragment instead of
        // adding several.
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment.request(permissions);
    }

    /** Headless fragment receiving the permission result. */
    public static class RequestFragment extends Fragment {

        private PublishSubject<Boolean> result;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A retained instance survives configuration changes, so the pending subject is still
            // there when the answer arrives.
            setRetainInstance(true);
        }

        Observable<Boolean> request(String[] permissions) {
            final PublishSubject<Boolean> subject = PublishSubject.create();
            // Each request replaces the pending subject, so only the latest caller receives the
            // answer.
            result = subject;
            requestPermissions(permissions, REQUEST_CODE);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || result == null) {
                return;
            }
            // An empty grantResults gives false. [GRANTED, DENIED] also gives false, because one
            // denial clears the flag.
            boolean granted = grantResults.length > 0;
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> subject = result;
            // The field is cleared before emitting, so a repeated callback finds null and returns
            // early.
            result = null;
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
