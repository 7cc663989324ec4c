/*
 * Binds the report screen's views into a ReportActivity's fields and clears them again. inject
 * looks up each view by resource id in the source, casts it to the field's declared type and
 * stores it on the target. reset nulls the same fields so the target no longer holds view
 * references. inject must run after the target's layout is set, because each lookup needs its view
 * to exist.
 */
package seldatec.com.bike.activity;

import android.view.View;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

/**
 * Accepts any subclass of ReportActivity through T. It writes the target's package-private fields
 * directly, so those fields must stay visible from this package.
 */
public class ReportActivity$$ViewInjector<T extends ReportActivity> implements ButterKnife.Injector<T>{
  /**
   * source is where the views are searched; when ButterKnife.inject(this) is called from an
   * activity, it is the activity itself. The quoted field names are used only to build error
   * messages when a lookup or cast fails.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each result is consumed by the cast
    // right after it.
    View view;
    // findRequiredView throws an exception naming the field if the id is absent from the source. A
    // layout that drops any of these ids therefore breaks the screen at startup instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    // castView converts the view to the field's declared type, here RelativeLayout. A layout that
    // uses a different view class for this id fails at this step.
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tx_name1, "field 'txName1'");
    target.txName1 = finder.castView(view, R.id.tx_name1, "field 'txName1'");
    // Each numbered option binds three views in the same pattern: a label, an icon that shows
    // whether the option is selected, and the clickable row that holds them. The pattern repeats
    // for options 1 to 7.
    view = finder.findRequiredView(source, R.id.rd_selct1, "field 'rdSelct1'");
    target.rdSelct1 = finder.castView(view, R.id.rd_selct1, "field 'rdSelct1'");
    view = finder.findRequiredView(source, R.id.ll_top1, "field 'llTop1'");
    target.llTop1 = finder.castView(view, R.id.ll_top1, "field 'llTop1'");
    view = finder.findRequiredView(source, R.id.tx_name2, "field 'txName2'");
    target.txName2 = finder.castView(view, R.id.tx_name2, "field 'txName2'");
    view = finder.findRequiredView(source, R.id.rd_selct2, "field 'rdSelct2'");
    target.rdSelct2 = finder.castView(view, R.id.rd_selct2, "field 'rdSelct2'");
    view = finder.findRequiredView(source, R.id.ll_top2, "field 'llTop2'");
    target.llTop2 = finder.castView(view, R.id.ll_top2, "field 'llTop2'");
    view = finder.findRequiredView(source, R.id.tx_name3, "field 'txName3'");
    target.txName3 = finder.castView(view, R.id.tx_name3, "field 'txName3'");
    view = finder.findRequiredView(source, R.id.rd_selct3, "field 'rdSelct3'");
    target.rdSelct3 = finder.castView(view, R.id.rd_selct3, "field 'rdSelct3'");
    view = finder.findRequiredView(source, R.id.ll_top3, "field 'llTop3'");
    target.llTop3 = finder.castView(view, R.id.ll_top3, "field 'llTop3'");
    view = finder.findRequiredView(source, R.id.tx_name4, "field 'txName4'");
    target.txName4 = finder.castView(view, R.id.tx_name4, "field 'txName4'");
    view = finder.findRequiredView(source, R.id.rd_selct4, "field 'rdSelct4'");
    target.rdSelct4 = finder.castView(view, R.id.rd_selct4, "field 'rdSelct4'");
    view = finder.findRequiredView(source, R.id.ll_top4, "field 'llTop4'");
    target.llTop4 = finder.castView(view, R.id.ll_top4, "field 'llTop4'");
    view = finder.findRequiredView(source, R.id.tx_name5, "field 'txName5'");
    target.txName5 = finder.castView(view, R.id.tx_name5, "field 'txName5'");
    view = finder.findRequiredView(source, R.id.rd_selct5, "field 'rdSelct5'");
    target.rdSelct5 = finder.castView(view, R.id.rd_selct5, "field 'rdSelct5'");
    view = finder.findRequiredView(source, R.id.ll_top5, "field 'llTop5'");
    target.llTop5 = finder.castView(view, R.id.ll_top5, "field 'llTop5'");
    view = finder.findRequiredView(source, R.id.tx_name6, "field 'txName6'");
    target.txName6 = finder.castView(view, R.id.tx_name6, "field 'txName6'");
    view = finder.findRequiredView(source, R.id.rd_selct6, "field 'rdSelct6'");
    target.rdSelct6 = finder.castView(view, R.id.rd_selct6, "field 'rdSelct6'");
    view = finder.findRequiredView(source, R.id.ll_top6, "field 'llTop6'");
    target.llTop6 = finder.castView(view, R.id.ll_top6, "field 'llTop6'");
    view = finder.findRequiredView(source, R.id.tx_name7, "field 'txName7'");
    target.txName7 = finder.castView(view, R.id.tx_name7, "field 'txName7'");
    view = finder.findRequiredView(source, R.id.rd_selct7, "field 'rdSelct7'");
    target.rdSelct7 = finder.castView(view, R.id.rd_selct7, "field 'rdSelct7'");
    view = finder.findRequiredView(source, R.id.ll_top7, "field 'llTop7'");
    target.llTop7 = finder.castView(view, R.id.ll_top7, "field 'llTop7'");
    view = finder.findRequiredView(source, R.id.toAddAddress, "field 'toAddAddress'");
    target.toAddAddress = finder.castView(view, R.id.toAddAddress, "field 'toAddAddress'");
    view = finder.findRequiredView(source, R.id.activity_report, "field 'activityReport'");
    target.activityReport = finder.castView(view, R.id.activity_report, "field 'activityReport'");
    // The layout id ok_bean is stored in the field named ok, so renaming one does not rename the
    // other.
    view = finder.findRequiredView(source, R.id.ok_bean, "field 'ok'");
    target.ok = finder.castView(view, R.id.ok_bean, "field 'ok'");
  }

  /**
   * Nulls every field that inject assigns, so both lists must change together when a binding is
   * added or removed.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.txName1 = null;
    target.rdSelct1 = null;
    target.llTop1 = null;
    target.txName2 = null;
    target.rdSelct2 = null;
    target.llTop2 = null;
    target.txName3 = null;
    target.rdSelct3 = null;
    target.llTop3 = null;
    target.txName4 = null;
    target.rdSelct4 = null;
    target.llTop4 = null;
    target.txName5 = null;
    target.rdSelct5 = null;
    target.llTop5 = null;
    target.txName6 = null;
    target.rdSelct6 = null;
    target.llTop6 = null;
    target.txName7 = null;
    target.rdSelct7 = null;
    target.llTop7 = null;
    target.toAddAddress = null;
    target.activityReport = null;
    target.ok = null;
  }
}
