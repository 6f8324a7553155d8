package com.dallalix.ctsp.web.service;

/**
 * Looks commands up by id.
 */
public interface CommandFactory {

    /**
     * @param command command id
     * @return the command, or null for an unknown id
     */
    Command get(String command);
}
