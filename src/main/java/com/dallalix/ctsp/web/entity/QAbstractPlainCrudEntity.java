/*
 * Querydsl query type for AbstractPlainCrudEntity, with one path per audit column: status, the
 * creator, updater and department codes, and the two Long times. Subclass query types build an
 * instance on their own path and reuse its fields.
 */
package com.dallalix.ctsp.web.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * com.dallalix.ctsp.web.entity.QAbstractPlainCrudEntity is a Querydsl query type for AbstractPlainCrudEntity
 */
public class QAbstractPlainCrudEntity extends EntityPathBase<AbstractPlainCrudEntity<?>> {

    private static final long serialVersionUID = 435092519L;

    /**
     * Default instance with the variable name abstractPlainCrudEntity.
     */
    public static final QAbstractPlainCrudEntity abstractPlainCrudEntity = new QAbstractPlainCrudEntity("abstractPlainCrudEntity");

    /**
     * createString and createNumber register child paths under this path's metadata, named after
     * the entity's property names.
     */
    public final StringPath createDeptCode = createString("createDeptCode");

    public final NumberPath<Long> createTime = createNumber("createTime", Long.class);

    public final StringPath creatorCode = createString("creatorCode");

    /**
     * Typed as Integer to match the Integer status field of the entity.
     */
    public final NumberPath<Integer> status = createNumber("status", Integer.class);

    public final StringPath updaterCode = createString("updaterCode");

    public final NumberPath<Long> updateTime = createNumber("updateTime", Long.class);

    @SuppressWarnings("all")
    public QAbstractPlainCrudEntity(String variable) {
        super((Class) AbstractPlainCrudEntity.class, PathMetadataFactory.forVariable(variable));
    }

    @SuppressWarnings("all")
    public QAbstractPlainCrudEntity(Path<? extends AbstractPlainCrudEntity> path) {
        // QAbstractCrudEntity's _super uses this constructor, so its paths resolve against the
        // subclass's alias rather than a separate root.
        super((Class) path.getType(), path.getMetadata());
    }

    @SuppressWarnings("all")
    public QAbstractPlainCrudEntity(PathMetadata metadata) {
        super((Class) AbstractPlainCrudEntity.class, metadata);
    }

}
