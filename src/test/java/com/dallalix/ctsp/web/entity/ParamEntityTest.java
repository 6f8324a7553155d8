package com.dallalix.ctsp.web.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import com.dallalix.ctsp.orm.param.Param;
import com.dallalix.ctsp.orm.param.QueryParam;
import com.dallalix.ctsp.orm.param.Term;
import com.dallalix.ctsp.orm.param.TermEnum;
import com.dallalix.ctsp.web.entity.param.DeleteParamEntity;
import com.dallalix.ctsp.web.entity.param.QueryParamEntity;
import com.dallalix.ctsp.web.entity.param.UpdateParamEntity;

import org.junit.Test;

public class ParamEntityTest {

    private static void assertSingleTerm(Param param, String column, Object value) {
        assertEquals(1, param.getTerms().size());
        Term term = param.getTerms().get(0);
        assertEquals(column, term.getColumn());
        assertEquals(TermEnum.eq, term.getTermType());
        assertEquals(value, term.getValue());
    }

    @Test
    public void queryAndDeleteParamsCarryTheirTerms() {
        assertTrue(QueryParamEntity.empty().getTerms().isEmpty());
        assertNotSame(QueryParamEntity.empty(), QueryParamEntity.empty());
        assertSingleTerm(QueryParamEntity.single("name", "x"), "name", "x");

        DeleteParamEntity delete = DeleteParamEntity.build();
        delete.where("id", 3);
        assertSingleTerm(delete, "id", 3);
        assertTrue(DeleteParamEntity.build().getTerms().isEmpty());
    }

    @Test
    public void updateParamsCarryDataAndTerms() {
        assertEquals("data", UpdateParamEntity.build("data").getData());

        UpdateParamEntity<String> byField = UpdateParamEntity.build("data", "id", 7);
        assertEquals("data", byField.getData());
        assertSingleTerm(byField, "id", 7);

        QueryParam old = QueryParamEntity.single("code", "c1");
        old.setIncludes(Collections.singleton("name"));
        Object newData = new Object();
        UpdateParamEntity<Object> fromOld = UpdateParamEntity.build(old, newData);
        assertSame(newData, fromOld.getData());
        assertSingleTerm(fromOld, "code", "c1");
        assertEquals(Collections.singleton("name"), fromOld.getIncludes());
    }
}
