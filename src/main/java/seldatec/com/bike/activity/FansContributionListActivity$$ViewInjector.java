/*
 * Binds FansContributionListActivity's back view, list view and empty-state layout by resource id
 * in the source, and nulls the three fields on reset. ButterKnife fails if any of the three views
 * is absent.
 */
package seldatec.com.bike.activity;

import android.view.View;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class FansContributionListActivity$$ViewInjector<T extends FansContributionListActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = view;
        // The layout id listview maps to the field lv, and lv is the name used in the missing-view
        // message.
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'lv'");
        target.lv = finder.castView(view, R.id.listview, "field 'lv'");
        view = (View) finder.findRequiredView(source, R.id.sr_nothing, "field 'nothing'");
        target.nothing = finder.castView(view, R.id.sr_nothing, "field 'nothing'");
    }

    @Override public void reset(T target) {
        target.back = null;
        target.lv = null;
        target.nothing = null;
    }
}
