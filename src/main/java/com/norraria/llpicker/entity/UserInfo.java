/*
 * Mutable user record extending NorrariaInfo, holding profile fields, a last-login time, a
 * current-user flag and a second set of temp fields for name, phone, md5Password and description.
 * Every member here is a plain getter or setter with no validation or copying between fields. Any
 * move of temp values into the main fields is left to callers.
 */
package com.norraria.llpicker.entity;

public class UserInfo extends NorrariaInfo {
    private String userName;
    private String imageUrl;
    private String phoneNum;
    /**
     * Stores whatever string is set; nothing in this class computes or checks a hash.
     */
    private String md5Password;
    private String description;
    /**
     * Stored as a raw long; its unit and epoch are whatever callers pass in.
     */
    private long lastLoginTime;
    /**
     * An int rather than a boolean, so the values it may take are decided by callers.
     */
    private int currentUser;
    /**
     * First of four temp fields that sit beside name, phoneNum, md5Password and description;
     * setting one leaves its main counterpart unchanged.
     */
    private String tempName;
	private String tempPhoneNum;
	private String tempMd5Password;
	private String tempDescription;
	

	public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getMd5Password() {
        return md5Password;
    }

    public void setMd5Password(String md5Password) {
        this.md5Password = md5Password;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

	public int getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(int currentUser) {
		this.currentUser = currentUser;
	}

	public String getTempName() {
		return tempName;
	}

	public void setTempName(String tempName) {
		this.tempName = tempName;
	}

	public String getTempPhoneNum() {
		return tempPhoneNum;
	}

	public void setTempPhoneNum(String tempPhoneNum) {
		this.tempPhoneNum = tempPhoneNum;
	}

	public String getTempMd5Password() {
		return tempMd5Password;
	}

	public void setTempMd5Password(String tempMd5Password) {
		this.tempMd5Password = tempMd5Password;
	}

	public String getTempDescription() {
		return tempDescription;
	}

	public void setTempDescription(String tempDescription) {
		this.tempDescription = tempDescription;
	}
}
