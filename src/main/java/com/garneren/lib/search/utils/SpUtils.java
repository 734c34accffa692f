/*
 * Reads strings from the private preferences file search_sp. The file is looked up again on each
 * call through SearchSdk's context, so that context must be set first.
 */
package com.garneren.lib.search.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garneren.lib.search.SearchSdk;

/**
 * 搜索库的 SharedPreferences（文件 search_sp）。
 */
public final class SpUtils {

  private SpUtils() {
  }

  private static SharedPreferences sp() {
    return SearchSdk.getInstance().getContext().getSharedPreferences("search_sp", Context.MODE_PRIVATE);
  }

  public static String getString(String key, String def) {
    return sp().getString(key, def);
  }
}
