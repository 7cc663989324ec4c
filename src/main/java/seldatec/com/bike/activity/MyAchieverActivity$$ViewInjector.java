/*
 * Binds MyAchieverActivity's twenty-one view fields: inject finds each id in the source and casts
 * the view to the field's type, and reset nulls the same fields. The fields make three rows, each
 * with a container layout, current-level and next-level images, a title, a progress bar, and total
 * and experience texts. The activity's setViews fills one row per entry type and then reveals that
 * row's container.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import seldatec.com.bike.R;

public class MyAchieverActivity$$ViewInjector<T extends seldatec.com.bike.activity.MyAchieverActivity> implements ButterKnife.Injector<T> {
    /**
     * Runs during ButterKnife.inject. findRequiredView fails when an id is missing from the
     * layout, and castView fails when the view has a different type, each naming the quoted field,
     * so a layout change that drops or retypes one of these views fails here.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Row containers: setViews makes bikeL, moneyL and zhuboL visible for entry types "1", "2"
        // and "3" respectively.
        view = finder.findRequiredView(source, R.id.bike_l, "field 'bikeL'");
        target.bikeL = (LinearLayout) finder.castView(view, R.id.bike_l, "field 'bikeL'");
        view = finder.findRequiredView(source, R.id.money_l, "field 'moneyL'");
        target.moneyL = (LinearLayout) finder.castView(view, R.id.money_l, "field 'moneyL'");
        view = finder.findRequiredView(source, R.id.zhubo_l, "field 'zhuboL'");
        target.zhuboL = (LinearLayout) finder.castView(view, R.id.zhubo_l, "field 'zhuboL'");
        // Row 1: the current-level image goes in icon01, the next-level image in iconIcon1, with
        // the title and the progress bar.
        view = finder.findRequiredView(source, R.id.icon_01, "field 'icon01'");
        target.icon01 = (SimpleDraweeView) finder.castView(view, R.id.icon_01, "field 'icon01'");
        view = finder.findRequiredView(source, R.id.title1, "field 'title1'");
        target.title1 = (TextView) finder.castView(view, R.id.title1, "field 'title1'");
        view = finder.findRequiredView(source, R.id.icon_icon1, "field 'iconIcon1'");
        target.iconIcon1 = (SimpleDraweeView) finder.castView(view, R.id.icon_icon1, "field 'iconIcon1'");
        view = finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar1'");
        target.progressBar1 = (ProgressBar) finder.castView(view, R.id.progressBar1, "field 'progressBar1'");
        // Row 2 counterparts, filled from the type "2" entry.
        view = finder.findRequiredView(source, R.id.icon_02, "field 'icon02'");
        target.icon02 = (SimpleDraweeView) finder.castView(view, R.id.icon_02, "field 'icon02'");
        view = finder.findRequiredView(source, R.id.title2, "field 'title2'");
        target.title2 = (TextView) finder.castView(view, R.id.title2, "field 'title2'");
        view = finder.findRequiredView(source, R.id.icon_icon2, "field 'iconIcon2'");
        target.iconIcon2 = (SimpleDraweeView) finder.castView(view, R.id.icon_icon2, "field 'iconIcon2'");
        view = finder.findRequiredView(source, R.id.progressBar2, "field 'progressBar2'");
        target.progressBar2 = (ProgressBar) finder.castView(view, R.id.progressBar2, "field 'progressBar2'");
        // Row 3 counterparts, filled from the type "3" entry.
        view = finder.findRequiredView(source, R.id.icon_03, "field 'icon03'");
        target.icon03 = (SimpleDraweeView) finder.castView(view, R.id.icon_03, "field 'icon03'");
        view = finder.findRequiredView(source, R.id.title3, "field 'title3'");
        target.title3 = (TextView) finder.castView(view, R.id.title3, "field 'title3'");
        view = finder.findRequiredView(source, R.id.icon_icon3, "field 'iconIcon3'");
        target.iconIcon3 = (SimpleDraweeView) finder.castView(view, R.id.icon_icon3, "field 'iconIcon3'");
        view = finder.findRequiredView(source, R.id.progressBar3, "field 'progressBar3'");
        target.progressBar3 = (ProgressBar) finder.castView(view, R.id.progressBar3, "field 'progressBar3'");
        // Total and upgrade-experience texts, two per row, in row order.
        view = finder.findRequiredView(source, R.id.bike_total, "field 'bike_total'");
        target.bike_total = (TextView) finder.castView(view, R.id.bike_total, "field 'bike_total'");
        view = finder.findRequiredView(source, R.id.bike_experience, "field 'bike_experience'");
        target.bike_experience = (TextView) finder.castView(view, R.id.bike_experience, "field 'bike_experience'");
        view = finder.findRequiredView(source, R.id.money_total, "field 'money_total'");
        target.money_total = (TextView) finder.castView(view, R.id.money_total, "field 'money_total'");
        view = finder.findRequiredView(source, R.id.money_experience, "field 'money_experience'");
        target.money_experience = (TextView) finder.castView(view, R.id.money_experience, "field 'money_experience'");
        view = finder.findRequiredView(source, R.id.zhubo_total, "field 'zhubo_total'");
        target.zhubo_total = (TextView) finder.castView(view, R.id.zhubo_total, "field 'zhubo_total'");
        view = finder.findRequiredView(source, R.id.zhubo_experience, "field 'zhubo_experience'");
        target.zhubo_experience = (TextView) finder.castView(view, R.id.zhubo_experience, "field 'zhubo_experience'");
    }

    /**
     * Nulls every field that inject set, so after this call the activity holds no references to
     * these views and each field reads null.
     */
    @Override public void reset(T target) {
        target.bikeL = null;
        target.moneyL = null;
        target.zhuboL = null;
        target.icon01 = null;
        target.title1 = null;
        target.iconIcon1 = null;
        target.progressBar1 = null;
        target.icon02 = null;
        target.title2 = null;
        target.iconIcon2 = null;
        target.progressBar2 = null;
        target.icon03 = null;
        target.title3 = null;
        target.iconIcon3 = null;
        target.progressBar3 = null;
        target.bike_total = null;
        target.bike_experience = null;
        target.money_total = null;
        target.money_experience = null;
        target.zhubo_total = null;
        target.zhubo_experience = null;
    }
}
