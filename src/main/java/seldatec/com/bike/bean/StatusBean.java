package seldatec.com.bike.bean;

/**
 * Reply that only tells whether the call worked: status "ok", else error.
 */
public class StatusBean {
	private String status;
	private ErrorBean error;

	public String getStatus() {
		return status;
	}

	public ErrorBean getError() {
		return error;
	}
}
