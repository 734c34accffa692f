package com.garneren.lib.hybrid.callback;

/**
 * 调整 WebView 设置的钩子（WebPageConfig 只保存它）
 */
public interface WebSettingCallback {
}
