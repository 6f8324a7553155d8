package com.dallalix.ctsp.web.service.simple;

import com.dallalix.ctsp.web.dao.CrudDao;
import com.dallalix.ctsp.web.entity.CrudEntity;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 具备标准的增删改查逻辑的CrudService，子类需根据特定实体类进行扩展
 * <p>
 * 使用实体类本身Crud接口
 * <p>
 * 此Service对CrudService接口进行了面向实现类的定制，比如只增加了Spring的声明式事务
 * <p>
 * 需要特殊处理的函数，可以对此类进行扩展，<b>强烈建议不要修改此类</b>
 *
 * @param <E>
 * @param <PK>
 * @see CrudEntity
 * @see CrudService
 * @see CrudEntityService
 * @see ImplicitCrudEntityService
 */
@Transactional(rollbackFor = Throwable.class)
public abstract class AbstractCrudEntityService<E extends CrudEntity<PK>, PK extends Serializable>
    extends
        ImplicitCrudEntityService<E, PK> {

    protected CrudDao<E, PK> dao;

    /**
     * Spring injects the DAO through this setter. Every CRUD method in ImplicitCrudEntityService
     * reaches storage through getDao, so none of them work before injection.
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
