/*
 * Supplies static helpers for copying bean properties, filling beans from maps and building
 * parent-child trees from flat lists. The copy helpers go through copyProperties, which delegates
 * to BeanUtilsSon and only prints a BeansException, while populate turns reflection failures into
 * IllegalStateException. copyPagerResult builds on copyListProperties, which makes a fresh
 * instance for each element through instantiate. The three tree builders link nodes by matching
 * parentId to id and return only the roots; they fill the children lists of the input objects
 * themselves instead of copying them.
 */
package com.dallalix.ctsp.authz.oauth2.client.common.util;

import com.dallalix.ctsp.authz.oauth2.core.vo.PlainDepartment;
import com.dallalix.ctsp.authz.vo.AuthResourceVO;
import com.dallalix.ctsp.web.entity.page.PagerResult;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.springframework.beans.BeansException;

public class BeansUtils {

	// PagerResult properties copy
	public static <T, V, I> PagerResult<I> copyPagerResult(PagerResult<T> pagerResult, Class<V> clazz,
														   Class<I> Interface) {
		// Paging fields are copied first; the data list is set afterwards only when the source has
		// one.
		PagerResult<I> result = new PagerResult();
		copyProperties(pagerResult, result);
		List<I> list;
		if (pagerResult != null && pagerResult.getData() != null) {
			List<T> data = pagerResult.getData();
			List<V> vs = copyListProperties(data, clazz);
			list = (List<I>) vs;
			result.setData(list);
		}
		return result;
	}


	public static void copyProperties(Object source, Object target) {
		try {
			BeanUtilsSon.copyProperties(source, target);
		} catch (BeansException e) {
			// The failure is only printed, so the caller goes on with a target that may be partly
			// filled or unchanged.
			e.printStackTrace();
		}
	}

	/**
	 * 设置javabean属性
	 */
	public static void populate(Object bean, Map properties) {
		try {
			BeanUtils.populate(bean, properties);
		} catch (IllegalAccessException e) {
			// Both reflection failures are rethrown unchecked, so callers of populate need no
			// throws clause.
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e);
		}
	}

	public static <T> T instantiate(Class<T> clazz) {
		return org.springframework.beans.BeanUtils.instantiate(clazz);
	}

	public static <T, V> List<V> copyListProperties(List<T> source, Class<V> clazz) {
		List<V> list = new ArrayList<>();
		// A null source throws NullPointerException here and an empty one gives an empty list;
		// otherwise each element gets its own new V and the order is kept.
		for (T t : source) {
			V v = instantiate(clazz);
			copyProperties(t, v);
			list.add(v);
		}
		return list;
	}

	public static List<PlainDepartment> list2tree2(List<PlainDepartment> list) {
		// Records every id in the list, so a node counts as a root when it has no parent id or its
		// parent is not in this list.
		HashMap<String, String> map = new HashMap<>();
		for (PlainDepartment simpleDepartmentVO : list) {
			map.put(simpleDepartmentVO.getId(),"1");
		}

		//先找到所有的一级分类，然后进一步遍历
		ArrayList<PlainDepartment> deList = new ArrayList<>();
		for (PlainDepartment departmentVO : list) {
			// For A(id 1, no parent), B(id 2, parent 1) and C(id 3, parent 9), A and C become
			// roots and A receives the children [B].
			if (departmentVO.getParentId()==null||map.get(departmentVO.getParentId())==null) {
				addChildren(departmentVO,list);
				deList.add(departmentVO);
			}
		}


		return deList;
	}
	private static void addChildren(PlainDepartment departmentVO, List<PlainDepartment> list) {
		ArrayList<PlainDepartment> deList = new ArrayList<>();
		for (PlainDepartment child : list) {
			// The whole list is scanned for each node, so the cost grows with the square of the
			// list size; a child's own descendants are attached before the child is added.
			if (child.getParentId()!=null&&child.getParentId().equals(departmentVO.getId())) {
				//递归遍历下一级
				addChildren(child,list);
				deList.add(child);
			}
		}

		// A leaf keeps its existing children value instead of getting an empty list.
		if (deList.size()!=0){
			departmentVO.setChildren(deList);
		}

	}

	public static List<PlainDepartment> getTreeDataLoop(List<PlainDepartment> list) {
		List<PlainDepartment> tree = new ArrayList<>();
		Map<String, PlainDepartment> map = new HashMap<>();
		// The first pass indexes nodes by id; when ids repeat, the later node wins and children
		// attach to it.
		list.forEach(departmentVO -> {
			map.put(departmentVO.getId(), departmentVO);
		});
		list.forEach(departmentVO -> {
			// The second pass attaches each node to its parent in input order; a node with no
			// parent, or whose parent is absent, becomes a root. Existing children lists are
			// appended to, not reset.
			if (departmentVO.getParentId() != null && map.get(departmentVO.getParentId()) != null) {
				PlainDepartment parent = map.get(departmentVO.getParentId());
				if (parent.getChildren() == null) {
					parent.setChildren(new ArrayList<PlainDepartment>());
				}

				parent.getChildren().add(departmentVO);
			} else {
				tree.add(departmentVO);
			}
		});

		return tree;
	}


	/**
	 * Uses the same two-pass linking as getTreeDataLoop, applied to AuthResourceVO: a resource
	 * whose parent is not in the list becomes a root.
	 */
	public static List<AuthResourceVO> getTreeResourceDataLoop(List<AuthResourceVO> list) {
		List<AuthResourceVO> tree = new ArrayList<>();
		Map<String, AuthResourceVO> map = new HashMap<>();
		list.forEach(resourceVO -> {
			map.put(resourceVO.getId(), resourceVO);
		});
		list.forEach(resourceVO -> {
			if (resourceVO.getParentId() != null && map.get(resourceVO.getParentId()) != null) {
				AuthResourceVO parent = map.get(resourceVO.getParentId());
				if (parent.getChildren() == null) {
					parent.setChildren(new ArrayList<AuthResourceVO>());
				}

				parent.getChildren().add(resourceVO);
			} else {
				tree.add(resourceVO);
			}
		});


		return tree;
	}


}
