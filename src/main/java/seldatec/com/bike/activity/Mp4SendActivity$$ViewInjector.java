/*
 * Binds Mp4SendActivity's three view fields to their layout views. inject finds each id in the
 * source, casts the view to the field's type and assigns it on the target, and reset sets the same
 * three fields back to null. The activity's onCreate calls ButterKnife.inject, which runs inject,
 * so the fields hold views only after that call.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import seldatec.com.bike.R;

public class Mp4SendActivity$$ViewInjector<T extends seldatec.com.bike.activity.Mp4SendActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mp4_send_edit, "field 'edit'");
        target.edit = (RelativeLayout) finder.castView(view, R.id.mp4_send_edit, "field 'edit'");
        view = finder.findRequiredView(source, R.id.mp4_send_et, "field 'et'");
        target.et = (EditText) finder.castView(view, R.id.mp4_send_et, "field 'et'");
        view = finder.findRequiredView(source, R.id.mp4_send_sv, "field 'sv'");
        target.sv = (SimpleDraweeView) finder.castView(view, R.id.mp4_send_sv, "field 'sv'");
    }

    @Override public void reset(T target) {
        target.edit = null;
        target.et = null;
        target.sv = null;
    }
}
