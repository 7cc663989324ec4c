/*
 * Binds ExchangeZuanActivity's seven view fields to views looked up by resource id in the given
 * source, and clears them on reset. ButterKnife.inject(this) in the activity drives inject. The
 * quoted field names are what ButterKnife reports when a required view is missing from the layout.
 */
package seldatec.com.bike.activity;

import android.view.View;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class ExchangeZuanActivity$$ViewInjector<T extends ExchangeZuanActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // back is declared as a plain View, so it is assigned directly. The other six go through
        // castView to match their declared TextView type.
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = view;
        view = (View) finder.findRequiredView(source, R.id.et, "field 'et'");
        target.et = finder.castView(view, R.id.et, "field 'et'");
        view = (View) finder.findRequiredView(source, R.id.tv, "field 'tv'");
        target.tv = finder.castView(view, R.id.tv, "field 'tv'");
        view = (View) finder.findRequiredView(source, R.id.yue, "field 'yue'");
        target.yue = finder.castView(view, R.id.yue, "field 'yue'");
        view = (View) finder.findRequiredView(source, R.id.zuan, "field 'zuan'");
        target.zuan = finder.castView(view, R.id.zuan, "field 'zuan'");
        view = (View) finder.findRequiredView(source, R.id.button1, "field 'button1'");
        target.button1 = finder.castView(view, R.id.button1, "field 'button1'");
        view = (View) finder.findRequiredView(source, R.id.button2, "field 'button2'");
        target.button2 = finder.castView(view, R.id.button2, "field 'button2'");
    }

    @Override public void reset(T target) {
        target.back = null;
        target.et = null;
        target.tv = null;
        target.yue = null;
        target.zuan = null;
        target.button1 = null;
        target.button2 = null;
    }
}
