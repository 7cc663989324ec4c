package seldatec.com.bike.bean;

/**
 * The "error" object of a reply: message is shown to the user, error is the
 * symbolic code (e.g. UNBOUND_PHONE_NUMBER) and code the numeric one (e.g. "1046").
 */
public class ErrorBean {
	public String message;
	public String error;
	public String code;

	public String getMessage() {
		return message;
	}

	public String getError() {
		return error;
	}

	public String getCode() {
		return code;
	}
}
