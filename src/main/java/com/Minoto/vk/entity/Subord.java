/*
 * Holds a user name and a registration time, both kept as plain strings with no parsing, each with
 * a getter and setter.
 */
package com.Minoto.vk.entity;

/**
 * 下级代理：用户名 和 注册时间
 */
public class Subord {
	private String userName;
	private String userRegistertime;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserRegistertime() {
		return userRegistertime;
	}

	public void setUserRegistertime(String userRegistertime) {
		this.userRegistertime = userRegistertime;
	}
}
