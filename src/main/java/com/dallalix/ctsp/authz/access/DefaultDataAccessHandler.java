/*
 * Applies data-access handling according to the argument kind. Value objects are passed to every
 * injected recordable-bean handler, and queries get the context's data-access terms appended.
 * Updates are passed to every handler except the two creation handlers and also get those terms.
 * Both handler lists are injected through optional varargs setters.
 */
package com.dallalix.ctsp.authz.access;

import com.dallalix.ctsp.authz.entity.AuthContext;
import com.dallalix.ctsp.orm.param.Param;
import com.dallalix.ctsp.orm.param.Term;
import com.dallalix.ctsp.orm.param.UpdateParam;
import com.dallalix.ctsp.web.entity.RecordableBean;
import com.dallalix.ctsp.web.entity.param.UpdateParamEntity;
import com.dallalix.ctsp.web.vo.VO;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class DefaultDataAccessHandler extends DataAccessHandlerAdaptor {

    private static final Logger log = LoggerFactory.getLogger(DefaultDataAccessHandler.class);


    private List<RecordableBeanHandler> dataScopeHandlers;

    private List<CustomDataAccessHandler> customDataAccessHandlers;

    @Autowired(required = false)
    public void setDataScopeHandlers(RecordableBeanHandler... dataScopeHandlers) {
        this.dataScopeHandlers = Arrays.asList(dataScopeHandlers);
    }

    @Autowired(required = false)
    public void setDataAccessCustomerHandler(CustomDataAccessHandler... customDataAccessHandlers) {
        this.customDataAccessHandlers = Arrays.asList(customDataAccessHandlers);
    }

    @Override
    protected boolean handleVo(AuthContext authContext, VO target) {
        if (target instanceof RecordableBean) {
            // Each handler checks the bean type itself, so passing the bean to every handler is
            // enough. Handlers only change the bean, and the call is always allowed.
            dataScopeHandlers.stream().forEach(h -> h.handle((RecordableBean) target, authContext.getAuthentication()));
        }
        return true;
    }

    @Override
    protected boolean handleQuery(AuthContext authContext, Param target) {
        List<Term> terms = authContext.getDataAccessTerms();
        // Terms are attached only when there are some, so a query with no restriction stays as it
        // is.
        if(CollectionUtils.isNotEmpty(terms)) {
            target.addTerms(terms);
        }
        return true;
    }

    @Override
    protected boolean handleUpdate(AuthContext authContext, UpdateParam target) {
        // The cast expects every UpdateParam that reaches this method to be an UpdateParamEntity.
        UpdateParamEntity param = (UpdateParamEntity) target;
        if (param.getData() instanceof RecordableBean) {
            // The creator and creating-department handlers are skipped, so an update never
            // overwrites who created the record or which department created it.
            dataScopeHandlers.stream().filter(h -> !(h instanceof CreatorRecordableBeanHandler || h instanceof CreateDepartmentRecordableBeanHandler))
                    .forEach(h -> h.handle((RecordableBean) param.getData(), authContext.getAuthentication()));
        }
        List<Term> terms = authContext.getDataAccessTerms();
        // The context's terms are added here as well, which limits the rows that the update can
        // change.
        param.addTerms(terms);
        return true;
    }
}
