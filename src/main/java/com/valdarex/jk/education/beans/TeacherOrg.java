/*
 * Groups a teacher's linked schools, posts and school as a Jackson-read, Serializable bean whose
 * list getters never return null.
 */
package com.valdarex.jk.education.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TeacherOrg implements Serializable {
    private List<AccountSchool> accountSchools;
    private List<TeacherPost> posts;
    private School school;

    public List<AccountSchool> getAccountSchools() {
        // Creates and stores an empty list on first access, so items added to the returned list
        // stay in this object.
        if (accountSchools == null) {
            accountSchools = new ArrayList<>();
        }
        return accountSchools;
    }

    public List<TeacherPost> getPosts() {
        // TeacherBean.setOrg loops over this list, so a missing posts property gives an empty loop
        // rather than a NullPointerException.
        if (posts == null) {
            posts = new ArrayList<>();
        }
        return posts;
    }

    public School getSchool() {
        return school;
    }

    public void setAccountSchools(List<AccountSchool> accountSchools) {
        this.accountSchools = accountSchools;
    }

    public void setPosts(List<TeacherPost> posts) {
        this.posts = posts;
    }

    public void setSchool(School school) {
        this.school = school;
    }
}
