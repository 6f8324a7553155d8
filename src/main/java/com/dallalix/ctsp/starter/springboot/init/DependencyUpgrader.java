/*
 * Upgrader whose filter returns a DependencyUpgrader, allowing filter(dbConfigs) to be chained
 * before upgrade(callBack).
 */
package com.dallalix.ctsp.starter.springboot.init;

import java.util.List;
import java.util.Map;

public interface DependencyUpgrader {

    DependencyUpgrader filter(List<Map<String, Object>> dbConfigs);

    void upgrade(UpgradeCallBack callBack);

}
