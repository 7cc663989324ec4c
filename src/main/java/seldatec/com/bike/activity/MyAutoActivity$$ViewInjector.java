/*
 * Binds and unbinds the seven views MyAutoActivity uses. inject finds each id in the source and
 * stores it in the target field of the same name, checking its type with castView. reset sets all
 * seven fields back to null.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

@SuppressWarnings("unchecked")
public class MyAutoActivity$$ViewInjector<T extends seldatec.com.bike.activity.MyAutoActivity> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
        // back is stored as a plain View without a type check, because any view can take a click
        // listener.
        target.back = (View) view;
        view = (View) finder.findRequiredView(source, R.id.lv, "field 'lv'");
        // castView fails with the field description if the view with this id is not a ListView.
        target.lv = (ListView) finder.castView(view, R.id.lv, "field 'lv'");
        view = (View) finder.findRequiredView(source, R.id.type1, "field 'type1'");
        target.type1 = (LinearLayout) finder.castView(view, R.id.type1, "field 'type1'");
        view = (View) finder.findRequiredView(source, R.id.type2, "field 'type2'");
        target.type2 = (LinearLayout) finder.castView(view, R.id.type2, "field 'type2'");
        view = (View) finder.findRequiredView(source, R.id.shop, "field 'shop'");
        // shop must be an ImageView, while shop2 is bound as a LinearLayout, so the layout must
        // use those exact types.
        target.shop = (ImageView) finder.castView(view, R.id.shop, "field 'shop'");
        view = (View) finder.findRequiredView(source, R.id.shop2, "field 'shop2'");
        target.shop2 = (LinearLayout) finder.castView(view, R.id.shop2, "field 'shop2'");
        view = (View) finder.findRequiredView(source, R.id.car, "field 'car'");
        target.car = (RelativeLayout) finder.castView(view, R.id.car, "field 'car'");
    }

    @Override 
    public void reset(T target) {
        // reset clears exactly the fields that inject filled, so the activity keeps no view
        // references after unbinding.
        target.back = null;
        target.lv = null;
        target.type1 = null;
        target.type2 = null;
        target.shop = null;
        target.shop2 = null;
        target.car = null;
    }
}
