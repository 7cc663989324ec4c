/*
 * Radar chart that only passes its context to AbstractChart and adds nothing else.
 */
package seldatec.com.bike.selfview.diagram;

import android.content.Context;

/**
 * 雷达图
 * 
 */
 
public class PolarChart extends AbstractChart {

	public PolarChart(Context context) {
		super(context);
	}
}
