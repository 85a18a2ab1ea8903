/*
 * Builds a flat user profile for serialization from a UserContainer: personal fields come from the
 * User, school id, year and the auth flag from the School and its year's role, and the access
 * token from the UserManager singleton using the given Context. Missing user or school beans leave
 * their fields at defaults instead of failing.
 */
package com.valdarex.jk.education.beans.hybrid;

import android.content.Context;

import com.valdarex.jk.education.beans.DataAuths;
import com.valdarex.jk.education.beans.School;
import com.valdarex.jk.education.beans.User;
import com.valdarex.jk.education.beans.UserContainer;
import com.valdarex.jk.education.logging.UserManager;

import java.util.List;

public class HybridUser {
    /**
     * Same scale as HybridCurrentInfo.auth: -1 when unchecked or no permissions, 0 when none
     * match, 1 when code "10001" is granted.
     */
    public Integer auth = -1;
    public long id;
    public String name;
    public String nickname;
    public String sex;
    public String loginAccount;
    public String loginPhone;

    public long schoolId;
    public String accessToken;//token
    public int pushFlag;
    public int year;//学年
    public String deviceToken;

    public static HybridUser fromUser(Context context, UserContainer uc) {
        User user = uc.getUser();
        School school = uc.getSchool();
        HybridUser entity = new HybridUser();
        if (user != null) {
            entity.id = user.getId();
            entity.pushFlag = user.getAppPush();
            entity.name = user.getRealName();
            entity.nickname = user.getShowName();
            // Gender is passed on as text, e.g. a gender of 1 becomes "1"; both login fields take
            // the phone number.
            entity.sex = String.valueOf(user.getGender());
            entity.loginAccount = user.getPhone();
            entity.loginPhone = user.getPhone();
            entity.deviceToken = user.getDeviceToken();
        }
        if (school != null) {
            entity.schoolId = school.getId();
            entity.year = school.getSchoolYearForInt();
            if (school.getSchoolYear() != null && school.getSchoolYear().getRole() != null) {//查看数据权限
                List<DataAuths> dataAuths = school.getSchoolYear().getRole().getDataAuths();
                if (dataAuths != null && dataAuths.size() != 0) {
                    for (DataAuths dataAuth : dataAuths) {
                        if (dataAuth.getAuth() == 1 && "10001".equals(dataAuth.getDataCode())) {//有查看权限
                            entity.auth = 1;
                            break;
                        } else {
                            entity.auth = 0;
                        }
                    }
                } else {
                    entity.auth = -1;
                }
            }
        }
        // Fetched even when user or school is missing, so the token is set whenever UserManager
        // returns one.
        entity.accessToken = UserManager.getInstance().getAccessToken(context);
        return entity;
    }
}
