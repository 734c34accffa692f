/*
 * Holds the signed-in user's fields as public, mutable strings; only the mobile number and the
 * user name have getters.
 */
package com.garneren.lib.base.user;

/**
 * The signed-in user's info.
 */
public class User {

    public String token;
    public String userId;
    public String mobileNo;
    public String userName;
    public String certType;
    public String uuid;

    public String getMobileNo() {
        return mobileNo;
    }

    public String getUserName() {
        return userName;
    }
}
