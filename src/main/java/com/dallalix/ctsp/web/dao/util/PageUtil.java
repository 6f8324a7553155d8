/*
 * Turns the project's QueryParam paging and sort settings into Spring Data Pageable and Sort
 * objects. buildPageRequest chooses offset-based or page-number paging, and both kinds of paging
 * carry the result of buildSort. isPaging applies the same non-negative startIndex test to decide
 * whether a Param asks for paging.
 */
package com.dallalix.ctsp.web.dao.util;

import com.google.common.collect.Lists;
import com.dallalix.ctsp.orm.param.Param;
import com.dallalix.ctsp.orm.param.QueryParam;
import com.dallalix.ctsp.orm.param.SortEnum;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public class PageUtil {
    /**
     * 构建分页查询条件
     *
     * @param queryEntity 原分页实体
     * @return springpage
     */
    public static Pageable buildPageRequest(QueryParam queryEntity) {
        Sort sort = buildSort(queryEntity.getSorts());
        // A non-null, non-negative startIndex takes precedence over pageNo. For example,
        // startIndex 20 with pageSize 10 gives OffsetLimitPageable(20, 10, sort), while a null or
        // negative startIndex falls back to PageRequest(pageNo, pageSize, sort).
        if (queryEntity.getStartIndex() != null && queryEntity.getStartIndex() >= 0) {
            return new OffsetLimitPageable(queryEntity.getStartIndex(), queryEntity.getPageSize(), sort);
        }
        return new PageRequest(queryEntity.getPageNo(), queryEntity.getPageSize(), sort);
    }


    public static Sort buildSort(QueryParam queryEntity) {
        return buildSort(queryEntity.getSorts());
    }

    /**
     * 创建sort
     *
     * @param sorts 传入的sort
     * @return springSort
     */
    public static Sort buildSort(List<com.dallalix.ctsp.orm.param.Sort> sorts) {
        // A null or empty list gives null, which Spring Data 1.x reads as unsorted.
        if (CollectionUtils.isEmpty(sorts)) {
            return null;
        }
        List<Sort.Order> orders = Lists.newArrayList();
        for (com.dallalix.ctsp.orm.param.Sort sort : sorts) {
            // Only an explicit SortEnum.ASC maps to ascending; a null or any other order becomes
            // descending.
            orders.add(new Sort.Order(
                    sort.getOrder() != null && sort.getOrder().equals(SortEnum.ASC) ? Sort.Direction.ASC : Sort.Direction.DESC,
                    sort.getName()));
        }
        return new Sort(orders);
    }

    public static <Q extends Param> boolean isPaging(Q queryEntity) {
        // A Param that is not a QueryParam counts as unpaged.
        return queryEntity instanceof QueryParam && (((QueryParam) queryEntity).isPaging() || (((QueryParam) queryEntity).getStartIndex() != null && ((QueryParam) queryEntity).getStartIndex() >= 0));
    }
}
