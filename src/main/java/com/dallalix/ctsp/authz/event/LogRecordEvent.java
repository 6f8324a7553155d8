/*
 * Spring event wrapping an AccessLoggerInfo as its source; getSource is overridden to return it
 * already cast, so listeners need no cast.
 */
package com.dallalix.ctsp.authz.event;

import com.dallalix.ctsp.logging.AccessLoggerInfo;

import org.springframework.context.ApplicationEvent;

public class LogRecordEvent extends ApplicationEvent{
    
	public LogRecordEvent(AccessLoggerInfo log) {
        super(log);
    }

	@Override
	public AccessLoggerInfo getSource() {
		return (AccessLoggerInfo) super.getSource();
	}
}
