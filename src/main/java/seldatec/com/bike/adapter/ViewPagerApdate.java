package seldatec.com.bike.adapter;

import android.view.View;

import java.util.ArrayList;

/**
 * The page-view adapter under the name MyAutoActivity declares it by.
 */
public class ViewPagerApdate extends ViewPagerApdater {

    public ViewPagerApdate(ArrayList<View> views) {
        super(views);
    }
}
