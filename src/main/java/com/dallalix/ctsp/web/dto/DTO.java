package com.dallalix.ctsp.web.dto;

import com.dallalix.ctsp.lang.mapper.ConvertFrom;
import com.dallalix.ctsp.lang.mapper.ConvertTo;

import java.io.Serializable;

/**
 * 基于CRUDObject的统一封装的DTO接口，最简单的依赖于泛型的封装，用于展示层的对象
 * <p>
 * 实现该DTO后，封装了以下特性：<br/>
 * <ul>
 * <li>有标准的{@code CRUDObject} 的getId，setId操作，也就是标准的Crud操作</li>
 * <li>继承了{@code ConvertTo} 接口，传递性的获得了convertTo操作</li>
 * <li>继承了{@code ConvertFrom} 接口，也传递性的获得了convertFrom操作</li>
 * </ul>
 * </p>
 * <p>注意，{@code CRUDObject},{@code ConvertTo},{@code ConvertFrom}分别有着泛型参数</p>
 *
 *
 * @see BaseDTO
 *
 */
public interface DTO<E,PK> extends Serializable, ConvertTo<E>, ConvertFrom<E> {

    /**
     * Same id contract as PrimaryKeyBean, so a DTO carries the entity's key.
     */
    PK getId();

    /**
     * Callers go through this setter, so the id type must stay PK to match the entity.
     */
    void setId(PK id);

}
