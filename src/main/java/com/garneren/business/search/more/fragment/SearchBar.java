/*
 * Wraps the search field so fragments can set its text and hint and read the query; getKeyword
 * trims it, so input of only whitespace reads as "".
 */
package com.garneren.business.search.more.fragment;

import android.widget.EditText;

/**
 * 结果页顶部的搜索框。
 */
public class SearchBar {

  private final EditText editText;

  public SearchBar(EditText editText) {
    this.editText = editText;
  }

  public void setHint(String hint) {
    editText.setHint(hint);
  }

  public void setKeyword(String keyword) {
    editText.setText(keyword);
  }

  public String getKeyword() {
    return editText.getText().toString().trim();
  }
}
