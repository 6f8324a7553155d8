/*
 * Tests the static tree helpers of TreeSupportBean on TreeNode. list2tree and list2treeWithOrder
 * rebuild a tree from a flat list by parent id; the ordered variant also sorts each level by sort
 * index. expandTree2List goes the other way: it flattens a tree into a list and fills in missing
 * ids, parent ids, paths, levels and sort indexes.
 */
package com.dallalix.ctsp.web.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class TreeSupportBeanTest {

    /**
     * Deliberately out of order: children come before their parents, the root is third, and b2 has
     * no sort index. This way the result cannot simply follow the input order.
     */
    private static List<TreeNode> flat() {
        return Arrays.asList(
                new TreeNode("b", "root", 2L),
                new TreeNode("a", "root", 1L),
                new TreeNode("root", null, 1L),
                new TreeNode("a2", "a", 2L),
                new TreeNode("a1", "a", 1L),
                new TreeNode("b2", "b", null),
                new TreeNode("b1", "b", 1L));
    }

    private static List<String> ids(List<TreeNode> nodes) {
        return nodes.stream().map(TreeNode::getId).collect(Collectors.toList());
    }

    @Test
    public void list2treeNestsChildrenUnderTheirParents() {
        List<TreeNode> roots = TreeSupportBean.list2tree(flat(), TreeNode::setChildren);

        assertEquals(1, roots.size());
        TreeNode root = roots.get(0);
        assertEquals("root", root.getId());
        // Sorted before comparing, because plain list2tree is only expected to nest nodes, not to
        // order them.
        assertEquals(Arrays.asList("a", "b"), ids(root.getChildren()).stream().sorted().collect(Collectors.toList()));
        TreeNode a = root.getChildren().stream().filter(n -> n.getId().equals("a")).findFirst().get();
        assertEquals(Arrays.asList("a1", "a2"), ids(a.getChildren()).stream().sorted().collect(Collectors.toList()));
        // Leaves have no child list set at all, not an empty one.
        assertNull(a.getChildren().get(0).getChildren());
    }

    @Test
    public void list2treeWithOrderSortsEachLevelBySortIndex() {
        // The predicate picks the roots: here, the nodes with no parent id.
        List<TreeNode> roots = TreeSupportBean.list2treeWithOrder(flat(), TreeNode::setChildren,
                helper -> node -> node.findParentId() == null);

        TreeNode root = roots.get(0);
        assertEquals(Arrays.asList("a", "b"), ids(root.getChildren()));
        assertEquals(Arrays.asList("a1", "a2"), ids(root.getChildren().get(0).getChildren()));
        // b2 has a null sort index but still comes after b1, whose index is 1, even though b2 is
        // earlier in the input.
        assertEquals(Arrays.asList("b1", "b2"), ids(root.getChildren().get(1).getChildren()));
    }

    @Test
    public void expandTree2ListFillsIdsPathsLevelsAndSortIndexes() {
        // The root and the middle node have no ids, so the supplier must generate them. c1 and g
        // keep the ids they were given.
        TreeNode root = new TreeNode(null, null, null);
        TreeNode child = new TreeNode(null, null, null);
        TreeNode grandChild = new TreeNode("g", null, null);
        child.setChildren(new ArrayList<>(Arrays.asList(grandChild)));
        root.setChildren(new ArrayList<>(Arrays.asList(new TreeNode("c1", null, null), child)));
        int[] generated = {0};
        List<TreeNode> list = new ArrayList<>();

        // The supplier runs only for nodes without an id: root gets "id1", c1 keeps its id, and
        // child gets "id2".
        TreeSupportBean.expandTree2List(root, list, () -> "id" + (++generated[0]));

        // The list holds the descendants in depth-first order (c1, child, grandChild) but not the
        // root passed in.
        assertEquals(Arrays.asList("c1", "id2", "g"), ids(list));
        assertEquals("id1", root.getId());
        assertEquals(Integer.valueOf(1), root.getLevel());
        assertEquals(Long.valueOf(1), root.getSortIndex());
        assertEquals(root.getId(), child.getParentId());
        assertEquals(child.getId(), grandChild.getParentId());
        assertTrue(grandChild.getPath().startsWith(child.getPath() + "-"));
        assertTrue(child.getPath().startsWith(root.getPath() + "-"));
        assertEquals(Integer.valueOf(3), grandChild.getLevel());
        // Each sort index is the parent's index times 100 plus the 1-based position among
        // siblings. Root is 1, child is second so 1*100+2 = 102, and grandChild is first under
        // child so 102*100+1 = 10201.
        assertEquals(Long.valueOf(102), child.getSortIndex());
        assertEquals(Long.valueOf(10201), grandChild.getSortIndex());
    }
}
