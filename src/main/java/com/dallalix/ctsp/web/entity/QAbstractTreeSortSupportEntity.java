/*
 * Querydsl query type for AbstractTreeSortSupportEntity. It chains to QAbstractCrudEntity through
 * _super, which in turn chains to QAbstractPlainCrudEntity, so all nine audit paths come from that
 * chain on this same metadata. Only level, path and sortIndex are created here. children,
 * entityType and childrenEntityClass get no path because they are @Transient.
 */
package com.dallalix.ctsp.web.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * com.dallalix.ctsp.web.entity.QAbstractTreeSortSupportEntity is a Querydsl query type for AbstractTreeSortSupportEntity
 */
public class QAbstractTreeSortSupportEntity extends EntityPathBase<AbstractTreeSortSupportEntity<? extends TreeSupportBean,?>> {

    private static final long serialVersionUID = 1464526994L;

    /**
     * Default instance with the variable name abstractTreeSortSupportEntity.
     */
    public static final QAbstractTreeSortSupportEntity abstractTreeSortSupportEntity = new QAbstractTreeSortSupportEntity("abstractTreeSortSupportEntity");

    /**
     * This field must come before the inherited fields below, since their initializers read from
     * it in declaration order.
     */
    public final QAbstractCrudEntity _super = new QAbstractCrudEntity(this);

    //inherited
    public final StringPath createDeptCode = _super.createDeptCode;

    //inherited
    public final StringPath createDeptName = _super.createDeptName;

    //inherited
    public final NumberPath<Long> createTime = _super.createTime;

    //inherited
    public final StringPath creatorCode = _super.creatorCode;

    //inherited
    public final StringPath creatorName = _super.creatorName;

    public final NumberPath<Integer> level = createNumber("level", Integer.class);

    /**
     * This field stands for the entity's path column and is unrelated to the Path parameter that
     * one constructor takes.
     */
    public final StringPath path = createString("path");

    public final NumberPath<Long> sortIndex = createNumber("sortIndex", Long.class);

    //inherited
    public final NumberPath<Integer> status = _super.status;

    //inherited
    public final StringPath updaterCode = _super.updaterCode;

    //inherited
    public final StringPath updaterName = _super.updaterName;

    //inherited
    public final NumberPath<Long> updateTime = _super.updateTime;

    @SuppressWarnings("all")
    public QAbstractTreeSortSupportEntity(String variable) {
        // A raw cast is used because the class literal cannot express the bounded wildcard
        // arguments.
        super((Class) AbstractTreeSortSupportEntity.class, PathMetadataFactory.forVariable(variable));
    }

    @SuppressWarnings("all")
    public QAbstractTreeSortSupportEntity(Path<? extends AbstractTreeSortSupportEntity> path) {
        super((Class) path.getType(), path.getMetadata());
    }

    @SuppressWarnings("all")
    public QAbstractTreeSortSupportEntity(PathMetadata metadata) {
        super((Class) AbstractTreeSortSupportEntity.class, metadata);
    }

}
