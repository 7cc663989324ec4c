package seldatec.com.bike.bean;

import java.util.List;

/**
 * The car (座驾) shop: the user's star diamonds and the cars on sale, grouped by type. Buying
 * or renewing a car answers with the same shape.
 */
public class AutoBean {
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
		private String star_diamond;
		private List<CarShopBean> car_shop;

		public String getStar_diamond() {
			return star_diamond;
		}

		public List<CarShopBean> getCar_shop() {
			return car_shop;
		}

		public static class CarShopBean {
			private String type;
			private List<CarDataBean> car_data;

			public String getType() {
				return type;
			}

			public List<CarDataBean> getCar_data() {
				return car_data;
			}

			public static class CarDataBean {
				private String id;
				private String name;
				private String img;
				private String price;// star diamonds a month
				private String status;// "1" owned (renew), "0" not owned (buy)

				public String getId() {
					return id;
				}

				public String getName() {
					return name;
				}

				public String getImg() {
					return img;
				}

				public String getPrice() {
					return price;
				}

				public String getStatus() {
					return status;
				}
			}
		}
	}
}
