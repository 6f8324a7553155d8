package com.dallalix.ctsp.web.service.simple;

import com.dallalix.ctsp.web.dao.CrudDao;
import com.dallalix.ctsp.web.entity.CrudEntity;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 具备标准的增删改查逻辑的CrudService，子类需根据特定实体类进行扩展
 * <p>
 * 使用自定义Crud接口
 * <p>
 * 此Service对CrudService接口进行了面向实现类的定制，比如只增加了Spring的声明式事务
 * <p>
 * 需要特殊处理的函数，可以对此类进行扩展 <b>强烈建议不要修改此类</b>
 *
 * @param <E>
 * @param <PK>
 * @param <D>
 * @see CrudDao
 * @see CrudService
 * @see CrudEntityService
 * @see ImplicitCrudEntityService
 */
@Transactional(rollbackFor = Throwable.class)
public abstract class AbstractCrudEntityService2<E extends CrudEntity<PK>, PK extends Serializable, D extends CrudDao<E, PK>>
    extends
        ImplicitCrudEntityService<E, PK> {

    /**
     * Kept as D so subclasses can call their own DAO methods without a cast. getDao returns the
     * same narrower type.
     */
    protected D dao;

    @Autowired
    public void setDao(D dao) {
        this.dao = dao;
    }

    @Override
    public D getDao() {
        return dao;
    }
    
    

}
