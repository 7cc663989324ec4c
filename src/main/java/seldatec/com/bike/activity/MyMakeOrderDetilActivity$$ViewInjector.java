/*
 * Binds the order-detail screen's views to the matching fields of its activity, and clears them
 * again. inject runs through a fixed list of pairs: it finds each view by its resource id in the
 * given source, casts it to the field's declared type, and stores it in that field. reset sets the
 * same fields back to null, so the activity no longer holds those views. inject must run after the
 * activity's layout has been set, or the lookups find nothing.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

/**
 * Works for MyMakeOrderDetilActivity and any subclass, and writes the activity's fields directly,
 * so those fields must not be private.
 */
public class MyMakeOrderDetilActivity$$ViewInjector<T extends seldatec.com.bike.activity.MyMakeOrderDetilActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // No castView here, because the back field is declared as a plain View, which accepts any
        // view type.
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = view;
        view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
        target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
        // The field name differs from the id: address is bound to ll_address. The same holds for
        // lv, make_all_tv, pay_rl, lianxi, del_tv, status_rl, pinglun_rl, price_rl, wuliu_rl,
        // price_tv, wuliu_tv and lianxi_tv. Renaming a layout id means updating both the id and
        // the quoted field text.
        view = finder.findRequiredView(source, R.id.ll_address, "field 'address'");
        target.address = finder.castView(view, R.id.ll_address, "field 'address'");
        view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
        target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = finder.castView(view, R.id.phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.pay_number, "field 'pay_number'");
        target.pay_number = finder.castView(view, R.id.pay_number, "field 'pay_number'");
        view = finder.findRequiredView(source, R.id.number, "field 'number'");
        target.number = finder.castView(view, R.id.number, "field 'number'");
        view = finder.findRequiredView(source, R.id.pay_state, "field 'pay_state'");
        target.pay_state = finder.castView(view, R.id.pay_state, "field 'pay_state'");
        view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
        target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
        view = finder.findRequiredView(source, R.id.pay_time, "field 'pay_time'");
        target.pay_time = finder.castView(view, R.id.pay_time, "field 'pay_time'");
        view = finder.findRequiredView(source, R.id.my_make_lv, "field 'lv'");
        target.lv = finder.castView(view, R.id.my_make_lv, "field 'lv'");
        view = finder.findRequiredView(source, R.id.my_make_all_tv, "field 'make_all_tv'");
        target.make_all_tv = finder.castView(view, R.id.my_make_all_tv, "field 'make_all_tv'");
        view = finder.findRequiredView(source, R.id.my_make_ll, "field 'my_make_ll'");
        target.my_make_ll = finder.castView(view, R.id.my_make_ll, "field 'my_make_ll'");
        // pay_rl is declared as a LinearLayout, so the view with id my_make_status2_rl must be a
        // LinearLayout (or a subclass), or castView fails here.
        view = finder.findRequiredView(source, R.id.my_make_status2_rl, "field 'pay_rl'");
        target.pay_rl = finder.castView(view, R.id.my_make_status2_rl, "field 'pay_rl'");
        view = finder.findRequiredView(source, R.id.mymake_order_lianxi, "field 'lianxi'");
        target.lianxi = finder.castView(view, R.id.mymake_order_lianxi, "field 'lianxi'");
        view = finder.findRequiredView(source, R.id.my_make_order_del, "field 'del_tv'");
        target.del_tv = finder.castView(view, R.id.my_make_order_del, "field 'del_tv'");
        view = finder.findRequiredView(source, R.id.my_make_order_status_rl, "field 'status_rl'");
        target.status_rl = finder.castView(view, R.id.my_make_order_status_rl, "field 'status_rl'");
        view = finder.findRequiredView(source, R.id.my_make_order_pinglun_rl, "field 'pinglun_rl'");
        target.pinglun_rl = finder.castView(view, R.id.my_make_order_pinglun_rl, "field 'pinglun_rl'");
        view = finder.findRequiredView(source, R.id.my_order_price_tv_rl, "field 'price_rl'");
        target.price_rl = finder.castView(view, R.id.my_order_price_tv_rl, "field 'price_rl'");
        view = finder.findRequiredView(source, R.id.my_order_wuliu_tv_rl, "field 'wuliu_rl'");
        target.wuliu_rl = finder.castView(view, R.id.my_order_wuliu_tv_rl, "field 'wuliu_rl'");
        view = finder.findRequiredView(source, R.id.my_order_price_tv, "field 'price_tv'");
        target.price_tv = finder.castView(view, R.id.my_order_price_tv, "field 'price_tv'");
        view = finder.findRequiredView(source, R.id.my_order_wuliu_tv, "field 'wuliu_tv'");
        target.wuliu_tv = finder.castView(view, R.id.my_order_wuliu_tv, "field 'wuliu_tv'");
        view = finder.findRequiredView(source, R.id.my_make_order_lianxi_tv, "field 'lianxi_tv'");
        target.lianxi_tv = finder.castView(view, R.id.my_make_order_lianxi_tv, "field 'lianxi_tv'");
    }

    /**
     * Clears exactly the fields set in inject. A field added to inject must also be nulled here,
     * or the activity keeps a reference to its old view.
     */
    @Override
    public void reset(T target) {
        target.back = null;
        target.text1 = null;
        target.address = null;
        target.text2 = null;
        target.phone = null;
        target.pay_number = null;
        target.number = null;
        target.pay_state = null;
        target.tv3 = null;
        target.pay_time = null;
        target.lv = null;
        target.make_all_tv = null;
        target.my_make_ll = null;
        target.pay_rl = null;
        target.lianxi = null;
        target.del_tv = null;
        target.status_rl = null;
        target.pinglun_rl = null;
        target.price_rl = null;
        target.wuliu_rl = null;
        target.price_tv = null;
        target.wuliu_tv = null;
        target.lianxi_tv = null;
    }
}
