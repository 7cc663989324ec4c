/*
 * Attaches five views from the detail activity's layout to its fields and detaches them again.
 * inject looks up each view by id and casts it to the field's type, and reset sets the same fields
 * back to null. The two methods cover the same set of fields.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class YueYeCricleDetailsActivity$$ViewInjector<T extends seldatec.com.bike.activity.YueYeCricleDetailsActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is found with findRequiredView before it is cast, and both calls get the same id and
   * field description, so a lookup or cast that fails names the field involved.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_nv, "field 'nv'");
    target.nv = (TextView) finder.castView(view, R.id.tv_nv, "field 'nv'");
    view = (View) finder.findRequiredView(source, R.id.tv_false, "field 'quxiao'");
    target.quxiao = (TextView) finder.castView(view, R.id.tv_false, "field 'quxiao'");
    view = (View) finder.findRequiredView(source, R.id.tan, "field 'pop'");
    target.pop = (RelativeLayout) finder.castView(view, R.id.tan, "field 'pop'");
    view = (View) finder.findRequiredView(source, R.id.top_call, "field 'visibi_cancel'");
    target.visibi_cancel = (LinearLayout) finder.castView(view, R.id.top_call, "field 'visibi_cancel'");
    view = (View) finder.findRequiredView(source, R.id.comm_num, "field 'comm_num'");
    target.comm_num = (TextView) finder.castView(view, R.id.comm_num, "field 'comm_num'");
  }

  @Override public void reset(T target) {
    target.nv = null;
    target.quxiao = null;
    target.pop = null;
    target.visibi_cancel = null;
    target.comm_num = null;
  }
}
