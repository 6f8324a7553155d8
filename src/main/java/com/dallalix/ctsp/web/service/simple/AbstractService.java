package com.dallalix.ctsp.web.service.simple;

import com.dallalix.ctsp.lang.ClassUtil;
import com.dallalix.ctsp.lang.exception.NotFoundException;
import com.dallalix.ctsp.lang.validate.SimpleValidateResults;
import com.dallalix.ctsp.lang.validate.ValidationException;
import com.dallalix.ctsp.orm.dsl.Delete;
import com.dallalix.ctsp.orm.dsl.Query;
import com.dallalix.ctsp.orm.param.Param;
import com.dallalix.ctsp.orm.param.QueryParam;
import com.dallalix.ctsp.web.dao.CrudDao;
import com.dallalix.ctsp.web.entity.page.PagerResult;
import com.dallalix.ctsp.web.entity.param.DeleteParamEntity;
import com.dallalix.ctsp.web.entity.param.QueryParamEntity;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

/**
 * Base of the services: validation, and queries and deletes through the DAO of {@link #getDao()}.
 *
 * @param <E>  entity type
 * @param <PK> primary key type
 */
public abstract class AbstractService<E, PK extends Serializable> {

    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

    /**
     * The DAO every query, update and delete goes through.
     */
    public abstract CrudDao<E, PK> getDao();

    /**
     * Validates the bean's constraints of the given groups; throws a ValidationException with one
     * result per failed field.
     */
    protected void tryValidate(Object bean, Class<?>... groups) {
        Set<ConstraintViolation<Object>> violations = VALIDATOR.validate(bean, groups);
        if (!violations.isEmpty()) {
            SimpleValidateResults results = new SimpleValidateResults();
            violations.forEach(v -> results.addResult(v.getPropertyPath().toString(), v.getMessage()));
            throw new ValidationException(results);
        }
    }

    /**
     * Throws a ValidationException for the field when the check failed.
     */
    protected void tryValidateProperty(boolean success, String field, String message) {
        if (!success) {
            throw new ValidationException(new SimpleValidateResults().addResult(field, message));
        }
    }

    /**
     * Throws a NotFoundException when the data is null.
     */
    protected void assertNotNull(Object data) {
        if (data == null) {
            throw new NotFoundException("data not found");
        }
    }

    /**
     * The primary key type, given as the second type argument by the subclass.
     */
    protected Class<PK> getPrimaryKeyType() {
        return ClassUtil.getGenericType(getClass(), 1);
    }

    public List<E> select(Param param) {
        return getDao().query(param);
    }

    public PagerResult<E> selectPager(QueryParam param) {
        return getDao().selectPager(param);
    }

    /**
     * A query over a new param that ends in the DAO's query or count.
     */
    protected Query<E, QueryParamEntity> createQuery() {
        CrudDao<E, PK> dao = getDao();
        return new Query<>(new QueryParamEntity(), dao::query, dao::count);
    }

    /**
     * A delete over a new param that ends in the DAO's delete.
     */
    protected Delete<DeleteParamEntity> createDelete() {
        CrudDao<E, PK> dao = getDao();
        return new Delete<>(new DeleteParamEntity(), dao::delete);
    }
}
