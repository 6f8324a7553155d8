/*
 * Records successful completion of a running entity. BaseCommand.runCommand admits only RUNNING;
 * run then writes SUCCESS and persists the entity via the CRUD service.
 */
package com.dallalix.ctsp.web.service.simple.command;

import com.google.common.collect.Sets;
import com.dallalix.ctsp.lang.EnumUtil;
import com.dallalix.ctsp.web.entity.StatefulBean;
import com.dallalix.ctsp.web.service.CrudService;
import com.dallalix.ctsp.web.service.StatusEnum;

import java.util.Set;

public class SucceedCommand extends BaseCommand<StatusEnum> {

    private Set<StatusEnum> statusTypes = Sets.newHashSet(StatusEnum.RUNNING);

    @Override
    protected <E extends StatefulBean, PK> int run(E entity, CrudService<E, PK> crudService) {
        // SUCCESS is accepted only by RestartCommand and StopCommand, which move it to ENABLE or
        // DISABLE.
        entity.setStatus(StatusEnum.SUCCESS.ordinal());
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
