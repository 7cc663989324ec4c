/*
 * Binds the recycler view with id fragment_xrecycler_action to ActionFragment.mRecyclerView on
 * inject. The lookup fails if that view is missing or is not an XRecyclerView, and reset clears
 * the field.
 */
package seldatec.com.bike.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import seldatec.com.bike.R;

public class ActionFragment$$ViewInjector<T extends seldatec.com.bike.fragment.ActionFragment> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.fragment_xrecycler_action, "field 'mRecyclerView'");
    target.mRecyclerView = (XRecyclerView) finder.castView(view, R.id.fragment_xrecycler_action, "field 'mRecyclerView'");
	}

	@Override public void reset(T target) {
    target.mRecyclerView = null;
	}
}
