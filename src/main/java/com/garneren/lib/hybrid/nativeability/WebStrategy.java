/*
 * Serializable holder for a page address, a title and a toolbar flag; each setter returns the same
 * object so calls can be chained.
 */
package com.garneren.lib.hybrid.nativeability;

import java.io.Serializable;

/**
 * 打开网页的参数：地址、标题、标题栏显示（1 显示，0 隐藏）
 */
public class WebStrategy implements Serializable {
    public String url;
    public String title;
    /**
     * Defaults to 1, so the toolbar shows unless it is set otherwise.
     */
    public int toolbarVisibility = 1;

    public WebStrategy setUrl(String url) {
        this.url = url;
        return this;
    }

    public WebStrategy setTitle(String title) {
        this.title = title;
        return this;
    }

    public WebStrategy setToolbarStatus(int toolbarVisibility) {
        this.toolbarVisibility = toolbarVisibility;
        return this;
    }
}
