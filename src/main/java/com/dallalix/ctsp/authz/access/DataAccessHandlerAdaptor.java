/*
 * Routes an intercepted call to one of three hooks, chosen by the kind of argument it carries: an
 * update parameter, a query parameter or a value object.
 */
package com.dallalix.ctsp.authz.access;

import com.dallalix.ctsp.authz.entity.AuthContext;
import com.dallalix.ctsp.orm.param.Param;
import com.dallalix.ctsp.orm.param.UpdateParam;
import com.dallalix.ctsp.web.aop.context.MethodInterceptorContext;
import com.dallalix.ctsp.web.vo.VO;

import java.util.Optional;

public abstract class DataAccessHandlerAdaptor implements DataAccessHandler {


    @Override
    public boolean handle(AuthContext authContext) {
        MethodInterceptorContext paramContext = authContext.getParamContext();

        // Update parameters are checked first, then query parameters, then value objects. Only the
        // first match is handled, so the order of these checks decides which hook runs.
        Optional<UpdateParam> updateParamOptional = paramContext.getParameter(UpdateParam.class);
        if (updateParamOptional.isPresent()) {
            return handleUpdate(authContext, updateParamOptional.get());
        }
        Optional<Param> paramOptional = paramContext.getParameter(Param.class);
        if (paramOptional.isPresent()) {
            return handleQuery(authContext, paramOptional.get());
        }
        Optional<VO> entityOptional = paramContext.getParameter(VO.class);
        if (entityOptional.isPresent()) {
            return handleVo(authContext, entityOptional.get());
        }
        // A call carrying none of these argument types is allowed through unchanged.
        return true;
    }

    protected abstract boolean handleVo(AuthContext authContext, VO t);

    protected abstract boolean handleQuery(AuthContext authContext, Param t);

    protected abstract boolean handleUpdate(AuthContext authContext, UpdateParam t);
}
