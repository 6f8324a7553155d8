/*
 * Tests paging helpers without a database. It drives the selectPager default of QueryByParamDao
 * with a stub DAO that counts list queries, and checks how PageUtil turns a QueryParam into a
 * Spring Data Pageable.
 */
package com.dallalix.ctsp.web.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import com.dallalix.ctsp.orm.param.Param;
import com.dallalix.ctsp.orm.param.QueryParam;
import com.dallalix.ctsp.web.dao.dynamic.QueryByParamDao;
import com.dallalix.ctsp.web.dao.util.OffsetLimitPageable;
import com.dallalix.ctsp.web.dao.util.PageUtil;
import com.dallalix.ctsp.web.entity.page.PagerResult;

import org.junit.Test;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public class PagingTest {

    /**
     * total sets what count returns, and queries records how many times query ran, so a test can
     * prove the list query was skipped.
     */
    private static class CountingDao implements QueryByParamDao<String> {
        long total;
        int queries;

        @Override
        public <Q extends Param> List<String> query(Q queryEntity) {
            queries++;
            return Arrays.asList("a", "b");
        }

        @Override
        public <Q extends Param> long count(Q queryEntity) {
            return total;
        }
    }

    @Test
    public void selectPagerListsOnlyWhenSomethingMatches() {
        CountingDao dao = new CountingDao();
        QueryParam param = new QueryParam();
        param.setPageNo(3);

        // A zero count gives an empty page and runs no list query at all.
        PagerResult<String> none = dao.selectPager(param);
        assertEquals(0, none.getTotal());
        assertTrue(none.getData().isEmpty());
        assertEquals(0, dao.queries);

        dao.total = 2;
        PagerResult<String> some = dao.selectPager(param);
        assertEquals(2, some.getTotal());
        assertEquals(Arrays.asList("a", "b"), some.getData());
        // The requested page number is carried into the result unchanged.
        assertEquals(3, some.getPageNo());
        assertEquals(1, dao.queries);
    }

    @Test
    public void buildPageRequestTakesStartIndexOverPageNumber() {
        QueryParam param = new QueryParam();
        param.setPageNo(2);
        param.setPageSize(10);
        param.orderBy("name").asc();
        param.orderBy("age");

        Pageable page = PageUtil.buildPageRequest(param);
        assertEquals(PageRequest.class, page.getClass());
        // Offset 20 from page 2 and size 10 means pageNo counts from zero. name keeps ASC, while
        // age, given no direction, comes out DESC.
        assertEquals(20, page.getOffset());
        assertEquals(Sort.Direction.ASC, page.getSort().getOrderFor("name").getDirection());
        assertEquals(Sort.Direction.DESC, page.getSort().getOrderFor("age").getDirection());

        // A start index switches the result to OffsetLimitPageable with offset exactly 7, keeping
        // page size 10.
        param.setStartIndex(7);
        Pageable offset = PageUtil.buildPageRequest(param);
        assertEquals(OffsetLimitPageable.class, offset.getClass());
        assertEquals(7, offset.getOffset());
        assertEquals(10, offset.getPageSize());
        assertTrue(PageUtil.isPaging(param));

        // A param with no ordering gives a null Sort, not an empty one.
        assertNull(PageUtil.buildSort(new QueryParam()));
    }
}
