/*
 * Shows a full-screen dialog that the back key cannot dismiss. Its ok label wipes the app's stored
 * data and restarts the app at the login screen in a fresh task.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import seldatec.com.bike.R;
import seldatec.com.bike.util.ClearDataUtils;

public class DialogActivity extends Activity {

    @InjectView(R.id.ok)
    TextView ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_middle5);
        ButterKnife.inject(this);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
    }


    private void dismiss() {
        ClearDataUtils.getInstance().clearAllData(getApplicationContext());
        Intent intent = new Intent(this, LoginActivity.class);
        // These flags clear the existing task, so the login screen is its only activity and back
        // cannot return to earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Data is also cleared whenever the screen leaves the foreground, not only when ok is
        // tapped.
        ClearDataUtils.getInstance().clearAllData(getApplicationContext());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.ok)
    public void onClick() {
        dismiss();
    }
}
