package seldatec.com.bike.bean;

/**
 * Reply of the featured video list (video_list). No caller reads it.
 */
public class SelectedBean {
}
