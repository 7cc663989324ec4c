/*
 * Copies the six views that BikeFargment marks with @InjectView out of an inflated layout into its
 * package-visible fields. inject looks up each id as a required view and casts it to the field's
 * declared type, so a layout that lacks any of these ids stops injection with an error naming the
 * field. reset sets the same six fields back to null.
 */
package seldatec.com.bike.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import seldatec.com.bike.R;

public class BikeFargment$$ViewInjector<T extends BikeFargment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text only labels the field in the error message; the id passed to
        // findRequiredView and castView decides which view is bound.
        view = (View) finder.findRequiredView(source, R.id.mike_video_ring_iv, "field 'video_iv'");
        target.video_iv = finder.castView(view, R.id.mike_video_ring_iv, "field 'video_iv'");
        view = (View) finder.findRequiredView(source, R.id.mike_outdoor_ring_iv, "field 'outdoor_iv'");
        target.outdoor_iv = finder.castView(view, R.id.mike_outdoor_ring_iv, "field 'outdoor_iv'");
        view = (View) finder.findRequiredView(source, R.id.mike_car_tv, "field 'calorie_tv'");
        target.calorie_tv = finder.castView(view, R.id.mike_car_tv, "field 'calorie_tv'");
        view = (View) finder.findRequiredView(source, R.id.mike_time_tv, "field 'time_tv'");
        target.time_tv = finder.castView(view, R.id.mike_time_tv, "field 'time_tv'");
        view = (View) finder.findRequiredView(source, R.id.mike_distance_tv, "field 'all_tv'");
        target.all_tv = finder.castView(view, R.id.mike_distance_tv, "field 'all_tv'");
        view = (View) finder.findRequiredView(source, R.id.mike_head_sv, "field 'head'");
        target.head = finder.castView(view, R.id.mike_head_sv, "field 'head'");
    }

    @Override
    public void reset(T target) {
        // Clears the same fields, in the same order, that inject assigns, so a field added there
        // must also be cleared here.
        target.video_iv = null;
        target.outdoor_iv = null;
        target.calorie_tv = null;
        target.time_tv = null;
        target.all_tv = null;
        target.head = null;
    }
}
