package seldatec.com.bike.bean;

import java.io.Serializable;

/**
 * A product line of an order. Serializable: the list is handed to CommentActivity in an intent.
 */
public class ProductBean implements Serializable {
	private String id;
	private String name;
	private String pic1;
	private String price;
	private String amount;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPic1() {
		return pic1;
	}

	public String getPrice() {
		return price;
	}

	public String getAmount() {
		return amount;
	}
}
