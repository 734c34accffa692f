package com.garneren.lib.search;

/**
 * 搜索库的网络接口。
 */
public interface ApiGet {
}
