/*
 * Binds the shopping cart activity's view fields: inject looks up each of seven views by resource
 * id in source and stores it in the matching field of target, and reset sets those same seven
 * fields back to null.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class ShoppingCartActivity$$ViewInjector<T extends ShoppingCartActivity> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails with an error naming the field if an id is missing, so every one of
     * these views must exist in the layout; castView converts the result to the field's declared
     * type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.shopping_all, "field 'shopping_Tv'");
        target.shopping_Tv = finder.castView(view, R.id.shopping_all, "field 'shopping_Tv'");
        view = finder.findRequiredView(source, R.id.shopping_car_ll, "field 'car_ll'");
        target.car_ll = finder.castView(view, R.id.shopping_car_ll, "field 'car_ll'");
        view = finder.findRequiredView(source, R.id.shopping_tv, "field 'shopping_tv'");
        target.shopping_tv = finder.castView(view, R.id.shopping_tv, "field 'shopping_tv'");
        view = finder.findRequiredView(source, R.id.tv_bianji, "field 'tv_bianji'");
        target.tv_bianji = finder.castView(view, R.id.tv_bianji, "field 'tv_bianji'");
        view = finder.findRequiredView(source, R.id.tv_allnum, "field 'tv_allnum'");
        target.tv_allnum = finder.castView(view, R.id.tv_allnum, "field 'tv_allnum'");
        view = finder.findRequiredView(source, R.id.shopping_name_tv, "field 'shopping_name'");
        target.shopping_name = finder.castView(view, R.id.shopping_name_tv, "field 'shopping_name'");
        view = finder.findRequiredView(source, R.id.mengban, "field 'mengban'");
        // mengban is declared as a plain View, so no cast step is needed.
        target.mengban = view;
    }

    /**
     * Clears all seven references; inject must run again before the fields are read.
     */
    @Override public void reset(T target) {
        target.shopping_Tv = null;
        target.car_ll = null;
        target.shopping_tv = null;
        target.tv_bianji = null;
        target.tv_allnum = null;
        target.shopping_name = null;
        target.mengban = null;
    }
}
