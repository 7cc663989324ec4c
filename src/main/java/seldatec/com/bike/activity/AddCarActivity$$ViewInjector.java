/*
 * Binds AddCarActivity's view fields to views found by id in the given source, and clears them
 * again on reset. inject looks up each required view and casts it to the field's type before
 * assigning it.
 */
package seldatec.com.bike.activity;

import android.view.View;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class AddCarActivity$$ViewInjector<T extends AddCarActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, so a layout missing any of these ids
        // cannot be injected.
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        // back is typed as a plain View, so it is assigned without a cast.
        target.back = view;
        view = finder.findRequiredView(source, R.id.rl1, "field 'rl1'");
        target.rl1 = finder.castView(view, R.id.rl1, "field 'rl1'");
        view = finder.findRequiredView(source, R.id.rl2, "field 'rl2'");
        target.rl2 = finder.castView(view, R.id.rl2, "field 'rl2'");
        view = finder.findRequiredView(source, R.id.rl3, "field 'rl3'");
        target.rl3 = finder.castView(view, R.id.rl3, "field 'rl3'");
        view = finder.findRequiredView(source, R.id.add1, "field 'add1'");
        target.add1 = finder.castView(view, R.id.add1, "field 'add1'");
        view = finder.findRequiredView(source, R.id.add2, "field 'add2'");
        target.add2 = finder.castView(view, R.id.add2, "field 'add2'");
        view = finder.findRequiredView(source, R.id.add3, "field 'add3'");
        target.add3 = finder.castView(view, R.id.add3, "field 'add3'");
    }

    @Override
    public void reset(T target) {
        // Nulls the same seven fields that inject filled.
        target.back = null;
        target.rl1 = null;
        target.rl2 = null;
        target.rl3 = null;
        target.add1 = null;
        target.add2 = null;
        target.add3 = null;
    }
}
