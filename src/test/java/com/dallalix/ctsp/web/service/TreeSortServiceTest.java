/*
 * Tests AbstractTreeSortService over a MemoryDao holding the five-node tree that setUp inserts.
 * The checks cover how insert fills each node's path, level and sort index from its parent, and
 * how the queries for children, whole subtrees, pages, nested trees and the chain up to the root
 * find their nodes. They also check that moving a node by update, patch or merge carries its whole
 * subtree along, and that delete removes that subtree.
 */
package com.dallalix.ctsp.web.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

import com.dallalix.ctsp.orm.param.Param;
import com.dallalix.ctsp.web.entity.TreeNode;
import com.dallalix.ctsp.web.entity.page.PagerResult;
import com.dallalix.ctsp.web.entity.param.QueryParamEntity;
import com.dallalix.ctsp.web.service.simple.AbstractTreeSortService;

/**
 * The tree: root with children a and b; a with children a1 and a2.
 */
public class TreeSortServiceTest {

    static class NodeService extends AbstractTreeSortService<TreeNode, String> {
    }

    private final MemoryDao<TreeNode> dao = new MemoryDao<>();

    private final NodeService service = new NodeService();

    @Before
    public void setUp() {
        service.setDao(dao);
        // Parents are inserted before their children and every sort index is null, so the service
        // works all three tree fields out from stored parents.
        for (String[] node : new String[][] {{"root", null}, {"a", "root"}, {"b", "root"}, {"a1", "a"}, {"a2", "a"}}) {
            service.insert(new TreeNode(node[0], node[1], null));
        }
    }

    private static Set<String> ids(List<TreeNode> nodes) {
        return nodes.stream().map(TreeNode::getId).collect(Collectors.toSet());
    }

    private static Set<String> set(String... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }

    private TreeNode node(String id) {
        return dao.findOne(id);
    }

    @Test
    public void insertFillsPathLevelAndSortIndexFromTheParent() {
        assertEquals(Integer.valueOf(1), node("root").getLevel());
        assertEquals(Integer.valueOf(3), node("a1").getLevel());
        assertTrue(node("a").getPath().startsWith(node("root").getPath() + "-"));
        assertTrue(node("a1").getPath().startsWith(node("a").getPath() + "-"));
        assertEquals("a", node("a1").getParentId());
        assertEquals(Long.valueOf(1), node("root").getSortIndex());
        // Sort index is the parent's times 100 plus the 1-based position: root 1, a 1*100+1 = 101,
        // a1 101*100+1 = 10101.
        assertEquals(Long.valueOf(10101), node("a1").getSortIndex());

        TreeNode c = new TreeNode("c", "root", null);
        TreeNode c1 = new TreeNode(null, null, null);
        c1.setChildren(new ArrayList<>(Arrays.asList(new TreeNode(null, null, null))));
        c.setChildren(new ArrayList<>(Arrays.asList(c1)));
        // Inserting c also inserts its nested children. c1 and its child get generated ids, their
        // parent ids are set from the nesting, and the deepest node lands on level 4 (root, c, c1,
        // child).
        service.insert(c);
        assertEquals(set(c1.getId()), ids(service.selectChildNode("c")));
        assertEquals(Integer.valueOf(4), service.selectChildNode(c1.getId()).get(0).getLevel());
    }

    @Test
    public void queriesReturnTheRightNodes() {
        assertEquals(set("a", "b"), ids(service.selectChildNode("root")));
        // A subtree query returns every descendant but not the node it starts from.
        assertEquals(set("a", "b", "a1", "a2"), ids(service.selectAllChildNode("root", QueryParamEntity.empty())));
        // With several start ids the result is the union of their subtrees; an unknown id gives an
        // empty list.
        assertEquals(set("a", "a1", "a2", "b"), ids(service.selectAllChildNode(QueryParamEntity.empty(), "a", "b")));
        assertTrue(service.selectAllChildNode(QueryParamEntity.empty(), "x").isEmpty());
        QueryParamEntity page = QueryParamEntity.empty();
        page.setPageSize(3);
        PagerResult<TreeNode> pager = service.selectAllChildNodePager("root", page);
        // The total counts all four descendants even though the page holds only three.
        assertEquals(4, pager.getTotal());
        assertEquals(3, pager.getData().size());

        // The tree comes back as the start node's children, each with its own children nested,
        // without the start node itself.
        List<TreeNode> tree = service.selectAsTree("root", QueryParamEntity.empty());
        assertEquals(set("a", "b"), ids(tree));
        TreeNode a = tree.stream().filter(n -> n.getId().equals("a")).findFirst().get();
        assertEquals(set("a1", "a2"), ids(a.getChildren()));

        // Returns the top ancestor with only the chain down to the node attached: root, then a,
        // then a1.
        TreeNode top = service.traceToTop("a1", QueryParamEntity.empty());
        assertEquals("root", top.getId());
        assertEquals("a1", top.getChildren().get(0).getChildren().get(0).getId());
    }

    @Test
    public void movingANodeMovesItsSubtreeWithNestedPaths() {
        // Adds a fourth level under a so the move below has to rewrite paths two levels deep.
        service.insert(new TreeNode("a11", "a1", null));
        TreeNode a = node("a");
        a.setParentId("b");
        // Changing the parent moves the whole subtree: a sits under b, and a11's level becomes 5
        // (root, b, a, a1, a11).
        service.update(a);

        assertTrue(node("a").getPath().startsWith(node("b").getPath() + "-"));
        assertTrue(node("a1").getPath().startsWith(node("a").getPath() + "-"));
        assertTrue(node("a11").getPath().startsWith(node("a1").getPath() + "-"));
        assertEquals("a1", node("a11").getParentId());
        assertEquals(Integer.valueOf(5), node("a11").getLevel());
        // Moving a node leaves the parent ids inside its subtree untouched.
        assertEquals(set("a1", "a2"), ids(service.selectChildNode("a")));

        // Patch with a new parent id moves the subtree back under root just as update does.
        service.patch(new TreeNode("a", "root", null));
        assertTrue(node("a").getPath().startsWith(node("root").getPath() + "-"));
        assertTrue(node("a11").getPath().startsWith(node("a1").getPath() + "-"));
        assertEquals("a1", node("a11").getParentId());
    }

    @Test
    public void mergeMovesANodeAndItsSubtree() {
        TreeNode a = node("a");
        a.setParentId("b");
        service.merge(a);

        assertTrue(node("a").getPath().startsWith(node("b").getPath() + "-"));
        assertEquals(Integer.valueOf(3), node("a").getLevel());
        assertTrue(node("a1").getPath().startsWith(node("a").getPath() + "-"));
    }

    @Test
    public void deleteRemovesTheSubtree() {
        // Deleting a removes a, a1 and a2, so the count is 3 and only root and b remain.
        assertEquals(3, service.delete("a"));
        assertEquals(set("root", "b"), ids(dao.query(new Param())));
    }
}
