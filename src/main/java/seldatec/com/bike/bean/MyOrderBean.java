/*
 * Parsed page of the user's orders. The top-level status belongs to the reply, while each DataBean
 * status is the order's state.
 */
package seldatec.com.bike.bean;

import java.util.List;

/**
 * A page of the user's orders. status: "1" unpaid, "2"/"4"/"5" paid.
 */
public class MyOrderBean {
	private String status;
	private ErrorBean error;
	private List<DataBean> data;

	public String getStatus() {
		return status;
	}

	public ErrorBean getError() {
		return error;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String id;
		private String created;
		private String status;
		private String total_fee;
		/**
		 * Holds the same ProductBean entries as the order detail reply.
		 */
		private List<ProductBean> product;

		public String getId() {
			return id;
		}

		public String getCreated() {
			return created;
		}

		public String getStatus() {
			return status;
		}

		public String getTotal_fee() {
			return total_fee;
		}

		public List<ProductBean> getProduct() {
			return product;
		}
	}
}
