package com.dallalix.ctsp.web.entity;

import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import com.dallalix.ctsp.lang.RandomUtil;
import com.dallalix.ctsp.lang.id.IDGenerator;
import com.dallalix.ctsp.lang.mapper.BeanMapper;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

/**
 * @Description 树父类，包含一些默认的属性字段
 **/
public interface TreeSupportBean<T extends TreeSupportBean, PK> extends PrimaryKeyBean<PK> {

    /**
     * {@code path}
     */
    String PATH = "path";
    /**
     * {@code parent}
     */
    String PARENT = "parent";
    /**
     * {@code parent.id}
     */
    String PARENT_ID = "parent.id";
    /**
     * {@code parent_id}
     */
    String PARENT_ID_PLAIN = "parent_id";
    /**
     * {@code children}
     */
    String CHILDREN = "children";
    /**
     * {@code level}
     */
    String LEVEL = "level";

    String getPath();

    void setPath(String path);

    /**
     * 获取父级id
     */
    default Object getParentId() {
        // The default stores nothing, so the parent id stays null unless an implementation
        // overrides it.
        return null;
    }

    /**
     * 设置父级id
     */
    default void setParentId(PK id) {
    }

    /**
     * 获取父级
     */
    default T getParent() {
        return null;
    }

    /**
     * 设置父级
     */
    default void setParent(T parent) {
    }

    /**
     * 构建父级
     * 设置parent，并将parent的id设置为父级id
     *
     * @param parent 父级树
     */
    @SuppressWarnings("unchecked")
    default void buildParent(T parent) {
        // A null parent clears both the reference and the stored parent id.
        setParent(parent);
        if (parent == null) {
            setParentId(null);
        } else {
            setParentId((PK) parent.getId());
        }
    }

    /**
     * 层次深度
     *
     * @return the level
     */
    Integer getLevel();

    void setLevel(Integer level);

    /**
     * 获取子级列表
     *
     * @return child list
     */
    List<T> getChildren();

    /**
     * 设置子级
     */
    void setChildren(List<T> children);

    /**
     * 查找父级id
     *
     * @return 父级id
     */
    default PK findParentId() {
        // A stored parent id wins over the parent object's id. When both are null, the node counts
        // as a root.
        if (getParentId() != null) {
            return (PK) getParentId();
        } else if (getParent() != null) {
            return (PK) getParent().getId();
        } else {
            return null;
        }
    }

    /**
     * 通过当前path获取父级path
     *
     * @param path of this node
     * @return path of parent
     */
    static String getParentPath(String path) {
        // The parent path drops the last five characters: the "-" and the four-character segment
        // added per level. For example, "abcd-efgh" gives "abcd". A path shorter than five
        // characters has no parent and gives null.
        if (path == null || path.length() < 5) {
            return null;
        }
        return path.substring(0, path.length() - 5);
    }

    /**
     * 通过给定的函数式接口不断变更树的节点
     * 如遍历节点相关信息或对节点中的数据进行加强或删除
     *
     * @param list     树类型的list
     * @param consumer consumer of tree
     */
    static <T extends TreeSupportBean> void forEach(Collection<T> list, Consumer<T> consumer) {
        // This is depth-first pre-order: each node is visited before its children. A null
        // collection throws.
        list.forEach(node -> {
            consumer.accept(node);
            if (node.getChildren() != null) {
                forEach(node.getChildren(), consumer);
            }
        });
    }

    /**
     * 将树形结构，如菜单功能，扁平化为树list
     *
     * @param parent       树
     * @param target       最终目标list
     * @param idGenerator  父级id为空时使用的 id 生成工具
     * @see #list2tree(Collection, BiConsumer)
     */
    static <T extends TreeSupportBean<T,PK>,PK> void expandTree2List(T parent, List<T> target, IDGenerator<PK> idGenerator) {
        // This flattens in pre-order: each child is added before its descendants, and the node
        // passed in is never added itself.
        List<T> children = parent.getChildren();
        // Only a node without a path is set up here. It gets a random four-character path, and its
        // level counts the "-"-separated segments.
        if (parent.getPath() == null) {
            parent.setPath(RandomUtil.randomString(4));
            if (parent.getPath() != null) {
                parent.setLevel(parent.getPath().split("-").length);
            }
            if (parent instanceof SortSupportBean){
                Long parentSortIndex = ((SortSupportBean) parent).getSortIndex();
                if (null == parentSortIndex){
                    ((SortSupportBean) parent).setSortIndex(1L);
                }
            }
        }

        // 循环执行，把菜单树型结构修改成list
        if (children != null) {
            // The parent needs an id before buildParent copies it into each child's parent id.
            PK pid = parent.getId();
            if (pid == null) {
                pid = idGenerator.generate();
                parent.setId(pid);
            }
            for (int i = 0; i < children.size(); i++) {
				T child = children.get(i);
				// A child's sort index joins the parent's index, "0" and the 1-based position. For
				// example, parent 3 and its third child give "303", which is 303. Each level adds
				// at least two digits.
				if (child instanceof  SortSupportBean && parent instanceof SortSupportBean){
					Long parentSortIndex = ((SortSupportBean) parent).getSortIndex();
					if (null == parentSortIndex){
						((SortSupportBean) parent).setSortIndex(parentSortIndex=1L);
					}
					((SortSupportBean) child).setSortIndex(new BigDecimal(parentSortIndex+"0"+(i+1)).longValue());
				}
                child.buildParent(parent);
                // Any existing child path is replaced. The recursive call below therefore never
                // takes the root branch, and the child keeps its parent's prefix.
                child.setPath(parent.getPath() + "-" + RandomUtil.randomString(4));
                child.setLevel(child.getPath().split("-").length);
                target.add(child);
                expandTree2List(child, target, idGenerator);
            }
        }
    }

    /**
     * 将平铺的列表转换为树列表
     * 如菜单列表转树列表
     * <p>此方法是一种通用的处理方式，具体的处理方式可根据该方法扩展</p>
     *
     * @param dataList      数据列表
     * @param childConsumer 子级merge方法
     * @param <N>           数据类型
     * @param <PK>          数据主键类型
     * @return 树形列表
     * @see #list2tree(Collection, BiConsumer, Predicate)
     * @see #list2tree(Collection, BiConsumer, Function)
     */
    static <N extends TreeSupportBean<N,PK>,PK>
    List<N> list2tree(Collection<N> dataList, BiConsumer<N, List<N>> childConsumer) {
        // A node is a root when it has no parent id or its parent is not in the list. Orphans
        // therefore surface as roots.
        return list2tree(dataList, childConsumer, (Function<TreeHelper<N, PK>, Predicate<N>>) helper -> node ->
                node == null
                        || node.findParentId() == null
                        || helper.getNode(node.findParentId()) == null
        );
    }

    /**
     * 将平铺的列表转换为树列表
     * 如菜单列表转树列表
     * <p>此方法是一种通用的处理方式，具体的业务处理方式可根据该方法扩展</p>
     *
     * @param dataList      数据列表
     * @param childConsumer 子级merge方法
     * @param rootNodePredicate root 节点过滤器
     * @param <N>           数据类型
     * @param <PK>          数据主键类型
     * @return 树形列表
     * @see #list2tree(Collection, BiConsumer)
     * @see #list2tree(Collection, BiConsumer, Function)
     */
    static <N extends TreeSupportBean<N,PK>,PK>
    List<N> list2tree(Collection<N> dataList, BiConsumer<N, List<N>> childConsumer,
                      Predicate<N> rootNodePredicate) {
        // The helper is ignored here; the caller's predicate alone decides which nodes are roots.
        return list2tree(dataList, childConsumer, (Function<TreeHelper<N, PK>, Predicate<N>>) helper -> rootNodePredicate);
    }

    /**
     * 将平铺的列表转换为树列表
     * 如菜单列表转树列表、机构列表转树等
     * <p>注意：同层级的菜单顺序是可能无法保证的</p>
     *
     * @param dataList          数据列表
     * @param childConsumer     子级merge方法
     * @param rootNodePredicate root 节点过滤器
     * @param <N>               数据类型
     * @param <PK>              数据主键类型
     * @return 树形列表
     * @throws NullPointerException 如果source or merge 为<code>null</code>
     */
    static <N extends TreeSupportBean<? extends N, PK>, PK> List<N> list2tree(Collection<N> dataList,
                                                                              BiConsumer<N, List<N>> childConsumer,
                                                                              Function<TreeHelper<N, PK>, Predicate<N>> rootNodePredicate) {
        return list2tree(dataList, childConsumer, rootNodePredicate, null);
    }

    /**
     * 如果数据模型继承自TreeSortSupportBean ，则调用此方法
     * 此方法会先按照sortIndex升序排序，再继续将平铺的列表转换为树列表
     */
    static <N extends TreeSortSupportBean<? extends N, PK>, PK> List<N> list2treeWithOrder(Collection<N> dataList,
                                                                                           BiConsumer<N, List<N>> childConsumer,
                                                                                           Function<TreeHelper<N, PK>, Predicate<N>> rootNodePredicate) {
        // This sorts ascending by sortIndex, nodes without one last. The comparison runs on the
        // deep-mapped values, but the sorted list keeps the original elements.
        return list2tree(dataList, childConsumer, rootNodePredicate, Ordering.from((Comparator<N>) (o1, o2) -> Ordering.<Long>natural().nullsLast().compare(o1.getSortIndex(), o2.getSortIndex()))
                .nullsLast().onResultOf(new com.google.common.base.Function<N, N>() {
                    @Nullable
                    @Override
                    @SuppressWarnings("unchecked")
                    public N apply(@Nullable N input) {
                        return (N) BeanMapper.deepMap(input, input.getClass());
                    }
                }));
    }

    /**
     * 将平铺的列表转换为树列表
     * 如菜单列表转树列表、机构列表转树等
     * <p>注意：同层级的菜单顺序是可能无法保证的</p>
     *
     * @param dataList          数据列表
     * @param childConsumer     子级merge方法
     * @param rootNodePredicate root 节点过滤器
     * @param ordering          排序
     * @param <N>               数据类型
     * @param <PK>              数据主键类型
     * @return 树形列表
     * @throws NullPointerException 如果source or merge 为<code>null</code>
     */
    static <N extends TreeSupportBean<? extends N, PK>, PK> List<N> list2tree(Collection<N> dataList,
                                                                              BiConsumer<N, List<N>> childConsumer,
                                                                              Function<TreeHelper<N, PK>, Predicate<N>> rootNodePredicate,
                                                                              Ordering<N> ordering) {
        Objects.requireNonNull(dataList, "source list can not be null");
        Objects.requireNonNull(childConsumer, "child consumer can not be null");
        Objects.requireNonNull(rootNodePredicate, "root predicate function can not be null");

        // Without an ordering, the list holds the deepMap results. With one, it holds the caller's
        // own elements, which the steps below then rewire.
        List<N> copyDataList = ordering == null ?
                dataList.stream().map(data -> (N) BeanMapper.deepMap(data, data.getClass())).collect(Collectors.toList())
                : ordering.sortedCopy(dataList);

        // PK-node缓存，用于快读获取值
        Map<PK, N> cache = Maps.newHashMap();

        // PK-list缓存，用于快速获取子级
        Map<PK, List<N>> treeCache = copyDataList.stream()
                .peek(node -> cache.put(node.getId(), node))
                .filter(node -> node.findParentId() != null)
                .collect(Collectors.groupingBy(node -> node.findParentId()));

        // The helper reads both maps, which the collect above has already filled. If two nodes
        // share an id, the later one replaces the earlier one in the node map.
        Predicate<N> finalRootNodePredicate = rootNodePredicate.apply(
                new TreeHelper<N, PK>() {
					@Override
					public List<N> getChildren(PK parentId) {
						return treeCache.get(parentId);
					}

					@Override
					public N getNode(PK id) {
						return cache.get(id);
					}
				}
        );

        // childConsumer runs for every node, root or not, before filtering. It gets null for a
        // node with no children.
        List<N> rootNodes =
                copyDataList.stream()
                        .peek(node -> childConsumer.accept(node, treeCache.get(node.getId())))
                        .filter(finalRootNodePredicate)
                        .collect(Collectors.toList());

        // 断开所有节点的父级引用
        copyDataList.stream().forEach(node -> node.buildParent(null));
        // Returned nodes keep their children, but buildParent(null) has cleared every node's
        // parent reference and parent id.
        return rootNodes;
    }

    /**
     * 树形结构帮助者接口
     *
     * @param <T> data
     */
    interface TreeHelper<T, PK> {

        /**
         * 获取对应id的子级列表
         *
         * @param parentId 父级id
         * @return child list
         */
        List<T> getChildren(PK parentId);

        /**
         * 获取对应id值
         *
         * @param id id
         * @return node info
         */
        T getNode(PK id);
    }
}
