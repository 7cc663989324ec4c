/*
 * Binds and unbinds the three views MyAddressActivity uses: inject finds each id in the source and
 * stores it in the matching target field, and reset sets those fields back to null.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

@SuppressWarnings("unchecked")
public class MyAddressActivity$$ViewInjector<T extends seldatec.com.bike.activity.MyAddressActivity> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the id is absent, and
        // castView checks that the found view is a TextView.
        view = (View) finder.findRequiredView(source, R.id.toAddAddress, "field 'addaddress'");
        target.addaddress = (TextView) finder.castView(view, R.id.toAddAddress, "field 'addaddress'");
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
        // back is kept as a plain View, so it needs no castView check.
        target.back = (View) view;
        view = (View) finder.findRequiredView(source, R.id.lv_myaddress, "field 'lvmyaddress'");
        target.lvmyaddress = (ListView) finder.castView(view, R.id.lv_myaddress, "field 'lvmyaddress'");
    }

    @Override 
    public void reset(T target) {
        target.addaddress = null;
        target.back = null;
        target.lvmyaddress = null;
    }
}
