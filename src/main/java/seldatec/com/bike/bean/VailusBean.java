/*
 * Two private string fields, id and content, and no declared methods.
 */
package seldatec.com.bike.bean;

public class VailusBean {

	private String id;
	private String content;

}
