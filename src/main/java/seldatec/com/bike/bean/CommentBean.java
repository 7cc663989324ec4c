/*
 * Serializable pair of id and content, with content initialised non-null.
 */
package seldatec.com.bike.bean;

import java.io.Serializable;

//评论bean
public class CommentBean implements Serializable{

		public String id;
		public String content="";
}
