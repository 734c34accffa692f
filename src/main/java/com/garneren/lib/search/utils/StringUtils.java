/*
 * Null and zero-length strings count as empty; whitespace-only ones don't.
 */
package com.garneren.lib.search.utils;

public final class StringUtils {

  private StringUtils() {
  }

  public static boolean isEmpty(String s) {
    return s == null || s.length() == 0;
  }
}
