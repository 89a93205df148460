/*
 * Every field has a setter, so the object is filled one call at a time, and any field never set
 * stays null when it reaches the login.
 */
package com.renbefen.android.bean;

/**
 * The third-party profile of a social login, handed to the app's own login.
 */
public class UmengUserinfoBean {
    /**
     * openId and unionid are separate ids kept side by side; neither is derived from the other
     * here.
     */
    private String openId;
    private String unionid;
    private String nickname;
    private String image;
    private String gender;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
