/*
 * Groups a list of MarkingPaper entries under one id, name, creation time and two type codes. It
 * is Serializable, and MarkingPaper is too, so serializing a group carries all of its papers.
 */
package com.valdarex.jk.education.beans.marking;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MarkingPaperGroup implements Serializable {

    private static final long serialVersionUID = 8883538794815912360L;

    private Date createTime;

    /**
     * 考试类型
     */
    private Integer examType;

    private Long id;

    private Integer markType;

    private String name;

    /**
     * Package-private, so other classes in this package can reach the list directly. It starts
     * null rather than empty, so check for null before iterating.
     */
    List<MarkingPaper> paperGroupOrgs;

    public Date getCreateTime() {
        return this.createTime;
    }

    public Integer getExamType() {
        return examType;
    }

    public Long getId() {
        return this.id;
    }

    public Integer getMarkType() {
        return this.markType;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the list itself, not a copy.
     */
    public List<MarkingPaper> getPaperGroupOrgs() {
        return this.paperGroupOrgs;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setExamType(Integer examType) {
        this.examType = examType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMarkType(Integer markType) {
        this.markType = markType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaperGroupOrgs(List<MarkingPaper> paperGroupOrgs) {
        this.paperGroupOrgs = paperGroupOrgs;
    }
}
