package com.garneren.lib.workspace.a;

/**
 * Source of page configs.
 */
public interface i {

    com.garneren.lib.workspace.bean.i getConfig(j params);
}
