/*
 * Holds one cart item as plain strings: a market id, the size and colour names and a price, with
 * the price kept as text rather than a number.
 */
package com.Minoto.vk.entity;

/**
 * 购物车里的商品
 */
public class Commodity {
	private String marketId;
	private String sizeName;
	private String colorName;
	private String price;

	public String getMarketId() {
		return marketId;
	}

	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}

	public String getSizeName() {
		return sizeName;
	}

	public void setSizeName(String sizeName) {
		this.sizeName = sizeName;
	}

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
