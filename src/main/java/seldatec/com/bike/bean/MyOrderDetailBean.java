/*
 * Parsed detail of one order. It has the order and trade numbers, its state, review and payment
 * flags, contact and address, fees, shipping fields and products.
 */
package seldatec.com.bike.bean;

import java.util.List;

/**
 * Order detail reply. data.status: "1" unpaid, "2" paid, "4" shipped, "5" finished.
 */
public class MyOrderDetailBean {
	private String status;
	private ErrorBean error;
	private DataBean data;

	public String getStatus() {
		return status;
	}

	public ErrorBean getError() {
		return error;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String id;
		/**
		 * order_no and trade_no are kept apart; both are plain text from the reply.
		 */
		private String order_no;
		private String trade_no;
		private String status;
		private String pl_status;// "1": may be reviewed
		private String pay_way;// "1" Alipay, "2" WeChat
		private String link_man;
		private String tel;
		private String address;
		private String created;
		/**
		 * Amounts are text and must be parsed before any arithmetic.
		 */
		private String delivery_price;
		private String total_fee;
		/**
		 * The shipping company and tracking number of the order.
		 */
		private String logistics_name;
		private String logistics_no;
		private List<ProductBean> product;

		public String getId() {
			return id;
		}

		public String getOrder_no() {
			return order_no;
		}

		public String getTrade_no() {
			return trade_no;
		}

		public String getStatus() {
			return status;
		}

		public String getPl_status() {
			return pl_status;
		}

		public String getPay_way() {
			return pay_way;
		}

		public String getLink_man() {
			return link_man;
		}

		public String getTel() {
			return tel;
		}

		public String getAddress() {
			return address;
		}

		public String getCreated() {
			return created;
		}

		public String getDelivery_price() {
			return delivery_price;
		}

		public String getTotal_fee() {
			return total_fee;
		}

		public String getLogistics_name() {
			return logistics_name;
		}

		public String getLogistics_no() {
			return logistics_no;
		}

		public List<ProductBean> getProduct() {
			return product;
		}
	}
}
