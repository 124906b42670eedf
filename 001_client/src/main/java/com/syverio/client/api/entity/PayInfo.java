/*
 * Mutable holder that the game fills through setters and passes to SYVERIO.pay. No value is
 * checked, so a price or count of zero or below goes through. The tests show the same object
 * handed back as the payInfo of every pay outcome.
 */
package com.syverio.client.api.entity;

/**
 * 支付信息<br/>
 * a payment the game asks for: the product, its price in the smallest currency unit, the count
 * and the game's own order id
 */
public class PayInfo {

	private String productId;
	private String productName;
	private int price;
	private int count;
	private String gameOrderId;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getGameOrderId() {
		return gameOrderId;
	}

	public void setGameOrderId(String gameOrderId) {
		this.gameOrderId = gameOrderId;
	}
}
