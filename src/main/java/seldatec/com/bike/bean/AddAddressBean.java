package seldatec.com.bike.bean;

/**
 * Reply of saving an address or making it the default; data is the saved address.
 */
public class AddAddressBean {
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

		public String getId() {
			return id;
		}
	}
}
