package com.garneren.business.ewallet.module.config;


/**
 * The wallet session: who is paying (set by EwalletManager.openSession) and what the account pages
 * learn on the way.
 */
public class AccountCache {

    private static final AccountCache INSTANCE = new AccountCache();

    private String userId;
    private String token;
    private String phone;
    private String userName;
    private String location;
    private String detailedLocation;
    private String occupationCode;

    public static AccountCache getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** The wallet account: the session's user id. */
    public String getAccountId() {
        return userId;
    }

    /** The wallet member number: the session's user id. */
    public String getMemberNo() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setDetailedLocation(String detailedLocation) {
        this.detailedLocation = detailedLocation;
    }

    public void setOccupationCode(String occupationCode) {
        this.occupationCode = occupationCode;
    }
}
