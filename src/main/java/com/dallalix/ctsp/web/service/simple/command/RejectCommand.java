/*
 * Rejects an entity under review by sending it back to ENABLE. BaseCommand.runCommand throws for
 * any state other than UNDER_REVIEW, so run only ever sees entities awaiting review.
 */
package com.dallalix.ctsp.web.service.simple.command;

import com.google.common.collect.Sets;
import com.dallalix.ctsp.lang.EnumUtil;
import com.dallalix.ctsp.web.entity.StatefulBean;
import com.dallalix.ctsp.web.service.CrudService;
import com.dallalix.ctsp.web.service.StatusEnum;

import java.util.Set;

/**
 * 驳回命令<br/>
 * 操作前状态: 已提交<br/>
 * 操作后状态: 可用
 */
public class RejectCommand extends BaseCommand<StatusEnum> {

    private Set<StatusEnum> statusTypes = Sets.newHashSet(StatusEnum.UNDER_REVIEW);

    @Override
    protected <E extends StatefulBean, PK> int run(E entity, CrudService<E, PK> crudService) {
        // ENABLE is the state SubmitCommand accepts, so a rejected entity can be resubmitted.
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
