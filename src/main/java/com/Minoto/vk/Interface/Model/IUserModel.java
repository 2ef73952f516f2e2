/*
 * Declares a single login operation taking a login name and a password.
 */
package com.Minoto.vk.Interface.Model;

/**
 * 用户登录的接口
 */
public interface IUserModel {
	void login(String loginame, String password);
}
