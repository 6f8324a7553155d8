/*
 * Tests BaseDTO.convertTo, which builds the entity named by the DTO's first type argument and
 * copies the DTO's properties into it. Along the way it converts a property's type where the two
 * classes differ: the String age becomes an Integer, and each AddressDTO in the list becomes an
 * Address. User and Address are the entity side and UserDTO and AddressDTO the DTO side; the two
 * sides differ only in those types. The id comes from BaseDTO itself, so UserDTO declares no id of
 * its own.
 */
package com.dallalix.ctsp.web.dto;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BaseDTOTest {

    /**
     * Target element type for the converted address list; the test checks that converted elements
     * really are of this class.
     */
    public static class Address {
        private String city;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }

    public static class User {
        private String id;
        private String name;
        private Integer age;
        private List<Address> addresses;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getAge() {
            return age;
        }

        public void setAge(Integer age) {
            this.age = age;
        }

        public List<Address> getAddresses() {
            return addresses;
        }

        public void setAddresses(List<Address> addresses) {
            this.addresses = addresses;
        }
    }

    /**
     * DTO-side element of the address list. The package-private constructor only keeps the test
     * setup short.
     */
    public static class AddressDTO {
        private String city;

        public AddressDTO() {
        }

        AddressDTO(String city) {
            this.city = city;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }

    /**
     * Declares no id field; setId and the id copied into User come from BaseDTO. Its age is a
     * String while User's is an Integer, so the test covers a type conversion and not only a plain
     * copy.
     */
    public static class UserDTO extends BaseDTO<User, String> {
        private String name;
        private String age;
        private List<AddressDTO> addresses;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public List<AddressDTO> getAddresses() {
            return addresses;
        }

        public void setAddresses(List<AddressDTO> addresses) {
            this.addresses = addresses;
        }
    }

    @Test
    public void convertToDeepMapsNestedListIntoTheEntity() {
        UserDTO dto = new UserDTO();
        dto.setId("u1");
        dto.setName("Ann");
        dto.setAge("42");
        dto.setAddresses(Arrays.asList(new AddressDTO("Paris"), new AddressDTO("Rome")));

        // Each AddressDTO is turned into a new Address, keeping list order, so "Rome" stays at
        // index 1.
        User user = dto.convertTo();

        // The entity class is worked out from BaseDTO's first type argument, User.
        assertEquals(User.class, dto.getEntityClass());
        assertEquals("u1", user.getId());
        assertEquals("Ann", user.getName());
        // "42" is converted to Integer 42 during the copy.
        assertEquals(Integer.valueOf(42), user.getAge());
        assertEquals(2, user.getAddresses().size());
        assertEquals(Address.class, user.getAddresses().get(0).getClass());
        assertEquals("Rome", user.getAddresses().get(1).getCity());
    }
}
