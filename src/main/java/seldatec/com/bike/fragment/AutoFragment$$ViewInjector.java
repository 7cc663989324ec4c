/*
 * Binds ten views of AutoFragment's layout by id: the slot containers ll1 to ll3, the price texts
 * from ids money1 to money3 into text1 to text3, the images sdv1 to sdv3 and the clickable item
 * container. Each lookup fails if the view is missing or cannot be cast to the field's type, and
 * reset sets all ten fields back to null.
 */
package seldatec.com.bike.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import seldatec.com.bike.R;

public class AutoFragment$$ViewInjector<T extends seldatec.com.bike.fragment.AutoFragment> implements ButterKnife.Injector<T> {
	/**
	 * The description string passed with each id names the target field and is reported when a
	 * lookup fails.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll1 = (LinearLayout) finder.castView(view, R.id.ll1, "field 'll1'");
		view = (View) finder.findRequiredView(source, R.id.ll2, "field 'll2'");
    target.ll2 = (LinearLayout) finder.castView(view, R.id.ll2, "field 'll2'");
		view = (View) finder.findRequiredView(source, R.id.ll3, "field 'll3'");
    target.ll3 = (LinearLayout) finder.castView(view, R.id.ll3, "field 'll3'");
		view = (View) finder.findRequiredView(source, R.id.money1, "field 'text1'");
    target.text1 = (TextView) finder.castView(view, R.id.money1, "field 'text1'");
		view = (View) finder.findRequiredView(source, R.id.sdv1, "field 'sdv1'");
    target.sdv1 = (SimpleDraweeView) finder.castView(view, R.id.sdv1, "field 'sdv1'");
		view = (View) finder.findRequiredView(source, R.id.money2, "field 'text2'");
    target.text2 = (TextView) finder.castView(view, R.id.money2, "field 'text2'");
		view = (View) finder.findRequiredView(source, R.id.sdv2, "field 'sdv2'");
    target.sdv2 = (SimpleDraweeView) finder.castView(view, R.id.sdv2, "field 'sdv2'");
		view = (View) finder.findRequiredView(source, R.id.money3, "field 'text3'");
    target.text3 = (TextView) finder.castView(view, R.id.money3, "field 'text3'");
		view = (View) finder.findRequiredView(source, R.id.sdv3, "field 'sdv3'");
    target.sdv3 = (SimpleDraweeView) finder.castView(view, R.id.sdv3, "field 'sdv3'");
		view = (View) finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = (LinearLayout) finder.castView(view, R.id.item, "field 'item'");
	}

	/**
	 * Clearing the fields drops the fragment's references to its views.
	 */
	@Override public void reset(T target) {
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.text1 = null;
    target.sdv1 = null;
    target.text2 = null;
    target.sdv2 = null;
    target.text3 = null;
    target.sdv3 = null;
    target.item = null;
	}
}
