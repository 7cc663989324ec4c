/*
 * Holds a status and a count, both kept as strings that need parsing.
 */
package seldatec.com.bike.bean;

public class YueYeCricleUnReadNumBean {

	/**
	 * status : 200 data : 5
	 */

	public String status;
	public String data;
}
