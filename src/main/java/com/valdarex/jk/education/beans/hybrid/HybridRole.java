/*
 * Flattens a Role bean into id, type, name, post and walking-class flag for the current-selection
 * payload, with accessors that fastjson uses for the JSON keys.
 */
package com.valdarex.jk.education.beans.hybrid;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.jk.education.beans.Role;

public class HybridRole {
    private int roleId;
    private int roleType;
    private String roleName;
    private int post;
    /**
     * Bean naming would turn the isWalkingClass getter into the key walkingClass; the annotation
     * fixes the key as isWalkingClass.
     */
    @JSONField(name = "isWalkingClass")
    private boolean isWalkingClass;

    @JSONField(serialize = false, deserialize = false)
    public static HybridRole form(Role entity){
        HybridRole role = new HybridRole();
        role.roleId = entity.getId();
        role.roleType = entity.getRoleType();
        role.roleName = entity.getRoleName();
        role.post = entity.getPost();
        role.isWalkingClass = entity.hasWalkingClass();
        return role;
    }

    public int getPost() {
        return post;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleType() {
        return roleType;
    }

    public boolean isWalkingClass() {
        return isWalkingClass;
    }

    public void setPost(int post) {
        this.post = post;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setWalkingClass(boolean walkingClass) {
        isWalkingClass = walkingClass;
    }
}
