/*
 * Wraps a DataBean of balances, diamonds and vote counts with a status and an error, all private
 * behind plain accessors that neither check nor convert values.
 */
package seldatec.com.bike.bean;

public  class MoneyBean{
	private DataBean data;
	private String status;
    private ErrorBean error;

    public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public ErrorBean getError() {
        return error;
    }

    /**
     * Every amount is a string, so sums or comparisons need parsing first; any field that is never
     * set reads null, not zero.
     */
    public static class DataBean {
		/**
		 * balance and balance_total are stored separately, and nothing here derives one from the
		 * other.
		 */
		private String balance;
		private String balance_total;
		private String star_diamond;
		private String exchange_star_diamond;

		public String getStar_diamond() {
			return star_diamond;
		}

		public void setStar_diamond(String star_diamond) {
			this.star_diamond = star_diamond;
		}

		public String getExchange_star_diamond() {
			return exchange_star_diamond;
		}

		public void setExchange_star_diamond(String exchange_star_diamond) {
			this.exchange_star_diamond = exchange_star_diamond;
		}

		public String getYue_votes() {
			return yue_votes;
		}

		public void setYue_votes(String yue_votes) {
			this.yue_votes = yue_votes;
		}

		public String getMonth_yue_votes() {
			return month_yue_votes;
		}

		public void setMonth_yue_votes(String month_yue_votes) {
			this.month_yue_votes = month_yue_votes;
		}

		/**
		 * Declared after their accessors; Java allows fields anywhere in the class body, so the
		 * getters above compile and read these.
		 */
		private String month_yue_votes;
		private String yue_votes;

		public String getBalance() {
			return balance;
		}

		public void setBalance(String balance) {
			this.balance = balance;
		}

		public String getBalance_total() {
			return balance_total;
		}

		public void setBalance_total(String balance_total) {
			this.balance_total = balance_total;
		}
	}
}
