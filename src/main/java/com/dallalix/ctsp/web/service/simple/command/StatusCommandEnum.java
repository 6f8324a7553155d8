/*
 * Maps each command constant to one command instance created when the enum is initialised.
 * StatusCommandFactory resolves a string to a constant through EnumUtil and returns that instance
 * via get.
 */
package com.dallalix.ctsp.web.service.simple.command;

import com.dallalix.ctsp.web.service.Command;

import java.util.function.Supplier;

public enum StatusCommandEnum implements Supplier<Command> {

    /*
    在此处添加命令
    */
    SUBMIT(new SubmitCommand()),
    APPROVE(new ApproveCommand()),
    REJECT(new RejectCommand()),
    RUN(new RunCommand()),
    PAUSE(new PauseCommand()),
    STOP(new StopCommand()),
    SUCCEED(new SucceedCommand()),
    FAIL(new FailCommand()),
    RESTART(new RestartCommand()),
    START(new StartCommand());

    /**
     * Every call to get on a constant returns this same object, so a command must keep no per-call
     * state in its fields.
     */
    private Command command;

    private StatusCommandEnum(Command command) {
        this.command = command;
    }

    @Override
    public Command get() {
        return command;
    }
}
