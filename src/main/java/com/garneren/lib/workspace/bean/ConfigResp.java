package com.garneren.lib.workspace.bean;

import java.util.List;

/**
 * Config answer: the requested config entries.
 */
public class ConfigResp {

    public List<ConfigItem> list;
}
