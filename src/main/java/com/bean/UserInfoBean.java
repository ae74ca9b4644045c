/*
 * One instance, created when the class loads and reached through getInstance, holds the two
 * values. Each stays null until its setter runs, and a later set replaces it for every caller.
 */
package com.bean;

/**
 * The player's real name and ID-card number, set before RealNameOkHttpUtils.realNameHttpPost.
 */
public class UserInfoBean {
    private static final UserInfoBean instance = new UserInfoBean();
    private String realName;
    private String nameId;

    private UserInfoBean() {
    }

    public static UserInfoBean getInstance() {
        return instance;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNameId() {
        return nameId;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }
}
