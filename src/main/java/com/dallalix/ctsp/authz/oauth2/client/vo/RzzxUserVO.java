/*
 * Carries ten string values as a mutable data object, with Lombok generating accessors, equals,
 * hashCode and toString.
 */
package com.dallalix.ctsp.authz.oauth2.client.vo;

import lombok.Data;

@Data
public class RzzxUserVO {
    /**
     * Lombok capitalizes only the first letter, so these uppercase fields get accessors such as
     * getID and getSFZH.
     */
    private String ID;
    private String SFZH;
    private String IP;
    private String USERNAME;
    private String SEX;
    private String POLICENUMBER;
    private String POLICETYPE;
    private String DM;
    private String DEPTNAME;
    private String RYLB;
}
