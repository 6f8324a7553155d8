/*
 * Starts execution of an approved entity. BaseCommand.runCommand admits only AFTER_REVIEW, then
 * run sets RUNNING and persists the entity.
 */
package com.dallalix.ctsp.web.service.simple.command;

import com.google.common.collect.Sets;
import com.dallalix.ctsp.lang.EnumUtil;
import com.dallalix.ctsp.web.entity.StatefulBean;
import com.dallalix.ctsp.web.service.CrudService;
import com.dallalix.ctsp.web.service.StatusEnum;

import java.util.Set;

/**
 * 执行命令<br/>
 * 操作前状态: 已通过<br/>
 * 操作后状态: 执行中
 */
public class RunCommand extends BaseCommand<StatusEnum> {

    private Set<StatusEnum> statusTypes = Sets.newHashSet(StatusEnum.AFTER_REVIEW);

    @Override
    protected <E extends StatefulBean, PK> int run(E entity, CrudService<E, PK> crudService) {
        // RUNNING is the state that SucceedCommand, FailCommand and PauseCommand accept, so an
        // execution outcome can be recorded only after this step.
        entity.setStatus(StatusEnum.RUNNING.ordinal());
        crudService.update(entity);
        return 1;
    }

    @Override
    protected Set<StatusEnum> getAcceptedStatuses() {
        return statusTypes;
    }

    @Override
    public <E extends StatefulBean> StatusEnum getStatus(E vo) {
        return EnumUtil.parse(vo.getStatus(), StatusEnum.class);
    }
}
