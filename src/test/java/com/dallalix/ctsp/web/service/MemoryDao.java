/*
 * CrudDao kept in memory for service tests. Writes store a copy keyed by id and reads hand out
 * fresh copies, so a caller's objects never share state with stored rows. Every query, count and
 * delete by Param runs the same matching filter over the stored rows. The UpdateParam update and
 * patch are not supported.
 */
package com.dallalix.ctsp.web.service;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

import com.dallalix.ctsp.orm.param.Param;
import com.dallalix.ctsp.orm.param.QueryParam;
import com.dallalix.ctsp.orm.param.Term;
import com.dallalix.ctsp.orm.param.UpdateParam;
import com.dallalix.ctsp.web.dao.CrudDao;
import com.dallalix.ctsp.web.entity.CrudEntity;
import com.dallalix.ctsp.web.entity.TreeSupportBean;

/**
 * Test helper: a CrudDao over a map that stores copies. It applies a Param's terms (eq, not, in,
 * like with a trailing % as prefix match, nested terms joined by their type) and pages a
 * QueryParam; "parent.id" is read as the tree node's parent id.
 */
public class MemoryDao<E extends CrudEntity<String>> implements CrudDao<E, String> {

    /**
     * Insertion order is kept, so queries and pages list rows in the order they were first stored.
     */
    private final Map<String, E> rows = new LinkedHashMap<>();

    /**
     * Creates a fresh instance with the no-arg constructor and copies every property except the
     * children. A stored or returned row therefore never carries a child tree.
     */
    @SuppressWarnings("unchecked")
    private E copy(E entity) {
        E copy = (E) BeanUtils.instantiateClass(entity.getClass());
        BeanUtils.copyProperties(entity, copy, TreeSupportBean.CHILDREN);
        return copy;
    }

    @Override
    public String insert(E e) {
        // A row with the same id is replaced whole, which is why update and upsert simply delegate
        // here.
        rows.put(e.getId(), copy(e));
        return e.getId();
    }

    @Override
    public <S extends E> List<String> insert(Iterable<S> entities) {
        List<String> ids = new ArrayList<>();
        entities.forEach(e -> ids.add(insert(e)));
        return ids;
    }

    @Override
    public String update(E entity) {
        return insert(entity);
    }

    @Override
    public <S extends E> List<String> update(Iterable<S> entities) {
        return insert(entities);
    }

    @Override
    public String upsert(E entity) {
        return insert(entity);
    }

    @Override
    public <S extends E> List<String> upsert(Iterable<S> entities) {
        return insert(entities);
    }

    @Override
    public String patch(E entity) {
        BeanWrapper source = new BeanWrapperImpl(entity);
        // Collects the names of the properties that are null on the incoming entity. For
        // Item(null, "c") these are id, status and the times, so only the name is copied onto the
        // stored row.
        String[] nulls = Arrays.stream(source.getPropertyDescriptors()).map(PropertyDescriptor::getName)
                .filter(name -> source.getPropertyValue(name) == null).toArray(String[]::new);
        // Unlike insert, patch writes into the stored row itself rather than replacing it with a
        // copy.
        BeanUtils.copyProperties(entity, rows.get(entity.getId()), nulls);
        return entity.getId();
    }

    @Override
    public <S extends E> List<String> patch(Iterable<S> entities) {
        List<String> ids = new ArrayList<>();
        entities.forEach(e -> ids.add(patch(e)));
        return ids;
    }

    @Override
    public int update(UpdateParam<E> param) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int patch(UpdateParam<E> param) {
        throw new UnsupportedOperationException();
    }

    @Override
    public E findOne(String id) {
        E row = rows.get(id);
        return row == null ? null : copy(row);
    }

    @Override
    public <Q extends Param> List<E> query(Q param) {
        List<E> found = matching(param).stream().map(this::copy).collect(Collectors.toList());
        if (param instanceof QueryParam && ((QueryParam) param).isPaging()) {
            QueryParam page = (QueryParam) param;
            // Page numbers start at 0. from is clamped to the size, so a page past the end gives
            // an empty list; for example, pageNo 1 with size 1 over 2 rows gives the sublist [1,
            // 2).
            int from = Math.min(page.getPageNo() * page.getPageSize(), found.size());
            return found.subList(from, Math.min(from + page.getPageSize(), found.size()));
        }
        return found;
    }

    @Override
    public <Q extends Param> long count(Q param) {
        return matching(param).size();
    }

    @Override
    public <Q extends Param> int delete(Q param) {
        // Deletes the matched rows one by one and returns how many matched.
        List<E> found = matching(param);
        found.forEach(this::delete);
        return found.size();
    }

    @Override
    public void delete(String id) {
        rows.remove(id);
    }

    @Override
    public void delete(Iterable<? extends E> entities) {
        entities.forEach(this::delete);
    }

    @Override
    public void delete(E entity) {
        rows.remove(entity.getId());
    }

    private List<E> matching(Param param) {
        // Starts each row with no value, so a Param without terms matches every row.
        return rows.values().stream().filter(e -> join(e, null, param.getTerms())).collect(Collectors.toList());
    }

    /**
     * Joins the terms to the first value left to right, each by its type; true when there is none.
     */
    private boolean join(E e, Boolean first, List<Term> terms) {
        Boolean result = first;
        for (Term term : terms) {
            // A term without a column only groups its nested terms. A term with a column is tested
            // first, and its nested terms are then joined onto that result.
            boolean value = term.getColumn() == null ? join(e, null, term.getTerms())
                    : join(e, test(e, term), term.getTerms());
            // The first term's value stands alone. Each later one is joined by its own type, or if
            // it is or and otherwise and, strictly left to right: [x eq 1, or y eq 2, z eq 3]
            // means (x or y) and z.
            result = result == null ? value : term.getType() == Term.Type.or ? result || value : result && value;
        }
        return result == null || result;
    }

    private boolean test(E e, Term term) {
        // The parent id column is read through findParentId rather than as a bean property path.
        Object actual = TreeSupportBean.PARENT_ID.equals(term.getColumn()) ? ((TreeSupportBean<?, ?>) e).findParentId()
                : new BeanWrapperImpl(e).getPropertyValue(term.getColumn());
        Object value = term.getValue();
        switch (term.getTermType()) {
            case eq:
                return Objects.equals(actual, value);
            case not:
                return !Objects.equals(actual, value);
            case in:
                // An in term's value must be a Collection.
                return ((Collection<?>) value).contains(actual);
            case like:
                String pattern = String.valueOf(value);
                // A null property never matches. "ab%" matches "abc" by prefix; a pattern without
                // a trailing % must match exactly.
                return actual != null && (pattern.endsWith("%")
                        ? actual.toString().startsWith(pattern.substring(0, pattern.length() - 1))
                        : actual.toString().equals(pattern));
            default:
                // Any other term type is refused.
                throw new UnsupportedOperationException(term.getTermType().name());
        }
    }
}
