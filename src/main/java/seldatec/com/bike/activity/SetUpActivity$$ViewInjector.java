/*
 * Binds six view fields of SetUpActivity from its inflated layout by id in inject, and clears them
 * in reset. Each lookup goes through findRequiredView, so a missing id fails with the field name
 * in the message rather than leaving a null field.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class SetUpActivity$$ViewInjector<T extends seldatec.com.bike.activity.SetUpActivity>
        implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rl1, "field 'rl1'");
        target.rl1 = (RelativeLayout) finder.castView(view, R.id.rl1, "field 'rl1'");
        view = (View) finder.findRequiredView(source, R.id.rl2, "field 'rl2'");
        target.rl2 = (RelativeLayout) finder.castView(view, R.id.rl2, "field 'rl2'");
        view = (View) finder.findRequiredView(source, R.id.rl3, "field 'rl3'");
        target.rl3 = (RelativeLayout) finder.castView(view, R.id.rl3, "field 'rl3'");
        view = (View) finder.findRequiredView(source, R.id.rl4, "field 'rl4'");
        // rl4 is cast to TextView, matching its declared field type, unlike the RelativeLayout
        // rows.
        target.rl4 = (TextView) finder.castView(view, R.id.rl4, "field 'rl4'");
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
        // back is declared as a plain View, so no cast is needed.
        target.back = view;
        // The layout id setup_rl5 feeds the field rl5, and the message names the field.
        view = (View) finder.findRequiredView(source, R.id.setup_rl5, "field 'rl5'");
        target.rl5 = (RelativeLayout) finder.castView(view, R.id.setup_rl5, "field 'rl5'");
    }

    /**
     * Nulls every bound field so the activity no longer holds the views once unbound.
     */
    @Override public void reset(T target) {
        target.rl1 = null;
        target.rl2 = null;
        target.rl3 = null;
        target.rl4 = null;
        target.back = null;
        target.rl5 = null;
    }
}
