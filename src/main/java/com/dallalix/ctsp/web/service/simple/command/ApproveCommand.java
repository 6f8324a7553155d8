/*
 * Approves an entity under review. BaseCommand.runCommand parses its integer status with getStatus
 * and accepts it only when the status equals UNDER_REVIEW. Then run writes AFTER_REVIEW and
 * persists the entity.
 */
package com.dallalix.ctsp.web.service.simple.command;

import com.google.common.collect.Sets;
import com.dallalix.ctsp.lang.EnumUtil;
import com.dallalix.ctsp.web.entity.StatefulBean;
import com.dallalix.ctsp.web.service.CrudService;
import com.dallalix.ctsp.web.service.StatusEnum;

import java.util.Set;

/**
 * 审核命令<br/>
 * 操作前状态: 已提交<br/>
 * 操作后状态: 已通过
 */
public class ApproveCommand extends BaseCommand<StatusEnum> {

    private Set<StatusEnum> statusTypes = Sets.newHashSet(StatusEnum.UNDER_REVIEW);

    @Override
    protected <E extends StatefulBean, PK> int run(E entity, CrudService<E, PK> crudService) {
        // The status is stored as the enum ordinal, so reordering the StatusEnum constants changes
        // which stored number means which state.
        entity.setStatus(StatusEnum.AFTER_REVIEW.ordinal());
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
