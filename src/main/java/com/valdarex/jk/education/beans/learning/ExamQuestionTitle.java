/*
 * Models one node of a question-number tree: a title can hold child titles of the same type, and
 * parentId and rootId name its ancestors by id. Because the class is Serializable, writing it with
 * Java serialization also writes children, so the List implementation used must be serializable
 * too. The static helper decides sameness from identity fields only.
 */
package com.valdarex.jk.education.beans.learning;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 题目分析页的题号：一道大题与其小题（children），按题号或得分率排序后由服务端返回
 */
public class ExamQuestionTitle implements Serializable {

    private String questionId;
    private String questionTitle;
    private String parentId;
    private String rootId;
    /** 易错程度：3 最易错，2 易错，其他 普通 */
    private int difficultyLevel;
    /**
     * Null until set; code walking the tree has to handle a null list as well as an empty one.
     */
    private List<ExamQuestionTitle> children;

    /** Same question: same id, title, parent and root; two nulls are the same. */
    public static boolean isEqualsExamQuestionTitle(ExamQuestionTitle one, ExamQuestionTitle other) {
        // A null on either side matches only another null. For example, (null, null) gives true
        // and (title, null) gives false.
        if (one == null || other == null) {
            return one == other;
        }
        // difficultyLevel and children are not compared, so titles with the same ids and text but
        // different sub-questions count as equal. TextUtils.equals also treats two null fields as
        // equal.
        return TextUtils.equals(one.questionId, other.questionId)
                && TextUtils.equals(one.questionTitle, other.questionTitle)
                && TextUtils.equals(one.parentId, other.parentId)
                && TextUtils.equals(one.rootId, other.rootId);
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getRootId() {
        return rootId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public int getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(int difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public List<ExamQuestionTitle> getChildren() {
        return children;
    }

    public void setChildren(List<ExamQuestionTitle> children) {
        this.children = children;
    }
}
