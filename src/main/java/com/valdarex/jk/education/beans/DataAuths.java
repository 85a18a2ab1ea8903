/*
 * Data permission entry that pairs a data item code with an id and an auth value; CODE names two
 * known item codes.
 */
package com.valdarex.jk.education.beans;

public class DataAuths {

    /**
     * 数据项目编码
     */
    private String dataCode;
    private Long id;
    /**
     * Boxed, so it stays null when the JSON omits it, unlike an int field.
     */
    private Integer auth;

    public Integer getAuth() {
        return auth;
    }

    public String getDataCode() {
        return dataCode;
    }

    public Long getId() {
        return id;
    }

    public void setAuth(Integer auth) {
        this.auth = auth;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public static final class CODE {
        /**
         * 查看
         */
        public static final String VIEW = "10001";

        /**
         * 点名
         */
        public static final String OPERATE = "10002";
    }

}
