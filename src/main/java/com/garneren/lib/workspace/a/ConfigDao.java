package com.garneren.lib.workspace.a;

import com.garneren.lib.workspace.bean.ConfigResp;

/**
 * Source of page configs.
 */
public interface ConfigDao {

    ConfigResp getConfig(ConfigRequest params);
}
