/*
 * Binds the profile screen's twenty view fields to views looked up by id through a ButterKnife
 * finder, and clears the same fields again. `inject` fetches each required view from the source,
 * casts it to the field's type and assigns it. `reset` then sets every one of those fields back to
 * null. `inject` has to run on a source whose layout already holds these ids, and `reset` undoes
 * exactly what `inject` set.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import seldatec.com.bike.R;

public class PersonMessageActivity$$ViewInjector<T extends seldatec.com.bike.activity.PersonMessageActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses `findRequiredView`, so a layout missing any of these ids fails here instead
   * of leaving a null field. The quoted text names the target field for the library's error
   * message. One local `view` is reused for every lookup.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl1, "field 'rl1'");
    target.rl1 = (RelativeLayout) finder.castView(view, R.id.rl1, "field 'rl1'");
    view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
    target.pic = (SimpleDraweeView) finder.castView(view, R.id.pic, "field 'pic'");
    view = finder.findRequiredView(source, R.id.rl2, "field 'rl2'");
    target.rl2 = (RelativeLayout) finder.castView(view, R.id.rl2, "field 'rl2'");
    // Field names need not match ids; here `tv_name` fills `name`, and later `ed` fills
    // `edit_time`, `ll_zan` fills `pop` and `rr1` fills `signature`.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.rl4, "field 'rl4'");
    target.rl4 = (RelativeLayout) finder.castView(view, R.id.rl4, "field 'rl4'");
    view = finder.findRequiredView(source, R.id.rl5, "field 'rl5'");
    target.rl5 = (RelativeLayout) finder.castView(view, R.id.rl5, "field 'rl5'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = (TextView) finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.ed, "field 'edit_time'");
    target.edit_time = (TextView) finder.castView(view, R.id.ed, "field 'edit_time'");
    view = finder.findRequiredView(source, R.id.tv_nan, "field 'nan'");
    target.nan = (TextView) finder.castView(view, R.id.tv_nan, "field 'nan'");
    view = finder.findRequiredView(source, R.id.tv_nv, "field 'nv'");
    target.nv = (TextView) finder.castView(view, R.id.tv_nv, "field 'nv'");
    view = finder.findRequiredView(source, R.id.tv_false, "field 'quxiao'");
    target.quxiao = (TextView) finder.castView(view, R.id.tv_false, "field 'quxiao'");
    view = finder.findRequiredView(source, R.id.ll_zan, "field 'pop'");
    target.pop = (RelativeLayout) finder.castView(view, R.id.ll_zan, "field 'pop'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    // `back` is declared as a plain `View`, so it is assigned without a `castView` type check.
    target.back = view;
    view = finder.findRequiredView(source, R.id.rl6, "field 'rl6'");
    target.rl6 = (RelativeLayout) finder.castView(view, R.id.rl6, "field 'rl6'");
    view = finder.findRequiredView(source, R.id.rl7, "field 'rl7'");
    target.rl7 = (RelativeLayout) finder.castView(view, R.id.rl7, "field 'rl7'");
    view = finder.findRequiredView(source, R.id.ed2, "field 'weight_tv'");
    target.weight_tv = (TextView) finder.castView(view, R.id.ed2, "field 'weight_tv'");
    view = finder.findRequiredView(source, R.id.rr1, "field 'signature'");
    target.signature = (RelativeLayout) finder.castView(view, R.id.rr1, "field 'signature'");
    view = finder.findRequiredView(source, R.id.gex, "field 'singin_tv'");
    target.singin_tv = (TextView) finder.castView(view, R.id.gex, "field 'singin_tv'");
    view = finder.findRequiredView(source, R.id.gex2, "field 'getSex'");
    target.getSex = (TextView) finder.castView(view, R.id.gex2, "field 'getSex'");
    view = finder.findRequiredView(source, R.id.ed3, "field 'ed3'");
    target.ed3 = (TextView) finder.castView(view, R.id.ed3, "field 'ed3'");
  }

  /**
   * Nulls exactly the fields `inject` assigned, in the same order, so the target keeps no view
   * references after a reset.
   */
  @Override public void reset(T target) {
    target.rl1 = null;
    target.pic = null;
    target.rl2 = null;
    target.name = null;
    target.rl4 = null;
    target.rl5 = null;
    target.sex = null;
    target.edit_time = null;
    target.nan = null;
    target.nv = null;
    target.quxiao = null;
    target.pop = null;
    target.back = null;
    target.rl6 = null;
    target.rl7 = null;
    target.weight_tv = null;
    target.signature = null;
    target.singin_tv = null;
    target.getSex = null;
    target.ed3 = null;
  }
}
