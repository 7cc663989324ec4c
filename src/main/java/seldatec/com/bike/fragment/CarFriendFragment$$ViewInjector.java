/*
 * Binds CarFriendFragment's single MapView field: inject finds the required R.id.map view in the
 * source and casts it into target.map, and reset sets that field back to null.
 */
package seldatec.com.bike.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;

import seldatec.com.bike.R;

public class CarFriendFragment$$ViewInjector<T extends CarFriendFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.map, "field 'map'");
        target.map = finder.castView(view, R.id.map, "field 'map'");
    }

    @Override
    public void reset(T target) {
        target.map = null;
    }
}
