package seldatec.com.bike.bean;

import java.io.Serializable;

/**
 * One point of a ride's track (the ride's "locus" JSON) with the speed there. Serializable: the
 * track goes to BikeInfoActivity in an intent.
 */
public class LatLngBean implements Serializable {
	private double latitude;
	private double lontitude;
	private double speed;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLontitude() {
		return lontitude;
	}

	public void setLontitude(double lontitude) {
		this.lontitude = lontitude;
	}

	public double getSpeed() {
		return speed;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}
}
