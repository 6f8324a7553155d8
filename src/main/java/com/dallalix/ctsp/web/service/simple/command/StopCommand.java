/*
 * Disables an entity from any state. The accepted set holds every StatusEnum value, so
 * BaseCommand.runCommand rejects only when getStatus yields something outside the enum, such as
 * null.
 */
package com.dallalix.ctsp.web.service.simple.command;

import com.google.common.collect.Sets;
import com.dallalix.ctsp.lang.EnumUtil;
import com.dallalix.ctsp.web.entity.StatefulBean;
import com.dallalix.ctsp.web.service.CrudService;
import com.dallalix.ctsp.web.service.StatusEnum;

import java.util.Set;

/**
 * 停止命令<br/>
 * 操作前状态: 所有状态<br/>
 * 操作后状态: 不可用
 */
public class StopCommand extends BaseCommand<StatusEnum> {

    /**
     * Built from values() at construction, so a constant added to StatusEnum is accepted
     * automatically; an entity that is already DISABLE is also accepted and rewritten.
     */
    private Set<StatusEnum> statusTypes = Sets.newHashSet(StatusEnum.values());

    @Override
    protected <E extends StatefulBean, PK> int run(E entity, CrudService<E, PK> crudService) {
        entity.setStatus(StatusEnum.DISABLE.ordinal());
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
