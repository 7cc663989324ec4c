/*
 * Binds the views of the gym detail layout to the matching fields of a GymDetilActivity and clears
 * them again. inject looks up each id in source through the ButterKnife Finder, casts the found
 * view to the field's declared type and stores it on target. reset sets the same 30 fields back to
 * null. inject must run after the layout is in place, because every lookup is required and a view
 * that is missing stops the binding.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import seldatec.com.bike.R;

/**
 * The bound on T lets one injector fill a GymDetilActivity or any subclass of it, writing straight
 * to its package-visible fields.
 */
public class GymDetilActivity$$ViewInjector<T extends seldatec.com.bike.activity.GymDetilActivity> implements ButterKnife.Injector<T> {

  /**
   * Each step pairs a required lookup with a cast, and the quoted description names the field, so
   * a failure message says which binding broke. The first view that cannot be found or cast ends
   * the method: fields bound before it are set and the rest keep their old values.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // back is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = view;
    view = finder.findRequiredView(source, R.id.to, "field 'to'");
    target.to = (TextView) finder.castView(view, R.id.to, "field 'to'");
    view = finder.findRequiredView(source, R.id.ll_viewpage_image, "field 'pointContainer'");
    target.pointContainer = (LinearLayout) finder.castView(view, R.id.ll_viewpage_image, "field 'pointContainer'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'vp'");
    target.vp = (LinearLayout) finder.castView(view, R.id.viewpager, "field 'vp'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (RelativeLayout) finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'text_address'");
    target.text_address = (TextView) finder.castView(view, R.id.text_address, "field 'text_address'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (RelativeLayout) finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'text_phone'");
    target.text_phone = (TextView) finder.castView(view, R.id.text_phone, "field 'text_phone'");
    // The layout id person_namber feeds the field person_number, and the description string uses
    // the field's name, not the id's.
    view = finder.findRequiredView(source, R.id.person_namber, "field 'person_number'");
    target.person_number = (RelativeLayout) finder.castView(view, R.id.person_namber, "field 'person_number'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = (TextView) finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'll_comment'");
    target.ll_comment = (LinearLayout) finder.castView(view, R.id.ll_comment, "field 'll_comment'");
    // Here and for the pic ids below, the field name differs from the id: comments feeds
    // item_comments and pic feeds item_pic.
    view = finder.findRequiredView(source, R.id.comments, "field 'item_comments'");
    target.item_comments = (RelativeLayout) finder.castView(view, R.id.comments, "field 'item_comments'");
    view = finder.findRequiredView(source, R.id.iv4, "field 'iv4'");
    target.iv4 = (TextView) finder.castView(view, R.id.iv4, "field 'iv4'");
    view = finder.findRequiredView(source, R.id.comment1, "field 'comment1'");
    target.comment1 = (LinearLayout) finder.castView(view, R.id.comment1, "field 'comment1'");
    // The three pic views are cast to Fresco's SimpleDraweeView, so the layout must declare that
    // type at these ids or the cast step fails.
    view = finder.findRequiredView(source, R.id.pic, "field 'item_pic'");
    target.item_pic = (SimpleDraweeView) finder.castView(view, R.id.pic, "field 'item_pic'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
    // The second and third comment rows repeat the first row's bindings with the suffixes 2 and 3,
    // and each adds a xian view.
    view = finder.findRequiredView(source, R.id.comment2, "field 'comment2'");
    target.comment2 = (LinearLayout) finder.castView(view, R.id.comment2, "field 'comment2'");
    view = finder.findRequiredView(source, R.id.xian2, "field 'xian2'");
    target.xian2 = (TextView) finder.castView(view, R.id.xian2, "field 'xian2'");
    view = finder.findRequiredView(source, R.id.pic2, "field 'item_pic2'");
    target.item_pic2 = (SimpleDraweeView) finder.castView(view, R.id.pic2, "field 'item_pic2'");
    view = finder.findRequiredView(source, R.id.name2, "field 'name2'");
    target.name2 = (TextView) finder.castView(view, R.id.name2, "field 'name2'");
    view = finder.findRequiredView(source, R.id.content2, "field 'content2'");
    target.content2 = (TextView) finder.castView(view, R.id.content2, "field 'content2'");
    view = finder.findRequiredView(source, R.id.time2, "field 'time2'");
    target.time2 = (TextView) finder.castView(view, R.id.time2, "field 'time2'");
    view = finder.findRequiredView(source, R.id.comment3, "field 'comment3'");
    target.comment3 = (LinearLayout) finder.castView(view, R.id.comment3, "field 'comment3'");
    view = finder.findRequiredView(source, R.id.xian3, "field 'xian3'");
    target.xian3 = (TextView) finder.castView(view, R.id.xian3, "field 'xian3'");
    view = finder.findRequiredView(source, R.id.pic3, "field 'item_pic3'");
    target.item_pic3 = (SimpleDraweeView) finder.castView(view, R.id.pic3, "field 'item_pic3'");
    view = finder.findRequiredView(source, R.id.name3, "field 'name3'");
    target.name3 = (TextView) finder.castView(view, R.id.name3, "field 'name3'");
    view = finder.findRequiredView(source, R.id.content3, "field 'content3'");
    target.content3 = (TextView) finder.castView(view, R.id.content3, "field 'content3'");
    view = finder.findRequiredView(source, R.id.time3, "field 'time3'");
    target.time3 = (TextView) finder.castView(view, R.id.time3, "field 'time3'");
  }

  /**
   * Nulls every field that inject set, in the same order, so the target no longer holds references
   * to the views. The layout itself is left as it was.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.to = null;
    target.pointContainer = null;
    target.vp = null;
    target.address = null;
    target.text_address = null;
    target.phone = null;
    target.text_phone = null;
    target.person_number = null;
    target.number = null;
    target.ll_comment = null;
    target.item_comments = null;
    target.iv4 = null;
    target.comment1 = null;
    target.item_pic = null;
    target.name = null;
    target.content = null;
    target.time = null;
    target.comment2 = null;
    target.xian2 = null;
    target.item_pic2 = null;
    target.name2 = null;
    target.content2 = null;
    target.time2 = null;
    target.comment3 = null;
    target.xian3 = null;
    target.item_pic3 = null;
    target.name3 = null;
    target.content3 = null;
    target.time3 = null;
  }
}
