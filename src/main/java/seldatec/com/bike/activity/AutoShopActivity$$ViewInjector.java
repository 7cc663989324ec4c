/*
 * Binds AutoShopActivity's back view and its recycler view to fields, and nulls both on reset.
 */
package seldatec.com.bike.activity;

import android.view.View;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class AutoShopActivity$$ViewInjector<T extends AutoShopActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = view;
        // The listview id maps to the field named lv, cast to its XRecyclerView type.
        view = finder.findRequiredView(source, R.id.listview, "field 'lv'");
        target.lv = finder.castView(view, R.id.listview, "field 'lv'");
    }

    @Override
    public void reset(T target) {
        target.back = null;
        target.lv = null;
    }
}
