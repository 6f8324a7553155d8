package com.dallalix.ctsp.web.service;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import com.dallalix.ctsp.web.entity.TreeNode;
import com.dallalix.ctsp.web.service.simple.AbstractCrudEntityService2;
import com.dallalix.ctsp.web.service.simple.AbstractTreeSortService2;

public class ServiceWiringTest {

    static class ItemService2 extends AbstractCrudEntityService2<Item, String, MemoryDao<Item>> {
    }

    static class NodeService2 extends AbstractTreeSortService2<TreeNode, String, MemoryDao<TreeNode>> {
    }

    @Configuration
    static class Daos {

        @Bean
        public MemoryDao<Item> itemDao() {
            return new MemoryDao<>();
        }

        @Bean
        public MemoryDao<TreeNode> nodeDao() {
            return new MemoryDao<>();
        }
    }

    @Test
    public void servicesReceiveTheDaoOfTheirEntityByType() {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Daos.class,
                CrudEntityServiceTest.ItemService.class, ItemService2.class,
                TreeSortServiceTest.NodeService.class, NodeService2.class)) {
            Object itemDao = context.getBean("itemDao");
            Object nodeDao = context.getBean("nodeDao");
            assertSame(itemDao, context.getBean(CrudEntityServiceTest.ItemService.class).getDao());
            assertSame(itemDao, context.getBean(ItemService2.class).getDao());
            assertSame(nodeDao, context.getBean(TreeSortServiceTest.NodeService.class).getDao());
            assertSame(nodeDao, context.getBean(NodeService2.class).getDao());
        }
    }
}
