/*
 * Test tree entity that stores its own id, parent id and name. The sort index, children, path and
 * level come from AbstractTreeSortSupportEntity, which reads and writes the id and parent id
 * through the overridden accessors.
 */
package com.dallalix.ctsp.web.entity;

/**
 * A tree entity as an application writes one: it keeps its parent id.
 */
public class TreeNode extends AbstractTreeSortSupportEntity<TreeNode, String> {

    private String id;

    private String parentId;

    private String name;

    public TreeNode() {
    }

    /**
     * The name copies the id, so test data needs only an id, a parent id and a sort index. Any of
     * the three may be null, which the tests use to have the code under test fill them in.
     */
    public TreeNode(String id, String parentId, Long sortIndex) {
        this.id = id;
        this.parentId = parentId;
        this.name = id;
        setSortIndex(sortIndex);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getParentId() {
        return parentId;
    }

    @Override
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
