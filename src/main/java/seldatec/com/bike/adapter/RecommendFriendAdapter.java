/*
 * Declares an empty RecommendFriendAdapter class that has no members or behavior.
 */
package seldatec.com.bike.adapter;

public class RecommendFriendAdapter {}
