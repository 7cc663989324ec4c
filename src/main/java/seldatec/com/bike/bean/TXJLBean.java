/*
 * Reply listing withdrawals. Each DataBean gives the amount (cash), the type, the creation time
 * and a status. The outer status is the call's own result and says nothing about any single
 * withdrawal.
 */
package seldatec.com.bike.bean;

import java.util.List;

/**
 * Withdrawal records. status: "0" in progress, "1" paid out, "2" refused.
 */
public class TXJLBean {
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
		private String cash;
		private String type;
		private String created;
		private String status;

		public String getCash() {
			return cash;
		}

		public String getType() {
			return type;
		}

		public String getCreated() {
			return created;
		}

		public String getStatus() {
			return status;
		}
	}
}
