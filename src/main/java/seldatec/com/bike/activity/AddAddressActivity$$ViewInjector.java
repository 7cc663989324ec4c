/*
 * Binds the address screen's views into the fields of an AddAddressActivity and clears them again.
 * inject looks up each view by its resource id in the given source through the ButterKnife finder,
 * casts it to the field's type and stores it on the target; reset sets each of the same seventeen
 * fields back to null. inject must run after the layout holding these ids has been set, since
 * every lookup is required.
 */
package seldatec.com.bike.activity;

import android.view.View;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class AddAddressActivity$$ViewInjector<T extends AddAddressActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id stops injection with an error built from
   * the quoted description. The description names the field, which differs from the id for
   * rl_address, name, phone, save and delete.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address, "field 'rl_address'");
    target.rl_address = finder.castView(view, R.id.address, "field 'rl_address'");
    view = finder.findRequiredView(source, R.id.tv_winAdd, "field 'tv_winAdd'");
    target.tv_winAdd = finder.castView(view, R.id.tv_winAdd, "field 'tv_winAdd'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    // back is declared as a plain View, so no cast is needed and the found view is stored
    // directly.
    target.back = view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'name'");
    target.name = finder.castView(view, R.id.et_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.et_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'save'");
    target.save = finder.castView(view, R.id.tv_save, "field 'save'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
    target.et_address = finder.castView(view, R.id.et_address, "field 'et_address'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.tv_delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.setting, "field 'setting'");
    target.setting = finder.castView(view, R.id.setting, "field 'setting'");
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'iv_setting'");
    target.iv_setting = finder.castView(view, R.id.iv_setting, "field 'iv_setting'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'iv_select'");
    target.iv_select = finder.castView(view, R.id.iv_select, "field 'iv_select'");
    view = finder.findRequiredView(source, R.id.rl1, "field 'rl1'");
    target.rl1 = finder.castView(view, R.id.rl1, "field 'rl1'");
    view = finder.findRequiredView(source, R.id.rl2, "field 'rl2'");
    target.rl2 = finder.castView(view, R.id.rl2, "field 'rl2'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_addwin, "field 'll_addwin'");
    target.ll_addwin = finder.castView(view, R.id.ll_addwin, "field 'll_addwin'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'll_address'");
    target.ll_address = finder.castView(view, R.id.ll_address, "field 'll_address'");
  }

  /**
   * Clears every field that inject set, so the activity no longer holds the views; any use of them
   * after this call and before another inject meets null.
   */
  @Override public void reset(T target) {
    target.rl_address = null;
    target.tv_winAdd = null;
    target.back = null;
    target.name = null;
    target.phone = null;
    target.save = null;
    target.tv_address = null;
    target.et_address = null;
    target.delete = null;
    target.setting = null;
    target.iv_setting = null;
    target.iv_select = null;
    target.rl1 = null;
    target.rl2 = null;
    target.title = null;
    target.ll_addwin = null;
    target.ll_address = null;
  }
}
