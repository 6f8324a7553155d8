/*
 * Implements create, read, update, delete and merge by delegating to the DAO that subclasses
 * return from getDao, after running validation and initialization hooks. Inserts pass through
 * validateCreateEntity, which checks the id, validates the CreateGroup, generates a missing id and
 * stamps the creation time. Updates pass through validateUpdateEntity, which requires an id,
 * validates the UpdateGroup and stamps the update time. Merges pick one of the two depending on
 * whether the id is null. Every method runs in a Spring transaction that rolls back on any
 * Throwable, and submit routes stateful entities through commands looked up in commandFactory.
 */
package com.dallalix.ctsp.web.service.simple;

import cn.hutool.core.util.ObjectUtil;

import com.google.common.collect.Lists;
import com.dallalix.ctsp.lang.Validate;
import com.dallalix.ctsp.lang.exception.NotFoundException;
import com.dallalix.ctsp.lang.exception.NotSupportedException;
import com.dallalix.ctsp.lang.id.IDGenerator;
import com.dallalix.ctsp.orm.dsl.Delete;
import com.dallalix.ctsp.orm.dsl.Query;
import com.dallalix.ctsp.orm.param.Param;
import com.dallalix.ctsp.orm.param.UpdateParam;
import com.dallalix.ctsp.web.dao.CrudDao;
import com.dallalix.ctsp.web.entity.CreatorRecordableBean;
import com.dallalix.ctsp.web.entity.CreatorRecordableBeanWithCode;
import com.dallalix.ctsp.web.entity.CrudEntity;
import com.dallalix.ctsp.web.entity.StatefulBean;
import com.dallalix.ctsp.web.entity.UpdaterRecordableBean;
import com.dallalix.ctsp.web.entity.UpdaterRecordableBeanWithCode;
import com.dallalix.ctsp.web.service.Command;
import com.dallalix.ctsp.web.service.CommandFactory;
import com.dallalix.ctsp.web.service.CrudService;
import com.dallalix.ctsp.web.service.constant.I18nConstant;
import com.dallalix.ctsp.web.service.simple.command.StatusCommandFactory;
import com.dallalix.ctsp.web.validator.group.CreateGroup;
import com.dallalix.ctsp.web.validator.group.UpdateGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * 具备标准的增删改查逻辑的CrudService，子类需根据特定实体类进行扩展
 * <p>
 * 注意，子类需<b>必须实现</b>{@link #getDao()}函数
 * <p>
 * 需要特殊处理的函数，可以对此类进行扩展 <b>强烈建议不要修改此类</b>
 *
 * @param <E>
 * @param <PK>
 * @see CrudDao
 * @see CrudService
 */
@Transactional(rollbackFor = Throwable.class)
public abstract class ImplicitCrudEntityService<E extends CrudEntity<PK>, PK extends Serializable>
    extends
        AbstractService<E, PK>
    implements
        CrudService<E, PK>,
        ApplicationContextAware {

    /**
     * Filled in by Spring through setApplicationContext.
     */
    protected ApplicationContext applicationContext;
    /**
     * Resolves command ids in both submit methods and can be replaced with setCommandFactory.
     */
    protected CommandFactory commandFactory = new StatusCommandFactory();
    
    /**
     * 获得ID生成器
     * @return
     */
    protected IDGenerator<PK> getIDGenerator() {
        // Called only from validateCreateEntity, when an entity reaches insert or merge without an
        // id. Subclasses override it to supply their own key scheme.
        return IDGenerator.AUTO;
    }

    public void setApplicationContext(ApplicationContext applicationContext)
        throws BeansException {
        this.applicationContext = applicationContext;
    }

    /**
     * Every storage operation in this class goes through this DAO. The abstract service subclasses
     * in this package return an injected instance.
     */
    @Override
    public abstract CrudDao<E, PK> getDao();

    /**
     * The parameter goes straight to the DAO, so none of the entity validation or timestamp hooks
     * run.
     */
    public int update(UpdateParam<E> data) {
        return getDao().update(data);
    }

    public int patch(UpdateParam<E> data) {
        return getDao().patch(data);
    }

    /**
     * Brings the stored rows that match updateParam in line with its data list. When the list is
     * empty, all matching rows are deleted. When nothing matches, the whole list is merged.
     * Otherwise the entities are split into update, insert and delete sets, and the three counts
     * are summed.
     */
    public int mergeBatch(UpdateParam<List<E>> updateParam) {
        List<E> existingEntities = select(updateParam);
        List<E> preparedEntities = updateParam.getData();
        if (CollectionUtils.isEmpty(preparedEntities)) {
            return delete(updateParam);
        } else if (CollectionUtils.isEmpty(existingEntities)) {
            return merge(preparedEntities)
                    .size();
        } else {
            // Membership is decided by entity equality. For example, prepared {A,B} and existing
            // {B,C} give update {B}, insert {A} and delete {C}, so the method returns 3 when the
            // batch update reports 1.
            Collection<E> preparedUpdateEntites = CollectionUtils.intersection(preparedEntities, existingEntities);
            int size = 0;
            if (CollectionUtils.isNotEmpty(preparedUpdateEntites)) {
                // update(Collection) validates and timestamps each entity before the DAO call.
                size += update(preparedUpdateEntites);
            }
            Collection<E> preparedInsertEntites = CollectionUtils.removeAll(preparedEntities, preparedUpdateEntites);
            if (CollectionUtils.isNotEmpty(preparedInsertEntites)) {
                // Inserted rows are counted by the size of the input set, not by the DAO's result.
                size += preparedInsertEntites.size();
                insert(preparedInsertEntites);
            }
            Collection<E> preparedDeleteEntites = CollectionUtils.removeAll(existingEntities, preparedUpdateEntites);
            if (CollectionUtils.isNotEmpty(preparedDeleteEntites)) {
                size += preparedDeleteEntites.size();
                // The DAO deletes the entities directly, copied into a list, so an override of
                // delete(PK) in a subclass is not involved.
                getDao().delete(new ArrayList<>(preparedDeleteEntites));
            }
            return size;
        }

    }

    /**
     * Deletes the rows matching the condition and returns the DAO's count.
     */
    public int delete(Param param) {
        return getDao().delete(param);
    }

    @Override
    public int delete(PK pk) {
        Assert.notNull(pk, "parameter can not be null");
        // Deletes by the id column and returns the number of affected rows.
        return createDelete().where("id", pk).exec();
    }

    /**
     * 局部更新。对属性值不为null的字段进行更新
     *
     * @param entity 必须包含主键
     * @return 成功返回主键
     */
    @Override
    public PK patch(E entity) {
        // The entity's own id is used, and patch(PK, E) rejects a null one.
        return patch(entity.getId(), entity);
    }

    /**
     * 局部更新。对属性值不为null的字段进行更新
     *
     * @param pk 主键值
     * @param entity
     * @return 成功返回主键
     */
    @Override
    public PK patch(PK pk, E entity) {
        Assert.notNull(pk, "primary key can not be null");
        Assert.notNull(entity, "entity can not be null");
        // The pk argument overwrites any id already on the entity. Only UpdateGroup validation
        // follows: there is no validateId call and no update timestamp, unlike update.
        entity.setId(pk);
        tryValidate(entity, UpdateGroup.class);
        return getDao().patch(entity);
    }

    /**
     * 批量局部更新
     *
     * @param entities
     * @return 影响记录条目
     */
    public int patch(Collection<E> entities) {
        // The entities go to the DAO without any validation.
        return CollectionUtils.size(getDao().patch(entities));
    }

    /**
     * 更新
     *
     * @param pk 实体的ID
     * @param entity
     * @return 实体的ID
     */
    @Override
    public PK update(PK pk, E entity) {
        // Setting the id first means validateUpdateEntity's non-null id check applies to pk.
        entity.setId(pk);
        validateUpdateEntity(entity);
        return getDao().update(entity);
    }

    /**
     * 更新
     *
     * @param entity 已经存在ID字段的实体
     * @return 成功返回主键
     */
    @Override
    public PK update(E entity) {
        // Delegating to update(PK, E) keeps validation and timestamping in a single path.
        return update(entity.getId(), entity);
    }

    /**
     * 批量更新
     *
     * @param entities
     * @return
     */

    public int update(Collection<E> entities) {
        // Every entity is validated and timestamped before the DAO call, so one invalid entity
        // stops the whole batch before anything is written.
        entities.stream()
                .forEach(this::validateUpdateEntity);
        return CollectionUtils.size(getDao().update(entities));
    }

    /**
     * 实体合并操作。若pk为空，则插入
     *
     * @param entity
     * @return
     */
    @Override
    public PK merge(E entity) {
        // validateMergeEntity chooses the create or update checks by whether the id is null, and
        // the DAO's upsert then writes the row.
        validateMergeEntity(entity);
        return getDao().upsert(entity);
    }

    /**
     * 批量合并实体实体。
     * <p>
     * 合并规则与{@link #merge(CrudEntity)}一致
     *
     * @param entities
     * @return
     */
    public List<PK> merge(Collection<E> entities) {
        // A null or empty input returns a new empty list without calling the DAO.
        if (CollectionUtils.isEmpty(entities)) {
            return Lists.newArrayList();
        }
        entities.stream()
                .forEach(this::validateMergeEntity);
        return getDao().upsert(entities);
    }

    /**
     * 插入
     *
     * @param entity
     * @return 主键
     */
    @Override
    public PK insert(E entity) {
        validateCreateEntity(entity);
        return getDao().insert(entity);
    }

    /**
     * 批量插入
     *
     * @param entities
     * @return 主键数组
     * @see #insert(CrudEntity)
     */
    public List<PK> insert(Collection<E> entities) {
        // Each entity is validated, and given an id and creation time, before the batch insert
        // runs.
        entities.stream()
                .forEach(this::validateCreateEntity);
        return getDao().insert(entities);
    }

    /**
     * 校验并初始化即将插入到DB的对象
     *
     * @param entity
     */
    protected void validateCreateEntity(E entity) {
        // validateId runs first, so a blank String id such as "  " becomes null and then receives
        // a generated id below.
        validateId(entity);
        tryValidate(entity, CreateGroup.class);
        if (entity.getId() == null) {
            // Only an entity still without an id gets a generated one; an id supplied by the
            // caller is kept.
            entity.setId(getIDGenerator()
                    .generate());
        }
        // Only the two recordable types get a creation time; other entities are left unchanged.
        if (entity instanceof CreatorRecordableBeanWithCode) {
            ((CreatorRecordableBeanWithCode)entity).setCreateTimeNow();
        } else if (entity instanceof CreatorRecordableBean) {
            ((CreatorRecordableBean)entity).setCreateTimeNow();
        }
    }

    /**
     * 校验更新DB的对象
     *
     * @param entity
     */
    protected void validateUpdateEntity(E entity) {
        validateId(entity);
        // Because validateId runs first, a blank String id fails here as null.
        Validate.notNull(entity.getId(), "id cannot be null");

        tryValidate(entity, UpdateGroup.class);
        // Only the two updater-recordable types get an update time.
        if (entity instanceof UpdaterRecordableBeanWithCode) {
            ((UpdaterRecordableBeanWithCode)entity).setUpdateTimeNow();
        } else if (entity instanceof UpdaterRecordableBean) {
            ((UpdaterRecordableBean)entity).setUpdateTimeNow();
        }
    }

    /**
     * 校验即将合并操作的对象
     *
     * @param entity
     */
    protected void validateMergeEntity(E entity) {
        // A null id means the entity is new, so it gets the create checks and a generated id; any
        // other id gets the update checks.
        if (ObjectUtil.isNull(entity.getId())) {
            validateCreateEntity(entity);
        } else {
            validateUpdateEntity(entity);
        }
    }

    /**
     * 验证并初始化id字段
     * <p>
     * 若id的类型为String并且为空白，则设置为null
     * <p>
     * 若id的类型为String并且String内容包含非字母数字下划线或短横线，则抛出异常
     *
     * @param entity
     */
    protected void validateId(E entity) {
        Validate.notNull(entity, "entity cannot be null");
        // check primary key
        if (entity.getId() != null && entity.getId() instanceof String) {
            if (StringUtils.isBlank(String.valueOf(entity.getId()))) {
                entity.setId(null);
            } else {
                // The pattern allows letters, digits, underscore and hyphen. For example "ab_1-2"
                // matches and "a.b" does not. The result goes to tryValidateProperty under
                // property id with the ID_MATCH_TIPS message key.
                tryValidateProperty(entity.getId()
                        .toString()
                        .matches("[a-zA-Z0-9_\\-]+"), "id", I18nConstant.ID_MATCH_TIPS);
            }
        }
    }

    @Override
    @Transactional(readOnly = true)
    public E get(PK pk) {
        // Runs in a read-only transaction.
        return getDao().findOne(pk);
    }

    /**
     * 批量获取
     *
     * @param id
     * @return
     */
    public List<E> get(List<PK> id) {
        // A null or empty id list returns an empty list without querying; otherwise all matches
        // are fetched in one unpaged in query.
        if (id == null || id.isEmpty()) {
            return new ArrayList<>();
        }
        return createQuery().where()
                .in("id", id)
                .listNoPaging();
    }

    /**
     * <p>
     * 此函数通过{@link Command}执行提交动作，并非直接执行插入或者更新操作。
     */
    @Override
    public int submit(E entity, String commandId, String comment) {
        Command command = commandFactory.get(commandId);
        if (command == null) {
            // An unknown command id raises NotFoundException before the entity is examined.
            throw new NotFoundException(String.format("command[id:%s] not found", commandId));
        }
        // Only StatefulBean entities can run commands; any other entity raises
        // NotSupportedException.
        if (entity instanceof StatefulBean) {
            return command.runCommand((StatefulBean<?>)entity, (CrudService) this);
        } else {
            throw new NotSupportedException(String.format("command mode not supported for entity[%s], must extends from StatefulBean",
                                                          entity.getClass()));
        }
    }

    public int submit(Collection<E> datas, String commandId, String comment) {
        Command command = commandFactory.get(commandId);
        if (command == null) {
            throw new NotFoundException(String.format("command[id:%s] not found", commandId));
        }
        // The per-entity results are summed with addExact, so an int overflow throws
        // ArithmeticException, and an empty collection yields 0.
        return datas.stream()
                .mapToInt(entity -> {
                    return command.runCommand((StatefulBean)entity, (CrudService) this);
                    })
                .reduce(Math::addExact)
                .orElse(0);
    }

    /**
     * Returns true when no row has the given column equal to value. For example, a total of 0
     * gives true and 1 gives false. Both arguments must be non-blank.
     */
    public boolean checkUnique(String name, String value) {
        Validate.notBlank(name, "unique column cannot be blank.");
        Validate.notBlank(value, "unique columne[%s]'s check value cannot be blank.", name);
        long total = createQuery().where(name, value)
                .total();
        return total <= 0;
    }

    public void setCommandFactory(CommandFactory commandFactory) {
        this.commandFactory = commandFactory;
    }


}
