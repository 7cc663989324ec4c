/*
 * Binds the top-up screen's views into a TopUpActivity's fields, and later clears them. inject
 * looks up each view by resource id through the Finder and casts it to the type of the field it is
 * stored in. reset sets the same thirteen fields back to null, so the activity no longer holds
 * those views. A maintainer adding a field to the activity must add it to both methods.
 */
package seldatec.com.bike.activity;

import android.view.View;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class TopUpActivity$$ViewInjector<T extends TopUpActivity> implements ButterKnife.Injector<T> {
  /**
   * The third argument of each lookup is the description that the Finder puts in its error if the
   * id is missing from the layout or the view has the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv01, "field 'tv01'");
    target.tv01 = finder.castView(view, R.id.tv01, "field 'tv01'");
    view = finder.findRequiredView(source, R.id.tv02, "field 'tv02'");
    target.tv02 = finder.castView(view, R.id.tv02, "field 'tv02'");
    view = finder.findRequiredView(source, R.id.tv03, "field 'tv03'");
    target.tv03 = finder.castView(view, R.id.tv03, "field 'tv03'");
    view = finder.findRequiredView(source, R.id.tv04, "field 'tv04'");
    target.tv04 = finder.castView(view, R.id.tv04, "field 'tv04'");
    view = finder.findRequiredView(source, R.id.tv05, "field 'tv05'");
    target.tv05 = finder.castView(view, R.id.tv05, "field 'tv05'");
    view = finder.findRequiredView(source, R.id.tv06, "field 'tv06'");
    target.tv06 = finder.castView(view, R.id.tv06, "field 'tv06'");
    view = finder.findRequiredView(source, R.id.tv07, "field 'tv07'");
    target.tv07 = finder.castView(view, R.id.tv07, "field 'tv07'");
    view = finder.findRequiredView(source, R.id.tv08, "field 'tv08'");
    target.tv08 = finder.castView(view, R.id.tv08, "field 'tv08'");
    view = finder.findRequiredView(source, R.id.alipay, "field 'alipay'");
    target.alipay = finder.castView(view, R.id.alipay, "field 'alipay'");
    view = finder.findRequiredView(source, R.id.weixin, "field 'weixin'");
    target.weixin = finder.castView(view, R.id.weixin, "field 'weixin'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    // back is declared as a plain View, so the found view is stored without a cast.
    target.back = view;
    view = finder.findRequiredView(source, R.id.my_top_up_tv, "field 'top_up_tv'");
    target.top_up_tv = finder.castView(view, R.id.my_top_up_tv, "field 'top_up_tv'");
    // The layout id is money but the field is spelled moeny; the description string follows the
    // field name.
    view = finder.findRequiredView(source, R.id.money, "field 'moeny'");
    target.moeny = finder.castView(view, R.id.money, "field 'moeny'");
  }

  /**
   * Nulls every field that inject set, in the same order.
   */
  @Override public void reset(T target) {
    target.tv01 = null;
    target.tv02 = null;
    target.tv03 = null;
    target.tv04 = null;
    target.tv05 = null;
    target.tv06 = null;
    target.tv07 = null;
    target.tv08 = null;
    target.alipay = null;
    target.weixin = null;
    target.back = null;
    target.top_up_tv = null;
    target.moeny = null;
  }
}
