package com.dallalix.ctsp.web.service;

/**
 * Create, read, update and delete of one entity type.
 *
 * @param <E>  entity type
 * @param <PK> primary key type
 */
public interface CrudService<E, PK> {

    /**
     * Inserts the entity and returns its key.
     */
    PK insert(E entity);

    /**
     * The entity with the key, or null.
     */
    E get(PK pk);

    /**
     * Updates an entity that holds its key.
     */
    PK update(E entity);

    /**
     * Updates the entity under the key.
     */
    PK update(PK pk, E entity);

    /**
     * Writes the non-null fields of an entity that holds its key.
     */
    PK patch(E entity);

    /**
     * Writes the non-null fields of the entity under the key.
     */
    PK patch(PK pk, E entity);

    /**
     * Inserts an entity without key, else updates it.
     */
    PK merge(E entity);

    /**
     * Deletes by key; returns the number of deleted rows.
     */
    int delete(PK pk);

    /**
     * Runs a command, such as submit, approve or run, on the entity.
     *
     * @param commandId command id
     * @param comment   comment
     * @return number of affected rows
     */
    int submit(E entity, String commandId, String comment);
}
