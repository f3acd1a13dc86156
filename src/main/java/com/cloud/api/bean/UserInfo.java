/*
 * Holds a user's profile, account flags, balance and one PlateInfo. balance is mapped from the
 * JSON key "amount". Two flags have null-safe boolean readers: isFirstLogin and isSetPassword.
 * hasSetPassword also has a raw getter, but isFirstLogin has only the boolean one. clone is made
 * public and delegates to super.clone().
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 用户信息
 */
public class UserInfo extends BaseBean implements Cloneable {

    /**
     * 头像url
     */
    private String avatarUrl;
    /**
     * 金额容量
     */
    @SerializedName("amount")
    private Integer balance;
    /**
     * 生日
     */
    private String birthday;
    /**
     * 性别
     */
    private Integer gender;
    /**
     * 是否设置密码 1-是
     */
    private Integer hasSetPassword;
    /**
     * 是否为首次登录 1-是
     */
    private Integer isFirstLogin;
    /**
     * 是否允许重命名
     */
    private Integer isRenameAllowed;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * 密码
     */
    private String password;
    /**
     * 密码类型
     */
    private Integer passwordType;
    /**
     * 手机号码
     */
    private String phone;
    /**
     * 车牌信息
     */
    private PlateInfo plateInfo;
    /**
     * 角色类型
     */
    private String roleTypes;
    /**
     * 标签
     */
    private String tags;
    /**
     * 用户Id
     */
    private Long userId;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 用户类型
     */
    private Integer userType;

    /**
     * Public override of clone that returns super.clone(). With Object's default clone this copies
     * fields one by one, so the copy shares the same PlateInfo object with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Filled from the JSON key "amount", not "balance"; may be null.
     */
    public Integer getBalance() {
        return balance;
    }

    public String getBirthday() {
        return birthday;
    }

    public Integer getGender() {
        return gender;
    }

    /**
     * Raw code; isSetPassword() gives the boolean reading with null read as false.
     */
    public Integer getHasSetPassword() {
        return hasSetPassword;
    }

    public Integer getIsRenameAllowed() {
        return isRenameAllowed;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public Integer getPasswordType() {
        return passwordType;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns the stored reference, so changes to it also change this user's plate.
     */
    public PlateInfo getPlateInfo() {
        return plateInfo;
    }

    public String getRoleTypes() {
        return roleTypes;
    }

    public String getTags() {
        return tags;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public Integer getUserType() {
        return userType;
    }


    /**
     * No raw getter exists for this field, only this reading: true for code 1, false for null or
     * any other value.
     */
    public boolean isFirstLogin() {
        return isFirstLogin != null && isFirstLogin == 1;
    }

    /**
     * Same rule as isFirstLogin, applied to hasSetPassword.
     */
    public boolean isSetPassword() {
        return hasSetPassword != null && hasSetPassword == 1;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Written under the JSON key "amount" when serialized with Gson.
     */
    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setHasSetPassword(Integer hasSetPassword) {
        this.hasSetPassword = hasSetPassword;
    }

    public void setIsFirstLogin(Integer isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public void setIsRenameAllowed(Integer isRenameAllowed) {
        this.isRenameAllowed = isRenameAllowed;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordType(Integer passwordType) {
        this.passwordType = passwordType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Stores the reference as given; a later clone shares it.
     */
    public void setPlateInfo(PlateInfo plateInfo) {
        this.plateInfo = plateInfo;
    }

    public void setRoleTypes(String roleTypes) {
        this.roleTypes = roleTypes;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }
}
