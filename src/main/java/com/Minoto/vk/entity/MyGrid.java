/*
 * Immutable pair of a display name and an int image id, both fixed at construction.
 */
package com.Minoto.vk.entity;

/**
 * 首页的商品：名称 和 图片
 */
public class MyGrid {
	private String name;
	private int imageIcon;

	public MyGrid(String name, int imageIcon) {
		this.name = name;
		this.imageIcon = imageIcon;
	}

	public String getName() {
		return name;
	}

	public int getImageIcon() {
		return imageIcon;
	}
}
