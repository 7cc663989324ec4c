package seldatec.com.bike.bean;

/**
 * Star diamond balance reply; data is the balance.
 */
public class YueBean {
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
