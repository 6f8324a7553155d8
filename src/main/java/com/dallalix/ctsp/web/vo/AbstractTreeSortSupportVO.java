/*
 * Abstract VO base for sortable tree nodes that adds children, path, sort index and level to the
 * CRUD VO fields. It also records the concrete entity and child VO classes, which are kept out of
 * JSON and persistence.
 */
package com.dallalix.ctsp.web.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.dallalix.ctsp.lang.ClassUtil;
import com.dallalix.ctsp.web.entity.Entity;
import com.dallalix.ctsp.web.entity.TreeSortSupportBean;
import com.dallalix.ctsp.web.entity.TreeSupportBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

import javax.persistence.Transient;

/**
 * 定义了树 及排序基础信息的 VO 类型
 *
 * @param <E>     实体类
 * @param <VO>    子树VO
 */
// equals/hashCode deliberately compare none of the fields
@Data
@EqualsAndHashCode(exclude = {"entityType", "childrenEntityClass", "children", "path", "sortIndex", "level"})
@SuppressWarnings("unused")
public abstract class AbstractTreeSortSupportVO<E extends Entity, VO extends TreeSupportBean, PK> extends AbstractCrudVO<E, PK> implements TreeSortSupportBean<VO, PK> {

    // Filled per instance by passing getClass() and index 0 (E's position) to
    // ClassUtil.getGenericType, so the result follows the concrete subclass; being final, Lombok
    // generates only a getter.
    @Transient
    @JSONField(serialize = false, deserialize = false)
    protected final Class<E> entityType = ClassUtil.getGenericType(getClass(), 0);
    // Index 1 matches the VO type parameter, the element type of children.
    @Transient
    @JSONField(serialize = false, deserialize = false)
    protected final Class<VO> childrenEntityClass = ClassUtil.getGenericType(getClass(), 1);


    private List<VO> children;


    private String path;


    private Long sortIndex;


    private Integer level;

}
