/*
 * Signals that a command was refused for the entity's current state, always carrying code 401
 * along with the message.
 */
package com.dallalix.ctsp.web.service.simple.command;

import com.dallalix.ctsp.lang.exception.CommonException;

public class CommandNotAllowedException extends CommonException {
    public CommandNotAllowedException(String message) {
        super(401, message);
    }
}
