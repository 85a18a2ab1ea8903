/*
 * Pairs the platform's knowledge-point id and name with the school's own id and name for that
 * point.
 */
package com.valdarex.jk.education.beans;

public class Knowledge {

    public long jkKnowledgeId;//平台知识点id
    public String jkKnowledgeName;//平台知识点名称

    public long schoolKnowledgeId;//学校知识点id
    public String schoolKnowledgeName;//学校知识点名称

}
