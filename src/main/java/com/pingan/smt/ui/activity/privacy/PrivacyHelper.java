/*
 * Keeps two consent flags, privacy-policy agreement and permission acknowledgement, in one private
 * SharedPreferences file named by PrivacyKeys. It uses them to decide which screen a launch should
 * go to. needsAuthorization and redirectIfNotAuthorized read the flags, and the two setters write
 * them synchronously. goToMain chooses between the welcome guide and the main screen from the
 * first-open preference. openUrl sends a link to an external browser.
 */
package com.pingan.smt.ui.activity.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.pingan.smt.ui.activity.MainActivity;
import com.pingan.smt.ui.activity.PermissionTipsActivity;
import com.pingan.smt.ui.activity.WelcomeGuideActivity;

/**
 * 隐私、授权状态检测辅助
 */
public class PrivacyHelper {
    /**
     * 隐私检测
     */
    public static boolean needsAuthorization(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                PrivacyKeys.spFileName, Context.MODE_PRIVATE);

        preferences.getInt("privacy_version_key", 170);
        // Both flags default to false, so a fresh install counts as unauthorized on both checks.
        boolean authorized = preferences.getBoolean(PrivacyKeys.authorizedKey, false);
        boolean permissionGranted = preferences.getBoolean(PrivacyKeys.permissionKey, false);

        // Returns true if either step is still pending.
        return !authorized || !permissionGranted;
    }

    /**
     * 隐私未授权重定向到隐私页
     */
    public static boolean redirectIfNotAuthorized(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(
                PrivacyKeys.spFileName, Context.MODE_PRIVATE);

        preferences.getInt("privacy_version_key", 170);
        boolean authorized = preferences.getBoolean(PrivacyKeys.authorizedKey, false);
        boolean permissionGranted = preferences.getBoolean(PrivacyKeys.permissionKey, false);

        //未隐私授权
        if(!authorized){
            Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
            activity.startActivity(intent);
            activity.finish();
            return true;
        }else if(!permissionGranted){
            Intent it = new Intent(activity, PermissionTipsActivity.class);
            activity.startActivity(it);
            activity.finish();
            return true;
        }else{
            return false;
        }
    }

    /**
     * 隐私检测设置
     */
    public static void setAuthorized(Context context, boolean authorized) {
        SharedPreferences sp = context.getSharedPreferences(PrivacyKeys.spFileName, Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(PrivacyKeys.authorizedKey, authorized);
        // commit writes synchronously, so the next screen's check already sees the new value.
        editor.commit();
        return;
    }

    /**
     * 权限检测设置
     */
    public static void setPermissionGranted(Context context, boolean granted) {
        SharedPreferences sp = context.getSharedPreferences(PrivacyKeys.spFileName, Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(PrivacyKeys.permissionKey, granted);
        editor.commit();
        return;
    }

    /**
     * 跳转到首页
     */
    public static void goToMain(Activity activity) {
        // The welcome guide comes first on the app's first open.
        Intent intent = new Intent(activity, activity.getSharedPreferences("welcomePage", Context.MODE_PRIVATE)
                .getBoolean("first_open", true) ? WelcomeGuideActivity.class : MainActivity.class);
        // With the default of true, an absent key counts as a first open and leads to the guide.
        activity.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Starting only when some activity can handle the intent avoids ActivityNotFoundException
        // on devices without a browser. If none can handle it, nothing happens.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }
}
