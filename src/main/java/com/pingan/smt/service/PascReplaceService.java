/*
 * Passes every ARouter path and Uri through unchanged, so routes are looked up exactly as callers
 * build them. init does no setup.
 */
package com.pingan.smt.service;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.service.PathReplaceService;

/**
 * ARouter 路径替换：路径与 Uri 按原样使用
 */
public class PascReplaceService implements PathReplaceService {

    @Override
    public String forString(String path) {
        return path;
    }

    @Override
    public Uri forUri(Uri uri) {
        return uri;
    }

    @Override
    public void init(Context context) {
    }
}
