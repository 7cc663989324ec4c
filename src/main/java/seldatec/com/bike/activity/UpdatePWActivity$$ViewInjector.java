/*
 * Binds the seven views of UpdatePWActivity: two password fields, their two visibility icons, the
 * confirm text, the back view and the slide-to-unlock control. Each id is looked up as a required
 * view and cast to its field's type. reset nulls every one of these fields.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import seldatec.com.bike.R;
import seldatec.com.bike.selfview.SlideUnlockView;

public class UpdatePWActivity$$ViewInjector<T extends UpdatePWActivity> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source)
    {
        Object view;
        view = finder.findRequiredView(source, R.id.edit_pw01, "field 'pw01_et'");
        target.pw01_et = (EditText)finder.castView((View)view, R.id.edit_pw01, "field 'pw01_et'");
        view = finder.findRequiredView(source, R.id.edit_pw02, "field 'pw02_et'");
        target.pw02_et = (EditText)finder.castView((View)view, R.id.edit_pw02, "field 'pw02_et'");
        view = finder.findRequiredView(source, R.id.yan1, "field 'yan1'");
        target.yan1 = (ImageView)finder.castView((View)view, R.id.yan1, "field 'yan1'");
        view = finder.findRequiredView(source, R.id.yan2, "field 'yan2'");
        target.yan2 = (ImageView)finder.castView((View)view, R.id.yan2, "field 'yan2'");
        view = finder.findRequiredView(source, R.id.update_pw_ok, "field 'update_ok'");
        target.update_ok = (TextView)finder.castView((View)view, R.id.update_pw_ok, "field 'update_ok'");
        view = finder.findRequiredView(source, R.id.login, "field 'login'");
        // The login field is declared as a plain View, so the found view is stored directly,
        // without the type-checking cast.
        target.login = (View)view;
        view = finder.findRequiredView(source, R.id.slideUnlockView_time, "field 'slideUnlockView_time'");
        target.slideUnlockView_time = (SlideUnlockView)finder.castView((View)view, R.id.slideUnlockView_time, "field 'slideUnlockView_time'");
    }

    @Override
    public void reset(T target)
    {
        // Nulling these releases the target's references to the bound views.
        target.pw01_et = null;
        target.pw02_et = null;
        target.yan1 = null;
        target.yan2 = null;
        target.update_ok = null;
        target.login = null;
        target.slideUnlockView_time = null;
    }
}
