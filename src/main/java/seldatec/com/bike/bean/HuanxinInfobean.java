/*
 * Holds a status, a private error behind accessors and a list of contact entries; toString prints
 * status and data but not error.
 */
package seldatec.com.bike.bean;

import java.util.List;

public class HuanxinInfobean{
	public String status;
    private ErrorBean error;
    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

	public List<DataBean> data;

	@Override
	public String toString() {
		return "HuanxinInfobean{" +
				"status='" + status + '\'' +
				", data=" + data +
				'}';
	}

	public static class DataBean {
		public String id;
		public String hx_account;
		public String nick_name;
		public String
				snap;

		public String friend_status;

		/**
		 * Prints only id, nick_name and snap; hx_account and friend_status are left out.
		 */
		@Override
		public String toString() {
			return "DataBean{" +
					"id='" + id + '\'' +
					", nick_name='" + nick_name + '\'' +
					", snap='" + snap + '\'' +
					'}';
		}
	}
}
