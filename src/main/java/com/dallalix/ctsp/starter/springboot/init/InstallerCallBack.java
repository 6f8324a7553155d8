/*
 * Callback run during installation with a map of named parameters.
 */
package com.dallalix.ctsp.starter.springboot.init;

import java.util.Map;

public interface InstallerCallBack {

    void execute(Map<String, Object> params);
}
