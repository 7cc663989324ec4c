/*
 * Wraps one YueYeCricleBean with a status and an error; only error also has accessors.
 */
package seldatec.com.bike.bean;

//获取预约详情
public class CricleDetailBean {
		 public YueYeCricleBean data;
		 public String status;
         public ErrorBean error;

		 public ErrorBean getError() {
		     return error;
		 }

		 public void setError(ErrorBean error) {
		     this.error = error;
		 }

}
