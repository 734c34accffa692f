/*
 * A search topic as a type string paired with its keyword.
 */
package com.garneren.lib.search.bean;

/**
 * 搜索主题：类型与显示的关键字。
 */
public interface SearchItem {

  String type();

  String keyword();
}
