package com.garneren.lib.smtbrowser.entity;

/**
 * 返回首页的参数：首页的 tab 序号
 */
public class BackHomeBean {
    public int index;
}
