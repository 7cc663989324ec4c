/*
 * Serializable record of three strings, each initialised non-null before any assignment.
 */
package seldatec.com.bike.bean;

import java.io.Serializable;

public  class AdverInfo implements Serializable{
	public String id="";
	public String url="";
	public String type="";
}
