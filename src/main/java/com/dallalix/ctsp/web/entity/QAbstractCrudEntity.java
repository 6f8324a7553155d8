/*
 * Querydsl query type for AbstractCrudEntity, in which each public path field stands for one
 * persistent property for use in predicates and ordering. The six audit paths declared by
 * AbstractPlainCrudEntity come from a _super QAbstractPlainCrudEntity built on this same path, so
 * they share its alias. Only the three name paths are created here.
 */
package com.dallalix.ctsp.web.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * com.dallalix.ctsp.web.entity.QAbstractCrudEntity is a Querydsl query type for AbstractCrudEntity
 */
public class QAbstractCrudEntity extends EntityPathBase<AbstractCrudEntity<?>> {

    private static final long serialVersionUID = -1517682363L;

    /**
     * Shared default instance with the variable name abstractCrudEntity, for queries that need a
     * single alias.
     */
    public static final QAbstractCrudEntity abstractCrudEntity = new QAbstractCrudEntity("abstractCrudEntity");

    /**
     * This field must be initialized before the inherited path fields below, because initializers
     * run in order and those fields read from it.
     */
    public final QAbstractPlainCrudEntity _super = new QAbstractPlainCrudEntity(this);

    //inherited
    public final StringPath createDeptCode = _super.createDeptCode;

    public final StringPath createDeptName = createString("createDeptName");

    //inherited
    public final NumberPath<Long> createTime = _super.createTime;

    //inherited
    public final StringPath creatorCode = _super.creatorCode;

    public final StringPath creatorName = createString("creatorName");

    //inherited
    public final NumberPath<Integer> status = _super.status;

    //inherited
    public final StringPath updaterCode = _super.updaterCode;

    public final StringPath updaterName = createString("updaterName");

    //inherited
    public final NumberPath<Long> updateTime = _super.updateTime;

    @SuppressWarnings("all")
    public QAbstractCrudEntity(String variable) {
        // The raw Class cast is needed because the class literal cannot carry the wildcard type
        // argument of AbstractCrudEntity.
        super((Class) AbstractCrudEntity.class, PathMetadataFactory.forVariable(variable));
    }

    @SuppressWarnings("all")
    public QAbstractCrudEntity(Path<? extends AbstractCrudEntity> path) {
        // Reuses the type and metadata of an existing path, as QAbstractTreeSortSupportEntity does
        // when it passes itself as _super.
        super((Class) path.getType(), path.getMetadata());
    }

    @SuppressWarnings("all")
    public QAbstractCrudEntity(PathMetadata metadata) {
        super((Class) AbstractCrudEntity.class, metadata);
    }

}
