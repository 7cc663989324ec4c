/*
 * Binds RCodeActivity's QR image, avatar image and name text by id from the source, casting them
 * to SimpleDraweeView or TextView; reset nulls the same three fields.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import seldatec.com.bike.R;

public class RCodeActivity$$ViewInjector<T extends RCodeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or wrong view type fails, with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.rcode_qr_iv, "field 'qr_iv'");
    target.qr_iv = (SimpleDraweeView) finder.castView(view, R.id.rcode_qr_iv, "field 'qr_iv'");
    view = finder.findRequiredView(source, R.id.rcode_head_iv, "field 'head_iv'");
    target.head_iv = (SimpleDraweeView) finder.castView(view, R.id.rcode_head_iv, "field 'head_iv'");
    view = finder.findRequiredView(source, R.id.rcode_name_tv, "field 'name_tv'");
    target.name_tv = (TextView) finder.castView(view, R.id.rcode_name_tv, "field 'name_tv'");
  }

  @Override public void reset(T target) {
    target.qr_iv = null;
    target.head_iv = null;
    target.name_tv = null;
  }
}
