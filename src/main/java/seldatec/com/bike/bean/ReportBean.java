package seldatec.com.bike.bean;

/**
 * Reply of the report reasons (common_get_report_type). No caller reads it.
 */
public class ReportBean {
}
