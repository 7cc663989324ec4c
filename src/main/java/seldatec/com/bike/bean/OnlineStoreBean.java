/*
 * Holds a store listing: a string total, a status and a list of item entries.
 */
package seldatec.com.bike.bean;

import java.util.List;

public class OnlineStoreBean{
	public String total;
	public String status;
	public List<DataBean> data;

	/**
	 * Prints data through the list's toString, which calls each DataBean's own toString.
	 */
	@Override
	public String toString() {
		return "OnlineStoreBean{" +
				"total='" + total + '\'' +
				", status='" + status + '\'' +
				", data=" + data +
				'}';
	}

	public static class DataBean {
		public String id;
		public String name;
		public String price;
		public String pic1;

		@Override
		public String toString() {
			return "DataBean{" +
					"id='" + id + '\'' +
					", name='" + name + '\'' +
					", price='" + price + '\'' +
					", pic1='" + pic1 + '\'' +
					'}';
		}
	}
}
