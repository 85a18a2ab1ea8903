/*
 * Wraps the question blocks of one paper in a paper group as a Serializable bean. The list field
 * is package-private and starts null. The getter and setter pass the list reference through
 * without copying, so a caller's changes show in this object.
 */
package com.valdarex.jk.education.beans.marking;

import java.io.Serializable;
import java.util.List;

public class QuestionBlockContent implements Serializable {

    private static final long serialVersionUID = 9100009979779671896L;

    private Long paperGroupId;

    private Long paperId;

    List<QuestionBlock> questionTasks;

    public Long getPaperGroupId() {
        return paperGroupId;
    }

    public Long getPaperId() {
        return paperId;
    }

    public List<QuestionBlock> getQuestionTasks() {
        return questionTasks;
    }

    public void setPaperGroupId(Long paperGroupId) {
        this.paperGroupId = paperGroupId;
    }

    public void setPaperId(Long paperId) {
        this.paperId = paperId;
    }

    public void setQuestionTasks(List<QuestionBlock> questionTasks) {
        this.questionTasks = questionTasks;
    }
}
