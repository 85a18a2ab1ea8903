/*
 * Holds a teacher's account data as read by Jackson, which skips unknown JSON properties, and
 * works out the teacher's highest post and a display label from the posts in the attached
 * TeacherOrg. Only setOrg computes post and postName; setPost and setPostName write them directly,
 * so whichever call runs last decides the values. TeacherOrg supplies the posts and TeacherPost
 * supplies their codes, names and grades.
 */
package com.valdarex.jk.education.beans;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 教师基本信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TeacherBean implements Serializable {

    private int id;
    private String name;
    private String sex;
    private String nickname;
    private String accessToken;
    private String loginPhone;
    private String deviceToken;
    /**
     * Starts at 0 and setOrg only ever raises it, so a value set before setOrg acts as a floor:
     * posts at or below it are skipped.
     */
    private int post = 0;//用户岗位数字,值越大级别越高,取值见 TeacherPost.Key
    private String postName;//用户岗位
    private int pushFlag = 0;
    private TeacherOrg org;

    public String getAccessToken() {
        return accessToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public int getId() {
        return id;
    }

    public String getLoginPhone() {
        // Returns an empty string instead of null, so callers can concatenate or compare without a
        // null check.
        return TextUtils.isEmpty(loginPhone) ? "" : loginPhone;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public TeacherOrg getOrg() {
        return org;
    }

    public int getPost() {
        return post;
    }

    public String getPostName() {
        return postName;
    }

    public int getPushFlag() {
        return pushFlag;
    }

    public String getSex() {
        return sex;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Walks org.getPosts() in list order and keeps the largest post value above the current one;
     * getPosts never returns null, but org itself must be non-null. Example: posts 1, 3, 2 with
     * post at 0 give post 1, then 3 with postName "name(grade)", and 2 is skipped.
     */
    public void setOrg(TeacherOrg org) {
        this.org = org;
        for (TeacherPost p : org.getPosts()) {
            if (p.getPost() > post) {
                // Only the values 3, 4 and 5 rewrite postName; any other larger value raises post
                // while postName keeps whatever it held before.
                post = p.getPost();
                //用户岗位
                if (post == TeacherPost.Key.POST_PRESIDENT) {
                    //校管：校（副）长
                    postName = p.getPostName();
                    // The scan stops at the first president post, so a later post with a larger
                    // value, such as 6 or 10, is never examined.
                    break;
                } else if (post == TeacherPost.Key.POST_CHAIRMAN) {
                    //教师：教学主管
                    ArrayList<Grade> gradeList = p.getGradeList();
                    // Uses the first grade and that grade's first subject, so a chairman post
                    // needs at least one grade with at least one subject; the label becomes
                    // name(gradeName + subjectName) with no separator between the two.
                    Grade g = gradeList.get(0);
                    ArrayList<Subject> subjectList = g.getSubjectList();
                    Subject s = subjectList.get(0);
                    postName = p.getPostName() + "(" + g.getGradeName() + s.getSubjectName() + ")";
                } else if (post == TeacherPost.Key.POST_CHARGE_MAN) {
                    //校管：年级主任
                    ArrayList<Grade> gradeList = p.getGradeList();
                    // A charge-man post needs at least one grade, and only the first grade's name
                    // goes into the label.
                    Grade g = gradeList.get(0);
                    postName = p.getPostName() + "(" + g.getGradeName() + ")";
                }
            }
        }
    }

    /**
     * Overwrites the value setOrg derived and leaves postName as it is.
     */
    public void setPost(int post) {
        this.post = post;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public void setPushFlag(int pushFlag) {
        this.pushFlag = pushFlag;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
