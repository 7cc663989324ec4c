/*
 * Binds the address screen's list, settings row and back view onto a MyReceiptAddressActivity, and
 * clears them in reset. Each lookup is required, so the layout must contain all three ids. back is
 * stored uncast as a plain View.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class MyReceiptAddressActivity$$ViewInjector<T extends MyReceiptAddressActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_Lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.address_Lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.address_setting, "field 'setting'");
    target.setting = finder.castView(view, R.id.address_setting, "field 'setting'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = view;
  }

  @Override public void reset(T target) {
    target.lv = null;
    target.setting = null;
    target.back = null;
  }
}
