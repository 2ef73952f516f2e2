/*
 * Holds one shipping address as plain strings: an id, the recipient name, a phone and a provinces
 * value, each read and written only through its getter and setter.
 */
package com.Minoto.vk.entity;

/**
 * 收货地址：收货人、电话 和 地址
 */
public class AddressInfo {
	private String id;
	private String name;
	private String phone;
	private String provinces;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProvinces() {
		return provinces;
	}

	public void setProvinces(String provinces) {
		this.provinces = provinces;
	}
}
