/*
 * Holds a user name that can only be set; nothing shown here reads it back.
 */
package com.Minoto.vk.entity;

/**
 * 登录的用户
 */
public class User {
	private String userName;

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
