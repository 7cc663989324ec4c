/*
 * Binds the order screen's views into a MakeOrderActivity for ButterKnife. inject looks up sixteen
 * required views by resource id and casts each into its matching field. reset nulls those same
 * fields. ButterKnife.inject(this) in the activity reaches this class after the layout is set,
 * because the lookups search views that already exist.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

/**
 * Generic over T, so one injector serves MakeOrderActivity and its subclasses. It writes their
 * fields directly, which needs those fields to be non-private and in this package.
 */
public class MakeOrderActivity$$ViewInjector<T extends MakeOrderActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two steps. findRequiredView fails, naming the quoted field, when the id is
   * absent from source. castView then converts the view to the field's type. A layout missing any
   * of these ids stops injection at that field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.make_order_content_et, "field 'et'");
    target.et = finder.castView(view, R.id.make_order_content_et, "field 'et'");
    view = finder.findRequiredView(source, R.id.tv_topay, "field 'pay'");
    target.pay = finder.castView(view, R.id.tv_topay, "field 'pay'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'address'");
    target.address = finder.castView(view, R.id.ll_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.ll_zan, "field 'pop'");
    target.pop = finder.castView(view, R.id.ll_zan, "field 'pop'");
    view = finder.findRequiredView(source, R.id.text_false, "field 'text_false'");
    target.text_false = finder.castView(view, R.id.text_false, "field 'text_false'");
    view = finder.findRequiredView(source, R.id.text_ture, "field 'text_ture'");
    target.text_ture = finder.castView(view, R.id.text_ture, "field 'text_ture'");
    view = finder.findRequiredView(source, R.id.make_order_lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.make_order_lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.tv_shouhuoren, "field 'tv_shouhuoren'");
    target.tv_shouhuoren = finder.castView(view, R.id.tv_shouhuoren, "field 'tv_shouhuoren'");
    view = finder.findRequiredView(source, R.id.tv_dizhi, "field 'tv_dizhi'");
    target.tv_dizhi = finder.castView(view, R.id.tv_dizhi, "field 'tv_dizhi'");
    view = finder.findRequiredView(source, R.id.tv_dianhua, "field 'tv_dianhua'");
    target.tv_dianhua = finder.castView(view, R.id.tv_dianhua, "field 'tv_dianhua'");
    view = finder.findRequiredView(source, R.id.my_make_pay_tv, "field 'my_make_pay_tv'");
    target.my_make_pay_tv = finder.castView(view, R.id.my_make_pay_tv, "field 'my_make_pay_tv'");
    view = finder.findRequiredView(source, R.id.make_order_close_iv, "field 'close'");
    target.close = finder.castView(view, R.id.make_order_close_iv, "field 'close'");
    view = finder.findRequiredView(source, R.id.make_order_sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.make_order_sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.make_order_ll, "field 'order_ll'");
    target.order_ll = finder.castView(view, R.id.make_order_ll, "field 'order_ll'");
    // you and wu are the two blocks that the activity switches between, depending on whether an
    // address is known.
    view = finder.findRequiredView(source, R.id.you, "field 'you'");
    target.you = finder.castView(view, R.id.you, "field 'you'");
    view = finder.findRequiredView(source, R.id.wu, "field 'wu'");
    target.wu = finder.castView(view, R.id.wu, "field 'wu'");
  }

  /**
   * Mirrors inject one for one, so after reset the activity holds none of the injected views.
   */
  @Override public void reset(T target) {
    target.et = null;
    target.pay = null;
    target.address = null;
    target.pop = null;
    target.text_false = null;
    target.text_ture = null;
    target.lv = null;
    target.tv_shouhuoren = null;
    target.tv_dizhi = null;
    target.tv_dianhua = null;
    target.my_make_pay_tv = null;
    target.close = null;
    target.sv = null;
    target.order_ll = null;
    target.you = null;
    target.wu = null;
  }
}
