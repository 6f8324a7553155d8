package com.dallalix.ctsp.web.entity.param;

import com.dallalix.ctsp.orm.param.Param;
import com.dallalix.ctsp.orm.param.UpdateParam;
import com.dallalix.ctsp.web.entity.Entity;

/**
 * 实体专用更新参数
 * @param <T> entity
 */
public class UpdateParamEntity<T> extends UpdateParam<T> implements Entity {

    public UpdateParamEntity() {
    }

    public UpdateParamEntity(T data) {
        super(data);
    }

    public static <T> UpdateParamEntity<T> build(T data) {
        return new UpdateParamEntity<>(data);
    }

    public static <T> UpdateParamEntity<T> build(T data, String field, Object value) {
        return (UpdateParamEntity<T>) new UpdateParamEntity<>(data).where(field, value);
    }

    /**
     * 使用旧的param和数据，构建新的UpdateParam
     * 如使用id查找的旧数据，根据旧数据的业务id来构建新的update param
     *
     * @param param 旧有的 param
     * @param data  数据
     * @param <T>   数据类型
     * @param <P>   参数类型
     * @return 更新参数
     */
    public static <T, P extends Param> UpdateParamEntity<T> build(P param, T data) {
        // The clone is typed by the class passed in. setData then replaces whatever data the clone
        // carried, so the old param's data never reaches the update.
        UpdateParamEntity<T> updateParamEntity = (UpdateParamEntity<T>) param.clone(UpdateParamEntity.class);
        updateParamEntity.setData(data);
        return updateParamEntity;
    }
}
