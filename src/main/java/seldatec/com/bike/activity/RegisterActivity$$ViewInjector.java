/*
 * Binds each view field that RegisterActivity marks with @InjectView to the matching view in its
 * inflated layout, and clears those fields again. RegisterActivity.onCreate calls
 * ButterKnife.inject(this) right after setContentView, so inject runs against a layout that
 * already exists. reset sets the same sixteen fields back to null.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class RegisterActivity$$ViewInjector<T extends RegisterActivity> implements ButterKnife.Injector<T> {
    /**
     * Each pair of calls finds the view by id in source, then casts it to the field's declared
     * type. The quoted string names the field in the error ButterKnife raises when the id is
     * missing or the view has another type. Some ids differ from the field names: edit_password2
     * fills edit_password_2, edit_password3 fills recommend_et, ima_1 fills password_iv and ima_3
     * fills password_tv.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.next, "field 'next'");
        target.next = (TextView) finder.castView(view, R.id.next, "field 'next'");
        view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
        target.edit_phone = (EditText) finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
        view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
        target.edit_password = (EditText) finder.castView(view, R.id.edit_password, "field 'edit_password'");
        view = finder.findRequiredView(source, R.id.bind, "field 'bind'");
        target.bind = (RelativeLayout) finder.castView(view, R.id.bind, "field 'bind'");
        view = finder.findRequiredView(source, R.id.edit_password2, "field 'edit_password_2'");
        target.edit_password_2 = (EditText) finder.castView(view, R.id.edit_password2, "field 'edit_password_2'");
        view = finder.findRequiredView(source, R.id.edit_number, "field 'edit_number'");
        target.edit_number = (EditText) finder.castView(view, R.id.edit_number, "field 'edit_number'");
        view = finder.findRequiredView(source, R.id.getnumber, "field 'getnumber'");
        target.getnumber = (TextView) finder.castView(view, R.id.getnumber, "field 'getnumber'");
        view = finder.findRequiredView(source, R.id.login, "field 'login'");
        target.login = (TextView) finder.castView(view, R.id.login, "field 'login'");
        view = finder.findRequiredView(source, R.id.edit_password3, "field 'recommend_et'");
        target.recommend_et = (EditText) finder.castView(view, R.id.edit_password3, "field 'recommend_et'");
        view = finder.findRequiredView(source, R.id.pwdhide, "field 'pwdhide'");
        target.pwdhide = (RelativeLayout) finder.castView(view, R.id.pwdhide, "field 'pwdhide'");
        view = finder.findRequiredView(source, R.id.pwdshow, "field 'pwdshow'");
        target.pwdshow = (RelativeLayout) finder.castView(view, R.id.pwdshow, "field 'pwdshow'");
        view = finder.findRequiredView(source, R.id.ima_1, "field 'password_iv'");
        target.password_iv = (ImageView) finder.castView(view, R.id.ima_1, "field 'password_iv'");
        view = finder.findRequiredView(source, R.id.ima_3, "field 'password_tv'");
        target.password_tv = (ImageView) finder.castView(view, R.id.ima_3, "field 'password_tv'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.xieyi, "field 'xieyi'");
        target.xieyi = (RelativeLayout) finder.castView(view, R.id.xieyi, "field 'xieyi'");
        view = finder.findRequiredView(source, R.id.tv_xieyi, "field 'tv_xieyi'");
        target.tv_xieyi = (TextView) finder.castView(view, R.id.tv_xieyi, "field 'tv_xieyi'");
    }

    /**
     * Clearing all sixteen references lets the activity stop holding its views; after this call,
     * code that reads these fields gets null.
     */
    @Override public void reset(T target) {
        target.next = null;
        target.edit_phone = null;
        target.edit_password = null;
        target.bind = null;
        target.edit_password_2 = null;
        target.edit_number = null;
        target.getnumber = null;
        target.login = null;
        target.recommend_et = null;
        target.pwdhide = null;
        target.pwdshow = null;
        target.password_iv = null;
        target.password_tv = null;
        target.title = null;
        target.xieyi = null;
        target.tv_xieyi = null;
    }
}
