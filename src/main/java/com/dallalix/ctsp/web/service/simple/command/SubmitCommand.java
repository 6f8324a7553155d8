/*
 * Submits an enabled entity for review. BaseCommand.runCommand checks that getStatus yields
 * ENABLE; run then stores UNDER_REVIEW and saves the entity through the CRUD service.
 */
package com.dallalix.ctsp.web.service.simple.command;

import com.google.common.collect.Sets;
import com.dallalix.ctsp.lang.EnumUtil;
import com.dallalix.ctsp.web.entity.StatefulBean;
import com.dallalix.ctsp.web.service.CrudService;
import com.dallalix.ctsp.web.service.StatusEnum;

import java.util.Set;

/**
 * 提交命令<br/>
 * 操作前状态: 可用<br/>
 * 操作后状态: 已提交
 */
public class SubmitCommand extends BaseCommand<StatusEnum> {

    private Set<StatusEnum> statusTypes = Sets.newHashSet(StatusEnum.ENABLE);

    @Override
    protected <E extends StatefulBean, PK> int run(E entity, CrudService<E, PK> crudService) {
        // UNDER_REVIEW is accepted by ApproveCommand, RejectCommand and PauseCommand, which decide
        // the next step.
        entity.setStatus(StatusEnum.UNDER_REVIEW.ordinal());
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
