/*
 * Base for one kind of row in the search list. Subclasses supply a layout and bind an item. Two
 * helpers return the text as a SpannableString, with either the keyword matches or a given range
 * coloured HIGHLIGHT_COLOR.
 */
package com.garneren.lib.search;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 一种 item type 的行：布局 getLayoutId()，convert() 绑定数据，标题中的关键字高亮。
 */
public abstract class SearchItemProvider {

  /** Colour of a matched keyword. */
  public static final int HIGHLIGHT_COLOR = 0xFFFF7A00;

  public abstract int getLayoutId();

  public abstract void convert(BaseViewHolder holder, MultiItemEntity item, String[] keywords, Context context);

  /** Colours every occurrence of every keyword in text (letters compared without case). */
  public SpannableString highlight(Context context, String text, String[] keywords) {
    // A null text becomes an empty span, so neither helper returns null.
    SpannableString span = new SpannableString(text == null ? "" : text);
    if (text == null || keywords == null) {
      return span;
    }
    String lower = text.toLowerCase();
    for (String keyword : keywords) {
      if (keyword == null || keyword.length() == 0) {
        continue;
      }
      String k = keyword.toLowerCase();
      // Matches don't overlap, because each search restarts after the previous match. In "Bus bus"
      // the keyword "BUS" colours 0–3 and 4–7, then indexOf from 7 returns -1.
      for (int i = lower.indexOf(k); i >= 0; i = lower.indexOf(k, i + k.length())) {
        span.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), i, i + k.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    return span;
  }

  /** Colours text[start, end), clipped to the text. */
  public SpannableString highlightRange(Context context, String text, int start, int end) {
    SpannableString span = new SpannableString(text == null ? "" : text);
    int s = Math.max(0, start);
    // Clipping example: for "hello" with start -2 and end 10, s is 0 and e is 5, so the whole word
    // is coloured. A range that ends up empty colours nothing.
    int e = Math.min(span.length(), end);
    if (s < e) {
      span.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return span;
  }
}
