/*
 * Callback that DependencyUpgrader.upgrade receives, taking a map of named parameters.
 */
package com.dallalix.ctsp.starter.springboot.init;

import java.util.Map;

public interface UpgradeCallBack {

    void execute(Map<String, Object> params);
}
