package com.garneren.lib.search;

/**
 * 未传入网络接口时使用的默认实现。
 */
public class DefaultApi implements ApiGet {
}
