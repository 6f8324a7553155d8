/*
 * Maintains a tree in which each node stores a path made of random four-character segments joined
 * by hyphens, one segment per ancestor plus one for the node itself, together with a level and a
 * sort index. Writes compute these fields with applyPath, then walk the children through
 * applyPathByParent, saving each child with merge. Reads select subtrees with path matches and
 * rebuild nested lists with convertToTree. Update and patch recompute paths only when
 * isParentChanged finds the parent differs from the stored one, and delete removes the node and
 * its descendants in a single path-based delete.
 */
package com.dallalix.ctsp.web.service.simple;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.dallalix.ctsp.lang.RandomUtil;
import com.dallalix.ctsp.orm.dsl.Delete;
import com.dallalix.ctsp.orm.dsl.Query;
import com.dallalix.ctsp.orm.param.Term;
import com.dallalix.ctsp.orm.param.TermEnum;
import com.dallalix.ctsp.web.entity.CrudEntity;
import com.dallalix.ctsp.web.entity.PrimaryKeyBean;
import com.dallalix.ctsp.web.entity.StatefulBean;
import com.dallalix.ctsp.web.entity.TreeSortSupportBean;
import com.dallalix.ctsp.web.entity.TreeSupportBean;
import com.dallalix.ctsp.web.entity.page.PagerResult;
import com.dallalix.ctsp.web.entity.param.QueryParamEntity;
import com.dallalix.ctsp.web.service.TreeService;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * 基于路径的树操作服务
 *
 * @see CrudService
 * @see ImplicitCrudEntityService
 */
public abstract class ImplicitTreeSortService<E extends TreeSortSupportBean<E, PK> & CrudEntity<PK>, PK extends Serializable> extends
    ImplicitCrudEntityService<E, PK>
    implements
        TreeService<E, PK> {

    /**
     * 根据父节点ID获取子节点集合
     */
    @Override
    @Transactional(readOnly = true)
    public List<E> selectAllChildNode(PK parentId, QueryParamEntity param) {
        // The parent must exist because its stored path drives the match. The parent row itself is
        // excluded by the not id term.
        assertNotNull(parentId);
        E old = get(parentId);
        assertNotNull(old);
        return createQuery().setParam(param)
                .where()
                .not("id", parentId)
                .like$("path", old.getPath())
                .noPaging()
                .list();
    }

    @Override
    @Transactional(readOnly = true)
    public List<E> selectAllChildNode(QueryParamEntity param, PK... parentIds) {
        if (parentIds != null) {
            List<PK> ids = Arrays.asList(parentIds);
            if (CollectionUtils.isNotEmpty(ids)) {
                List<E> entities = createQuery().where()
                        .in("id", ids)
                        .listNoPaging();
                // If none of the ids are stored, an empty list is returned. If parentIds is null
                // or empty, the method returns null.
                if (entities.isEmpty()) {
                    return Lists.newArrayList();
                }
                Query<E, QueryParamEntity> query = createQuery().setParam(param);
                // Each stored parent adds an or-ed path match, and no id is excluded, so the
                // parents themselves appear in the result alongside their descendants.
                entities.stream()
                        .forEach(d -> {
                            query.or()
                                    .like$("path", d.getPath());
                        });
                return query.listNoPaging();
            }
        }
        return null;
    }

    /**
     * 查找子节点
     *
     * @param parentId
     * @return
     */
    @Override
    @Transactional(readOnly = true)
    public List<E> selectChildNode(PK parentId) {
        assertNotNull(parentId);
        // Returns only direct children, matched on the parent.id column, not the whole subtree.
        return createQuery().where("parent.id", parentId)
                .noPaging()
                .list();
    }

    @Override
    @Transactional(rollbackFor = RuntimeException.class, readOnly = true)
    public PagerResult<E> selectAllChildNodePager(PK parentId, QueryParamEntity param) {
        assertNotNull(parentId);
        E old = get(parentId);
        assertNotNull(old);
        // The caller's param is changed: it gains a path prefix term and a term excluding the
        // parent, then goes to the inherited paged select.
        param.addTerm(Term.build("path", TermEnum.like, old.getPath() + "%"))
                .addTerm(Term.build("id", TermEnum.not, parentId));
        return super.selectPager(param);
    }

    /**
     * Gives -1 in the key's type for String, Long and Integer keys and null otherwise. merge
     * compares an incoming id against this value to decide whether to insert.
     */
    protected PK createParentOnExists() {
        if (getPrimaryKeyType() == String.class) {
            return (PK)"-1";
        } else if (getPrimaryKeyType() == Long.class) {
            return (PK)Long.valueOf(-1);
        } else if (getPrimaryKeyType() == Integer.class) {
            return (PK)Integer.valueOf(-1);
        } else {
            return null;
        }
    }

    protected void applyPath(E parent, E entity, int index) {
        if (null != parent) {
            entity.buildParent(parent);
            // For example, parent path "ab12" yields "ab12-" plus four random characters. A blank
            // parent path yields just the new segment.
            String pathPrefix = StringUtils.isBlank(parent.getPath()) ? "" : parent.getPath() + "-";
            entity.setPath(pathPrefix + RandomUtil.randomString(4));

            // A parent without a level counts as level 0, so the child gets level 1.
            int level = parent.getLevel() == null ? 1 : parent.getLevel() + 1;
            entity.setLevel(level);

            if (entity.getSortIndex() == null) {
                long parentIndex = parent.getSortIndex() == null ? 0L : parent.getSortIndex();
                // Digits are concatenated, not added. Parent index 12 with index 2 gives "12" +
                // "0" + "3", which is 1203. A null parent index gives "003", which is 3.
                entity.setSortIndex(Long.valueOf(parentIndex + "0" + (index + 1)));
            }

            // A stateful child without a status inherits its parent's status.
            if (entity instanceof StatefulBean && ((StatefulBean<?>)entity).getStatus() == null) {
                ((StatefulBean)entity).setStatus(((StatefulBean)parent).getStatus());
            }
        } else {
            // A root gets level 1, a single-segment path and, if unset, sort index index + 1.
            entity.buildParent(null);
            entity.setPath(RandomUtil.randomString(4));
            entity.setLevel(1);
            // set sort_index if is null
            if (entity.getSortIndex() == null) {
                entity.setSortIndex((long)(index + 1));
            }
        }
    }

    /**
     * 递归所有子节点并完成路径设置
     *
     * @param parent
     * @param children
     * @return 处理的节点数量
     */
    private int applyPathByParent(E parent, List<E> children) {
        // Walks depth-first and counts the children plus all their descendants. For example, two
        // children with one child each give 2 + 2 = 4.
        if (CollectionUtils.isNotEmpty(children)) {
            int nextNum = 0;
            for (int i = 0; i < children.size(); i++) {
                E e = children.get(i);
                // The position i in the list becomes the default sort index for the child.
                applyPath(parent, e, i);
                // Children are saved with merge, so new children of an inserted node are inserted.
                super.merge(e);
                // Recurses into the in-memory children of e, using e as the parent so its new path
                // prefixes theirs.
                nextNum += applyPathByParent(e, e.getChildren());
            }
            return children.size() + nextNum;
        }
        return 0;
    }

    /**
     * <p>
     * 插入时，ParentId字段有值，则对该对象 parent字段赋值。
     * </p>
     */
    @Override
    public PK insert(E entity) {

        E parent = null;
        // If the parent lookup returns null, applyPath places the entity as a root.
        if (entity.findParentId() != null) {
            parent = super.get(entity.findParentId());
        }

        this.applyPath(parent, entity, 0);

        // super.insert assigns any generated id before the children are processed, so the children
        // are linked to a node whose id is already set.
        super.insert(entity);

        this.applyPathByParent(entity, entity.getChildren());

        return entity.getId();
    }

    @Override
    public PK update(E entity) {
        E parent = null;
        // Must run before the write, because it compares against the row as stored.
        boolean parentChanged = isParentChanged(entity);

        if (isParentPresent(entity)) {
            parent = super.get(entity.findParentId());
            // A parent id that is given must refer to an existing node.
            assertNotNull(parent);
        }

        if (parentChanged) {
            this.applyPath(parent, entity, 0);
            // Descendants are queried before the node is saved, so the query still matches them by
            // the old stored path. They are then nested, re-pathed under the new path and merged.
            this.applyPathByParent(entity, convertToTree(selectAllChildNode(entity.getId(), QueryParamEntity.empty())));
        }

        // Calling update(PK, E) on the superclass avoids re-entering this override.
        return super.update(entity.getId(), entity);
    }

    @Override
    public PK patch(E entity) {
        boolean parentChanged = isParentChanged(entity);
        if (parentChanged) {
            // A patch may not move a node to the root level; a changed parent id must be non-null.
            Assert.notNull(entity.findParentId(), "parent id can not be null");
            E parent = super.get(entity.findParentId());
            assertNotNull(parent);
            this.applyPath(parent, entity, 0);

            List<E> children = convertToTree(selectAllChildNode(entity.getId(), QueryParamEntity.empty()));
            this.applyPathByParent(entity, children);
        } else {
            // if parent id doesn't change, path also shouldn't be updated.
            entity.setPath(null);
            entity.setLevel(null);
        }
        return super.patch(entity.getId(), entity);
    }

    private boolean isParentChanged(E entity) {
        boolean parentChanged = false;
        // Loads the stored row, so the entity's id must refer to an existing node. For example,
        // stored parent null and new parent 5 counts as changed, while 5 and 5 does not.
        E origin = get(entity.getId());
        PK originParentId = origin.findParentId();
        PK parentId = entity.findParentId();
        if (originParentId == null && parentId != null) {
            parentChanged = true;
        } else if (originParentId != null && parentId == null) {
            parentChanged = true;
        } else if (originParentId != null && parentId != null) {
            parentChanged = !originParentId.equals(parentId);
        }
        return parentChanged;
    }

    @Override
    public boolean isParentPresent(E entity) {
        return entity.findParentId() != null;
    }

    @Override
    public PK merge(E entity) {
        assertNotNull(entity);
        PK id = entity.getId();
        // The entity is inserted when its id is null, is the createParentOnExists value, or has no
        // stored row. Otherwise it is updated and the incoming id is returned.
        if (null == id || id == createParentOnExists() || get(id) == null) {
            return this.insert(entity);
        } else {
            this.update(entity);
            return id;
        }
    }

    @Override
    public int delete(PK id) {
        E old = get(id);
        assertNotNull(old);
        // One delete with a like$ path match removes the node and its descendants, and the
        // affected row count is returned.
        return createDelete().where()
                .like$("path", old.getPath())
                .exec();
    }

    /**
     * 查询子节点并转化为树形结构列表。
     */
    @Override
    @Transactional(readOnly = true)
    public List<E> selectAsTree(PK id, QueryParamEntity param) {
        List<E> nodes = selectAllChildNode(id, param);
        return convertToTree(nodes);
    }

    /**
     * 查询节点并转化为树形结构列表。<br>
     *
     * @param param
     * @return
     */
    @Transactional(readOnly = true)
    public List<E> selectAsTree(QueryParamEntity param) {
        // Turns paging off on the caller's param so the whole matching set is loaded.
        param.setPaging(false);
        List<E> nodes = select(param);
        return convertToTree(nodes);
    }

    public List<E> convertToTree(List<E> nodes) {
        if (CollectionUtils.isEmpty(nodes)) {
            return Lists.newArrayList();
        }
        // A node becomes a root when it has no parent id or its parent is not in the list. For
        // example, selectAsTree(5, ...) excludes node 5, so the children of node 5 become the
        // roots.
        Set<PK> nodeIds = nodes.stream()
                .map(PrimaryKeyBean::getId)
                .collect(Collectors.toSet());
        List<E> results = TreeSupportBean.list2tree(nodes,
                                                    TreeSupportBean::setChildren,
                                                    (E entity) -> !isParentPresent(entity) || !nodeIds.contains(entity.findParentId()));
        return results;
    }

    @Override
    public E traceToTop(PK id, QueryParamEntity param) {
        assertNotNull(id);
        E child = get(id);
        assertNotNull(child);
        // For path "ab12-cd34-ef56" the ancestor paths are "ab12", "ab12-cd34" and
        // "ab12-cd34-ef56". Those rows are loaded unpaged into the caller's param.
        Set<String> paths = pathToList(child.getPath());
        if (CollectionUtils.isNotEmpty(paths)) {
            param.addTerm(Term.build("path", TermEnum.in, paths));
            param.orderBy("path")
                    .asc();
            param.setPaging(false);
            List<E> nodes = super.select(param);

            List<E> treeNodes = convertToTree(nodes);
            // The node is returned only when the loaded rows form exactly one root; otherwise the
            // result is null.
            if (CollectionUtils.isNotEmpty(treeNodes) && treeNodes.size() == 1) {
                return treeNodes.get(0);
            }
        }
        return null;
    }

    private Set<String> pathToList(String path) {
        Set<String> paths = Sets.newHashSet();
        String[] singlePath = path.split("-");
        // Joins the first i segments for each i from 1 up to the segment count, so a path with n
        // segments yields n prefixes, including itself.
        for (int i = 1; i <= singlePath.length; i++) {
            String newPath = StringUtils.join(singlePath, "-", 0, i);
            paths.add(newPath);
        }
        return paths;
    }



}
