package com.garneren.lib.workspace.a;

/**
 * Source of page configs.
 */
public interface ConfigDao {

    com.garneren.lib.workspace.bean.ConfigResp getConfig(ConfigRequest params);
}
