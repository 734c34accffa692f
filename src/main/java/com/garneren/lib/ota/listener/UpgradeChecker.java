/*
 * A single yes-or-no check that a caller implements to decide about upgrading.
 */
package com.garneren.lib.ota.listener;

public interface UpgradeChecker {
    // 是否需要尝试继续升级
    boolean isUpgradeNeeded();
}
