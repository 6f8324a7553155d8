/*
 * Tests ReflectionUtil.repackage, which returns the given object with some fields set to null
 * according to a Param. When the Param names includes, every field outside them is nulled. When it
 * names only excludes, just those fields are nulled, and the excludes set is left with the same
 * contents.
 */
package com.dallalix.ctsp.web.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashSet;

import com.dallalix.ctsp.orm.param.Param;
import com.dallalix.ctsp.web.dao.util.ReflectionUtil;

import org.junit.Test;

public class ReflectionUtilTest {

    static class Row {
        String id = "1";
        String name = "n";
        String secret = "s";
    }

    @Test
    public void repackageNullsTheFieldsThatIncludesLeaveOut() {
        Param param = new Param();
        param.setIncludes(new HashSet<>(Arrays.asList("id", "name")));

        // Row starts with all three fields filled, so any null afterwards shows that repackage
        // cleared it.
        Row row = ReflectionUtil.repackage(new Row(), param);

        assertEquals("1", row.id);
        assertEquals("n", row.name);
        assertNull(row.secret);
    }

    @Test
    public void repackageWithoutIncludesNullsTheExcludes() {
        Param param = new Param();
        param.setExcludes(new HashSet<>(Arrays.asList("secret")));

        Row row = ReflectionUtil.repackage(new Row(), param);

        assertEquals("n", row.name);
        assertNull(row.secret);
        // Checks that repackage leaves the caller's excludes set with the same contents after it
        // has been used.
        assertEquals(new HashSet<>(Arrays.asList("secret")), param.getExcludes());
    }
}
