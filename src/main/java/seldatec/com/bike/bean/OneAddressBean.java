/*
 * Parsed list of receipt addresses. Each DataBean holds the contact, phone, province, city and
 * region names and the street address, and can be sent in an intent.
 */
package seldatec.com.bike.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Receipt address list. An address goes to AddAddressActivity in an intent, so DataBean is
 * Serializable.
 */
public class OneAddressBean {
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

	/**
	 * Every field is a String, so serializing it needs nothing more.
	 */
	public static class DataBean implements Serializable {
		private String id;
		private String linkman;
		private String tel;
		/**
		 * Names, not ids: they are shown as text.
		 */
		private String province_name;
		private String city_name;
		private String region_name;
		private String address;

		public String getId() {
			return id;
		}

		public String getLinkman() {
			return linkman;
		}

		public String getTel() {
			return tel;
		}

		public String getProvince_name() {
			return province_name;
		}

		public String getCity_name() {
			return city_name;
		}

		public String getRegion_name() {
			return region_name;
		}

		public String getAddress() {
			return address;
		}
	}
}
