package com.pingan.smt.ui.activity.privacy;

/**
 * 隐私协议key
 */
public class PrivacyKeys {
    /**
     * 授权成功标识声明文件名
     */
    public static String spFileName = "privacy_sp_file_default";

    /**
     * 授权确认标识声明
     */
    public static String authorizedKey = "authorized_key";

    /**
     * 权限确认标识声明
     */
    public static String permissionKey = "permission_key";
}
