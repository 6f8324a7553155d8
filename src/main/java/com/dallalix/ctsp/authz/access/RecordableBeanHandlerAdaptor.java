/*
 * Base class for recordable-bean handlers. It finds the handler's entity type when constructed,
 * runs the subclass logic only for beans of that type, and logs any failure instead of rethrowing
 * it.
 */
package com.dallalix.ctsp.authz.access;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.lang.ClassUtil;
import com.dallalix.ctsp.web.entity.RecordableBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RecordableBeanHandlerAdaptor<E extends RecordableBean> implements RecordableBeanHandler {

    private Class<E> entityClass;
    private Logger logger = LoggerFactory.getLogger(getClass());

    public RecordableBeanHandlerAdaptor() {
        // Takes the first generic type argument from the concrete subclass, which accept then
        // uses.
        entityClass = ClassUtil.getGenericType(getClass(), 0);
    }

    @Override
    public void handle(RecordableBean entity, Authentication auth) {
        if (entity == null) {
            return;
        }
        if (accept(entity)) {
            try {
                // The unchecked cast holds because accept has already confirmed the bean's type.
                handleSilently((E) entity, auth);
            } catch (Exception e) {
                // The bean is logged as JSON and the exception is not rethrown, so one failing
                // handler does not stop the other handlers.
                logger.error(String.format("RecordableBeanHandler exception, entity:[%s], auth:[%s] ", JSONObject.toJSONString(entity), auth), e);
            }
        }
    }


    /**
     * 处理实体; 抛出的异常由 handle 捕获并记录日志
     */
    protected abstract void handleSilently(E entity, Authentication auth);

    protected boolean accept(RecordableBean entity) {
        // Subclasses of the entity type are accepted, as well as the type itself.
        return entityClass.isAssignableFrom(entity.getClass());
    }
}
