/*
 * Resets a finished entity, whether FAILURE or SUCCESS, to ENABLE so the submit, approve and run
 * cycle can begin again. BaseCommand.runCommand refuses every other state before run writes and
 * saves the new status.
 */
package com.dallalix.ctsp.web.service.simple.command;

import com.google.common.collect.Sets;
import com.dallalix.ctsp.lang.EnumUtil;
import com.dallalix.ctsp.web.entity.StatefulBean;
import com.dallalix.ctsp.web.service.CrudService;
import com.dallalix.ctsp.web.service.StatusEnum;

import java.util.Set;

public class RestartCommand extends BaseCommand<StatusEnum> {

    private Set<StatusEnum> statusTypes = Sets.newHashSet(StatusEnum.FAILURE, StatusEnum.SUCCESS);

    @Override
    protected <E extends StatefulBean, PK> int run(E entity, CrudService<E, PK> crudService) {
        entity.setStatus(StatusEnum.ENABLE.ordinal());
        crudService.update(entity);
        // The count is fixed at 1 once the update call returns without throwing.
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
