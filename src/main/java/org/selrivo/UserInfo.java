/*
 * Holds the current user's index, phone and password. Phone and password start as empty strings
 * rather than null and userIdx starts at 0. The setters accept any value, null included.
 */
package org.selrivo;

/**
 * The logged-in user. The password is kept as the MD5 that the server stores.
 */
public class UserInfo {
    private long userIdx;
    private String userPhone = "";
    private String userPassword = "";

    public long getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(long userIdx) {
        this.userIdx = userIdx;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}
