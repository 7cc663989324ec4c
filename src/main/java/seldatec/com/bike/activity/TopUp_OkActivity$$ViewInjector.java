/*
 * Binds the three views of TopUp_OkActivity from a layout source. inject looks each id up as a
 * required view, casts it to the field's widget type and stores it on the target. reset nulls the
 * same fields so the target drops its view references.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class TopUp_OkActivity$$ViewInjector<T extends TopUp_OkActivity> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source)
    {
        Object view;
        view = finder.findRequiredView(source, R.id.button, "field 'button'");
        target.button = (TextView)finder.castView((View)view, R.id.button, "field 'button'");
        view = finder.findRequiredView(source, R.id.top_up_Tv, "field 'tv'");
        target.tv = (TextView)finder.castView((View)view, R.id.top_up_Tv, "field 'tv'");
        view = finder.findRequiredView(source, R.id.top_up_Iv, "field 'iv'");
        target.iv = (ImageView)finder.castView((View)view, R.id.top_up_Iv, "field 'iv'");
    }

    @Override
    public void reset(T target)
    {
        target.button = null;
        target.tv = null;
        target.iv = null;
    }
}
