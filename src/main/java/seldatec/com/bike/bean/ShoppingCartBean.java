package seldatec.com.bike.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Products of the local cart. num (quantity) and select (ticked) are set on the client, not by
 * the server. Entries go to MakeOrderActivity in an intent, so DataEntity is Serializable.
 */
public class ShoppingCartBean {
	private String status;
	private ErrorBean error;
	private List<DataEntity> data;

	public String getStatus() {
		return status;
	}

	public ErrorBean getError() {
		return error;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public static class DataEntity implements Serializable {
		private String id;
		private String name;
		private String pic1;
		private String price;
		public int num;
		public boolean select;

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
	}
}
