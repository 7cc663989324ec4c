package seldatec.com.bike.selfview.diagram;

import android.content.Context;
import android.view.View;

/**
 * Base view of the charts in this package.
 */
public abstract class AbstractChart extends View {

    public AbstractChart(Context context) {
        super(context);
    }
}
