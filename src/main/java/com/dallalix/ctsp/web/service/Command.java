package com.dallalix.ctsp.web.service;

import com.dallalix.ctsp.web.entity.StatefulBean;

/**
 * A command on a stateful entity, such as submit, approve or run.
 */
public interface Command {

    /**
     * Runs the command on the entity and stores it through the service.
     *
     * @return number of affected rows
     */
    <E extends StatefulBean, PK> int runCommand(E vo, CrudService<E, PK> crudService);
}
