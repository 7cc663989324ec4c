/*
 * Parsed reply with two lists. user_car groups the user's cars by type, with a car_data list in
 * each group. recommend_car holds shop cars with only an image and a price.
 */
package seldatec.com.bike.bean;

import java.util.List;

/**
 * The user's cars (座驾), grouped by type, and the recommended cars of the shop. Choosing the
 * car to drive answers with the same shape.
 */
public class MyAutoBean {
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
		private List<UserCarBean> user_car;
		private List<RecommendCarBean> recommend_car;

		public List<UserCarBean> getUser_car() {
			return user_car;
		}

		public List<RecommendCarBean> getRecommend_car() {
			return recommend_car;
		}

		/**
		 * Has no id or name, so a recommended car can be shown but not told apart from the others.
		 */
		public static class RecommendCarBean {
			private String img;
			private String price;

			public String getImg() {
				return img;
			}

			public String getPrice() {
				return price;
			}
		}

		public static class UserCarBean {
			private String type;
			private List<CarDataBean> car_data;

			public String getType() {
				return type;
			}

			public List<CarDataBean> getCar_data() {
				return car_data;
			}

			/**
			 * Not the same as AutoBean's car entry: this one has a rental period and no price, and
			 * its status marks the car being driven, not ownership.
			 */
			public static class CarDataBean {
				private String id;
				private String name;
				private String img;
				/**
				 * start_time and end_time are kept as the text sent in the reply.
				 */
				private String start_time;
				private String end_time;
				private String status;// "1": the car being driven

				public String getId() {
					return id;
				}

				public String getName() {
					return name;
				}

				public String getImg() {
					return img;
				}

				public String getStart_time() {
					return start_time;
				}

				public String getEnd_time() {
					return end_time;
				}

				public String getStatus() {
					return status;
				}
			}
		}
	}
}
