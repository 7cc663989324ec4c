/*
 * Binds PlayActivity's four annotated view fields by finding each id in the given source and
 * casting it to the field's type; reset clears the same four fields.
 */
package seldatec.com.bike.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class PlayActivity$$ViewInjector<T extends PlayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and castView fails on a wrong type; either error
    // names the field from the quoted description.
    view = finder.findRequiredView(source, R.id.play_gif, "field 'play_gif'");
    target.play_gif = (RelativeLayout) finder.castView(view, R.id.play_gif, "field 'play_gif'");
    view = finder.findRequiredView(source, R.id.surface, "field 'surfaceView'");
    target.surfaceView = (SurfaceView) finder.castView(view, R.id.surface, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.play_rl, "field 'play_rl'");
    target.play_rl = (RelativeLayout) finder.castView(view, R.id.play_rl, "field 'play_rl'");
    view = finder.findRequiredView(source, R.id.play_save, "field 'play_save'");
    target.play_save = (TextView) finder.castView(view, R.id.play_save, "field 'play_save'");
  }

  /**
   * Nulling the fields means the target no longer holds the views bound by inject.
   */
  @Override public void reset(T target) {
    target.play_gif = null;
    target.surfaceView = null;
    target.play_rl = null;
    target.play_save = null;
  }
}
