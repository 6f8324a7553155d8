/*
 * Template for status-guarded commands. runCommand converts the entity's status to the subclass's
 * state type and checks it against the subclass's accepted set. It delegates to run only on a
 * match; otherwise it throws CommandNotAllowedException naming the state and the command class.
 */
package com.dallalix.ctsp.web.service.simple.command;

import com.dallalix.ctsp.web.entity.StatefulBean;
import com.dallalix.ctsp.web.service.Command;
import com.dallalix.ctsp.web.service.CrudService;

import java.util.Set;

public abstract class BaseCommand<ST> implements Command {
    /**
     * 多态，是生成的子类进行的状态判断
     */
    @Override
    public <E extends StatefulBean, PK> int runCommand(E vo, CrudService<E, PK> crudService) {
        ST s = getStatus(vo);
        Set<ST> sts = getAcceptedStatuses();
        // A null accepted set rejects every entity. For example, a SubmitCommand given a RUNNING
        // entity reaches the else branch and throws.
        if (sts != null && sts.contains(s)) {
            return run(vo, crudService);
        } else {
            throw new CommandNotAllowedException(
                    String.format("status[%s] not allowed in command[%s]",
                            s, this.getClass().getSimpleName()));
        }
    }

    /**
     * 实际的命令逻辑执行处
     */
    protected abstract <E extends StatefulBean, PK> int run(E vo, CrudService<E, PK> crudService);

    /**
     * 获取当前命令允许的状态
     */
    protected abstract Set<ST> getAcceptedStatuses();

    /**
     * 子类根据自己的状态枚举类进行转换
     */
    protected abstract <E extends StatefulBean> ST getStatus(E vo);
}
