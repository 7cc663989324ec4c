package seldatec.com.bike.bean;

/**
 * Reply of collect / video praise; data is the new praise count.
 */
public class CollectBean {
	private String status;
	private ErrorBean error;
	private String data;

	public String getStatus() {
		return status;
	}

	public ErrorBean getError() {
		return error;
	}

	public String getData() {
		return data;
	}
}
