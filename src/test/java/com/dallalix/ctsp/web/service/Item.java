/*
 * Test entity with a String id and a name. The status and the create and update times it is
 * checked for come from AbstractCrudEntity.
 */
package com.dallalix.ctsp.web.service;

import java.util.Objects;

import javax.validation.constraints.NotNull;

import com.dallalix.ctsp.web.entity.AbstractCrudEntity;
import com.dallalix.ctsp.web.validator.group.CreateGroup;

/**
 * A plain stateful entity for the service tests; equal by id, as mergeBatch matches rows.
 */
public class Item extends AbstractCrudEntity<String> {

    private String id;

    /**
     * Required only in the create group, so insert refuses a null name while a patch with a null
     * name passes.
     */
    @NotNull(groups = CreateGroup.class)
    private String name;

    public Item() {
    }

    public Item(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // Two Items with null ids count as equal.
        return o instanceof Item && Objects.equals(id, ((Item) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
