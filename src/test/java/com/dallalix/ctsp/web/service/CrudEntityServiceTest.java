/*
 * Tests AbstractCrudEntityService through a small subclass wired to an in-memory MemoryDao in
 * setUp; setDao must run before any service call. The checks cover id generation and validation on
 * insert, the id each write needs, merge and mergeBatch, reads, uniqueness checks and paging. They
 * also cover the command-driven status changes that submit performs for entities with a status.
 * Results are read back through the dao, so they show what was actually stored rather than what
 * the service returned.
 */
package com.dallalix.ctsp.web.service;

import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.catchThrowable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

import com.dallalix.ctsp.lang.exception.NotFoundException;
import com.dallalix.ctsp.lang.exception.NotSupportedException;
import com.dallalix.ctsp.lang.validate.ValidationException;
import com.dallalix.ctsp.orm.param.Param;
import com.dallalix.ctsp.orm.param.QueryParam;
import com.dallalix.ctsp.orm.param.UpdateParam;
import com.dallalix.ctsp.web.entity.CrudEntity;
import com.dallalix.ctsp.web.entity.page.PagerResult;
import com.dallalix.ctsp.web.service.simple.AbstractCrudEntityService;
import com.dallalix.ctsp.web.service.simple.command.CommandNotAllowedException;

public class CrudEntityServiceTest {

    static class ItemService extends AbstractCrudEntityService<Item, String> {
    }

    private final MemoryDao<Item> dao = new MemoryDao<>();

    private final ItemService service = new ItemService();

    @Before
    public void setUp() {
        service.setDao(dao);
    }

    private static List<String> ids(List<Item> items) {
        return items.stream().map(Item::getId).sorted().collect(Collectors.toList());
    }

    /**
     * Returns the field named by the first validation result of a thrown ValidationException.
     */
    private static String field(Throwable validation) {
        return ((ValidationException) validation).getResults().get(0).getField();
    }

    @Test
    public void insertGivesIdAndCreateTimeAndRefusesBadIds() {
        // A blank id counts as missing and is replaced by a generated 32-character id.
        String id = service.insert(new Item(" ", "a"));

        assertEquals(32, id.length());
        assertNotNull(dao.findOne(id).getCreateTime());
        assertEquals("x_1-A", service.insert(new Item("x_1-A", "b")));
        // Ids made of letters, digits, underscores and hyphens are accepted, but a space is
        // refused on "id". A null name is refused on "name" because of Item's CreateGroup
        // constraint.
        assertEquals("id", field(catchThrowable(() -> service.insert(new Item("a b", "c")))));
        assertEquals("name", field(catchThrowable(() -> service.insert(new Item("ok", null)))));
        // Only the two accepted inserts were stored; the refused ones left nothing behind.
        assertEquals(2, dao.count(new Param()));
    }

    @Test
    public void updateAndPatchNeedAnIdAndStoreTheChange() {
        Item item = new Item(null, "a");
        item.setStatus(5);
        String id = service.insert(item);
        // Without an id, update fails validation while patch fails its argument check: the two
        // methods check in different ways.
        assertThatThrownBy(() -> service.update(new Item(null, "b"))).isInstanceOf(ValidationException.class);
        assertThatThrownBy(() -> service.patch(new Item(null, "b"))).isInstanceOf(IllegalArgumentException.class);

        // Patching by an explicit id skips null fields, so name changes to "c" while status 5 from
        // the insert survives.
        service.patch(id, new Item(null, "c"));
        assertEquals("c", dao.findOne(id).getName());
        assertEquals(Integer.valueOf(5), dao.findOne(id).getStatus());

        service.update(new Item(id, "d"));
        assertEquals("d", dao.findOne(id).getName());
        assertNotNull(dao.findOne(id).getUpdateTime());
    }

    @Test
    public void mergeInsertsWithoutIdAndUpdatesWithOne() {
        // No id, so merge inserts and returns the generated id.
        String id = service.merge(new Item(null, "a"));
        assertEquals("a", dao.findOne(id).getName());

        // With an existing id, merge updates in place: the id stays the same, updateTime is set,
        // and the count stays at 1.
        assertEquals(id, service.merge(new Item(id, "b")));
        assertEquals("b", dao.findOne(id).getName());
        assertNotNull(dao.findOne(id).getUpdateTime());
        assertEquals(1, dao.count(new Param()));
    }

    @Test
    public void mergeBatchUpdatesExistingInsertsNewAndDeletesMissing() {
        service.insert(new Item("keep", "a"));
        service.insert(new Item("drop", "b"));

        // The count is 3: "keep" is updated, "new" is inserted, and "drop" is deleted because it
        // is missing from the batch.
        assertEquals(3, service.mergeBatch(new UpdateParam<>(Arrays.asList(new Item("keep", "a2"), new Item("new", "c")))));
        assertEquals(Arrays.asList("keep", "new"), ids(dao.query(new Param())));
        assertEquals("a2", dao.findOne("keep").getName());
    }

    @Test
    public void deleteGetCheckUniqueAndPage() {
        for (String id : Arrays.asList("a", "b", "c")) {
            service.insert(new Item(id, "n" + id));
        }
        assertEquals(1, service.delete("b"));
        assertNull(service.get("b"));
        assertEquals("na", service.get("a").getName());
        // Ids that are not found, here the deleted "b", are left out of the result rather than
        // returned as nulls.
        assertEquals(Arrays.asList("a", "c"), ids(service.get(Arrays.asList("a", "b", "c"))));
        // checkUnique is false when a stored row already has that value and true once that row is
        // gone.
        assertFalse(service.checkUnique("name", "na"));
        assertTrue(service.checkUnique("name", "nb"));

        QueryParam page = new QueryParam();
        page.setPageSize(1);
        // Page numbers start at 0, so page 1 of size 1 holds the second of the remaining rows,
        // "c". The total still counts both matches.
        page.setPageNo(1);
        PagerResult<Item> result = service.selectPager(page);
        assertEquals(2, result.getTotal());
        assertEquals(Arrays.asList("c"), ids(result.getData()));
    }

    @Test
    public void commandsMoveTheStatusAndStoreIt() {
        Item item = new Item("i", "a");
        item.setStatus(StatusEnum.ENABLE.ordinal());
        service.insert(item);
        // Each step is a command and the status it should lead to, walking the review, run, pause,
        // fail and restart paths.
        String[] steps = {"SUBMIT UNDER_REVIEW", "REJECT ENABLE", "SUBMIT UNDER_REVIEW", "APPROVE AFTER_REVIEW",
            "RUN RUNNING", "PAUSE ENABLE", "SUBMIT UNDER_REVIEW", "APPROVE AFTER_REVIEW", "RUN RUNNING",
            "SUCCEED SUCCESS", "RESTART ENABLE", "SUBMIT UNDER_REVIEW", "APPROVE AFTER_REVIEW", "RUN RUNNING",
            "FAIL FAILURE", "STOP DISABLE", "START ENABLE"};
        for (String step : steps) {
            String[] commandAndStatus = step.split(" ");
            assertEquals(1, service.submit(item, commandAndStatus[0], null));
            // The status is stored as the enum's ordinal.
            assertEquals(step, StatusEnum.valueOf(commandAndStatus[1]).ordinal(), dao.findOne("i").getStatus().intValue());
        }
    }

    @Test
    public void refusesDisallowedAndUnknownCommandsAndStatelessEntities() {
        Item item = new Item("i", "a");
        item.setStatus(StatusEnum.ENABLE.ordinal());
        service.insert(item);
        // APPROVE is not allowed from ENABLE; the refusal leaves the stored status unchanged.
        assertThatThrownBy(() -> service.submit(item, "APPROVE", null)).isInstanceOf(CommandNotAllowedException.class);
        assertEquals(StatusEnum.ENABLE.ordinal(), dao.findOne("i").getStatus().intValue());
        assertThatThrownBy(() -> service.submit(item, "NOPE", null)).isInstanceOf(NotFoundException.class);

        // An entity without a status cannot take commands at all, so submit refuses before looking
        // at the command.
        AbstractCrudEntityService<Plain, String> plainService = new AbstractCrudEntityService<Plain, String>() {
        };
        assertThatThrownBy(() -> plainService.submit(new Plain(), "SUBMIT", null)).isInstanceOf(NotSupportedException.class);
    }

    /**
     * CrudEntity with only an id and no status, used to test submit on an entity that has no
     * status.
     */
    static class Plain implements CrudEntity<String> {

        private String id;

        @Override
        public String getId() {
            return id;
        }

        @Override
        public void setId(String id) {
            this.id = id;
        }
    }
}
