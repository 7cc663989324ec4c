/*
 * Binds DialogActivity's ok label by resource id and routes its clicks to the activity's onClick
 * through a debouncing listener, which ignores rapid repeat clicks. reset only clears the field.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import seldatec.com.bike.R;

public class DialogActivity$$ViewInjector<T extends DialogActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = (TextView) finder.castView(view, R.id.ok, "field 'ok'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.ok = null;
  }
}
