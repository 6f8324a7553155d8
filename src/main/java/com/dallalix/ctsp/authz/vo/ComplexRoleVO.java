/*
 * A mutable role value object documented as a Swagger API model, holding identity, naming, audit,
 * client and timeout fields that callers fill through setters. Equality and hashing look only at
 * sign and name, so two instances with different ids but the same sign and name collapse into one
 * entry in a HashSet or act as one map key. Changing sign or name after adding an instance to a
 * hash collection leaves it filed under its old hash.
 */
package com.dallalix.ctsp.authz.vo;

import io.swagger.annotations.ApiModel;

import java.util.Objects;

/**
 * The annotation only gives this model a title in the Swagger API documentation.
 */
@ApiModel("角色")
public class ComplexRoleVO {
    private String id;
    private String name;
    private String sign;
    private String description;
    private String creatorName;
    private String updaterName;
    /**
     * The create and update times are boxed Longs, so an unset time stays null instead of becoming
     * 0.
     */
    private Long createTime;
    private Long updateTime;
    private String extendedField;
    private String clientSign;
    private String type;
    /**
     * The timeout is stored as a String, and nothing here parses it or checks its range.
     */
    private String roleTimeout;


    /**
     * Every field starts null and is filled through the setters.
     */
    public ComplexRoleVO(){}
    /**
     * Equal only to another ComplexRoleVO, or a subclass, with the same sign and name; two nulls
     * count as matching. The id and all other fields play no part.
     */
    @Override
    public boolean equals(Object obj){
        if(null == obj){
            return false;
        }

        if(this == obj){
            return true;
        }

        if(obj instanceof ComplexRoleVO){
            ComplexRoleVO vo = (ComplexRoleVO)obj;
            // Example: sign "admin" with a null name on both sides matches, but "admin" against
            // "Admin" does not, because String equality is case-sensitive.
            if(Objects.equals(vo.sign, this.sign) && Objects.equals(vo.name, this.name)) return true;
        }

        return false;
    }

    /**
     * The hash depends only on sign and name, as equals does.
     */
    @Override
    public int hashCode(){
        // Objects.hash accepts null elements, so an instance with neither sign nor name set still
        // hashes without throwing.
        return Objects.hash(this.sign, this.name);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSign() {
        return sign;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getUpdaterName() {
        return updaterName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getExtendedField() {
        return extendedField;
    }

    public String getClientSign() {
        return clientSign;
    }

    public String getType() {
        return type;
    }

    public String getRoleTimeout() {
        return roleTimeout;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setUpdaterName(String updaterName) {
        this.updaterName = updaterName;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setExtendedField(String extendedField) {
        this.extendedField = extendedField;
    }

    public void setClientSign(String clientSign) {
        this.clientSign = clientSign;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRoleTimeout(String roleTimeout) {
        this.roleTimeout = roleTimeout;
    }

    /**
     * Lists every field, including those that equals and hashCode ignore.
     */
    public String toString() {
        // The string is built through the getters, so a subclass that overrides them changes this
        // output.
        return "ComplexRoleVO(id=" + this.getId() + ", name=" + this.getName() + ", sign=" + this.getSign() + ", description=" + this.getDescription() + ", creatorName=" + this.getCreatorName() + ", updaterName=" + this.getUpdaterName() + ", createTime=" + this.getCreateTime() + ", updateTime=" + this.getUpdateTime() + ", extendedField=" + this.getExtendedField() + ", clientSign=" + this.getClientSign() + ", type=" + this.getType() + ", roleTimeout=" + this.getRoleTimeout() + ")";
    }
}
