package seldatec.com.bike.bean;

/**
 * Reply of a recharge order: data holds the order to pay.
 */
public class CostBean {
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
		private String code;// order number
		private String cost;

		public String getId() {
			return id;
		}

		public String getCode() {
			return code;
		}

		public String getCost() {
			return cost;
		}
	}
}
