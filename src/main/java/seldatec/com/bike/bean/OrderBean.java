/*
 * Parsed reply of placing an order. status and data are public fields and error has a getter.
 * DataEntity writes and reads its id, order number and price through a Parcel so it can travel as
 * an intent extra.
 */
package seldatec.com.bike.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of placing an order. data is the order to pay; it goes to ChoicePaymentActivity as a
 * Parcelable extra.
 */
public class OrderBean {
	public String status;
	private ErrorBean error;
	public DataEntity data;

	public ErrorBean getError() {
		return error;
	}

	public static class DataEntity implements Parcelable {
		private String id;
		private String order_no;
		private String price;

		public DataEntity() {
		}

		/**
		 * Must read the fields in the order writeToParcel writes them: id, order_no, price. A
		 * different order would swap values.
		 */
		protected DataEntity(Parcel in) {
			id = in.readString();
			order_no = in.readString();
			price = in.readString();
		}

		/**
		 * Android rebuilds a DataEntity from a Parcel through this static field, so it has to keep
		 * the name CREATOR.
		 */
		public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
			@Override
			public DataEntity createFromParcel(Parcel in) {
				return new DataEntity(in);
			}

			@Override
			public DataEntity[] newArray(int size) {
				return new DataEntity[size];
			}
		};

		@Override
		public int describeContents() {
			// 0 means the object holds no file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The order here must match the reading constructor above.
			dest.writeString(id);
			dest.writeString(order_no);
			dest.writeString(price);
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getOrder_no() {
			return order_no;
		}

		public void setOrder_no(String order_no) {
			this.order_no = order_no;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}
	}
}
