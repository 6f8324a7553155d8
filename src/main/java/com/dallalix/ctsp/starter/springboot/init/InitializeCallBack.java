/*
 * Callback run during initialization with a map of named parameters.
 */
package com.dallalix.ctsp.starter.springboot.init;

import java.util.Map;

public interface InitializeCallBack {

    void execute(Map<String, Object> params);
}
