package com.Minoto.vk.entity;

/**
 * 下级代理：用户名 和 手机号
 */
public class Subord {
	private String userName;
	private String userMobile;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}
}
