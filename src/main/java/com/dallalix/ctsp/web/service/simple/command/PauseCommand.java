/*
 * Pauses work that is under review, approved or running by returning the entity to ENABLE.
 * BaseCommand.runCommand rejects any other current state before run writes the new status and
 * saves it.
 */
package com.dallalix.ctsp.web.service.simple.command;

import com.google.common.collect.Sets;
import com.dallalix.ctsp.lang.EnumUtil;
import com.dallalix.ctsp.web.entity.StatefulBean;
import com.dallalix.ctsp.web.service.CrudService;
import com.dallalix.ctsp.web.service.StatusEnum;

import java.util.Set;

/**
 * 暂停命令<br/>
 * 操作前状态: 已提交，已通过和执行中<br/>
 * 操作后状态: 可用
 */
public class PauseCommand extends BaseCommand<StatusEnum> {

    /**
     * A paused entity must be submitted and approved again before RunCommand accepts it, because
     * RunCommand only takes AFTER_REVIEW.
     */
    private Set<StatusEnum> statusTypes = Sets.newHashSet(StatusEnum.UNDER_REVIEW, StatusEnum.AFTER_REVIEW, StatusEnum.RUNNING);

    @Override
    protected <E extends StatefulBean, PK> int run(E entity, CrudService<E, PK> crudService) {
        entity.setStatus(StatusEnum.ENABLE.ordinal());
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
