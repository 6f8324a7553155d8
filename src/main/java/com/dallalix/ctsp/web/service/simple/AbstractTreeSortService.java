/*
 * Ties the path-based tree service to a CrudDao that Spring injects through the setter. Every
 * inherited query and write obtains its DAO from getDao, which returns that injected instance.
 */
package com.dallalix.ctsp.web.service.simple;

import com.dallalix.ctsp.web.dao.CrudDao;
import com.dallalix.ctsp.web.entity.CrudEntity;
import com.dallalix.ctsp.web.entity.TreeSortSupportBean;
import com.dallalix.ctsp.web.service.TreeService;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 带树遍历的服务实现类
 *
 * @see AbstractCrudEntityService
 * @see TreeSupportBean
 */
public abstract class AbstractTreeSortService<E extends TreeSortSupportBean<E, PK> & CrudEntity<PK>, PK extends Serializable> extends
    ImplicitTreeSortService<E, PK>
    implements
        TreeService<E, PK> {

    protected CrudDao<E, PK> dao;

    /**
     * Until Spring calls this setter, dao is null and inherited operations have no DAO to reach
     * storage through.
     */
    @Autowired
    public void setDao(CrudDao<E, PK> dao) {
        this.dao = dao;
    }

    @Override
    public CrudDao<E, PK> getDao() {
        return dao;
    }

}
