/*
 * Remembered login name whose equality rests on the name alone, so collections of accounts see two
 * entries with the same name as one.
 */
package com.valdarex.jk.education.beans;

/**
 * 登录成功过的账号，只记录登录名
 */
public class UserLoginAccount {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Two accounts are the same when their login names match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserLoginAccount that = (UserLoginAccount) o;
        // Null-safe: two accounts with null names are equal, matching the 0 that hashCode gives
        // for a null name.
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
