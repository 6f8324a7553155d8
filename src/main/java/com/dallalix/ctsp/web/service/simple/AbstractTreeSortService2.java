/*
 * Works like the plain tree service, but the DAO is typed by the parameter D. Spring injects it
 * through the setter, and subclasses get the specific DAO from getDao without casting.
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
 * <p>
 * 使用自定义Crud Dao
 *
 * @param <E>
 * @param <PK>
 * @see AbstractCrudEntityService2
 * @see TreeSupportBean
 */
public abstract class AbstractTreeSortService2<E extends TreeSortSupportBean<E, PK> & CrudEntity<PK>, PK extends Serializable, D extends CrudDao<E, PK>>
    extends
        ImplicitTreeSortService<E, PK>
    implements
        TreeService<E, PK> {

    protected D dao;

    @Autowired
    public void setDao(D dao) {
        this.dao = dao;
    }

    /**
     * The covariant return type lets callers use D-specific DAO methods on the result while
     * inherited code sees a CrudDao.
     */
    @Override
    public D getDao() {
        return dao;
    }

}
