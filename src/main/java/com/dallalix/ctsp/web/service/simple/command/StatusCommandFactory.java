/*
 * Resolves a command string to a StatusCommandEnum constant and hands back that constant's shared
 * command instance.
 */
package com.dallalix.ctsp.web.service.simple.command;

import com.dallalix.ctsp.lang.EnumUtil;
import com.dallalix.ctsp.web.service.Command;
import com.dallalix.ctsp.web.service.CommandFactory;

import java.util.function.Supplier;

/**
 * 根据 {@link StatusCommandEnum} 生成对应的命令
 */
public class StatusCommandFactory implements CommandFactory {

    @Override
    public Command get(String command) {
        Supplier<Command> type = parse(command);
        // When parse returns null, get returns null rather than throwing, so callers must check
        // the result.
        return type == null ? null : type.get();
    }

    /**
     * Overriding this lets a subclass draw commands from another Supplier source, while get keeps
     * the null handling.
     */
    protected Supplier<Command> parse(String command) {
        return EnumUtil.parse(command, StatusCommandEnum.class);
    }
}
