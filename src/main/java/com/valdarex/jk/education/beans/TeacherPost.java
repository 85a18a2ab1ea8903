/*
 * Describes one post a teacher holds in a given year, with its grades, and defines the numeric
 * post codes in Key. Equality and hashing use post, year and postName only, so two entries that
 * differ only in gradeList count as the same entry in sets and maps.
 */
package com.valdarex.jk.education.beans;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TeacherPost implements Serializable {

    private int post;
    private String postName;
    private int year;

    private ArrayList<Grade> gradeList;

    /**
     * Post codes that TeacherBean.setOrg compares numerically, where a larger value means a higher
     * level.
     */
    public static final class Key {
        public static final int ADMIN = 0;
        public static final int POST_SUBJECT_TEACHER = 1;
        public static final int POST_ADVISER = 2;
        public static final int POST_CHARGE_MAN = 3;
        public static final int POST_CHAIRMAN = 4;
        public static final int POST_PRESIDENT = 5;
        public static final int POST_OPERATION = 6;
        public static final int POST_JIKE_ADMIN = 10;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        TeacherPost other = (TeacherPost) obj;

        if (post != other.post) {
            return false;
        }
        if (year != other.year) {
            return false;
        }
        // postName may be null, and two null names count as equal.
        return postName != null ? postName.equals(other.postName) :
                other.postName == null;

    }

    public ArrayList<Grade> getGradeList() {
        // Lazily creates and stores an empty list, so callers never see null and additions
        // persist.
        if (gradeList == null) {
            gradeList = new ArrayList<Grade>();
        }
        return gradeList;
    }

    public int getPost() {
        return post;
    }

    public String getPostName() {
        return postName;
    }

    public int getYear() {
        return year;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with multiplier 31; for example post 3, year 0
        // and a null name give 31 * 93 + 0 = 2883.
        int result = post;
        result = 31 * result + year;
        result = 31 * result + (postName != null ? postName.hashCode() : 0);
        return result;
    }

    public void setGradeList(ArrayList<Grade> gradeList) {
        this.gradeList = gradeList;
    }

    public void setPost(int post) {
        this.post = post;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
