/*
 * Signals that no command matched a requested name. The four constructors forward the message and
 * cause to CommonException, with a default message when none is given.
 */
package com.dallalix.ctsp.web.service.simple.command;

import com.dallalix.ctsp.lang.exception.CommonException;

public class CommandNotFoundException extends CommonException {
    public CommandNotFoundException() {
        super("command not found.");
    }

    public CommandNotFoundException(String message) {
        super(message);
    }

    public CommandNotFoundException(String message, Throwable cause) {
        super(cause, message);
    }

    public CommandNotFoundException(Throwable cause) {
        super(cause);
    }

    /**
     * Reports 401 whichever constructor built the exception.
     */
    public int getStatus() {
        return 401;
    }
}
