/*
 * Body of the config center's answer: the configs it returned.
 */
package com.garneren.business.workspace.api;

import java.util.List;

/**
 * Config server answer.
 */
public class ConfigApiResult {

    private List<ConfigBean> list;

    public List<ConfigBean> getList() {
        return list;
    }
}
