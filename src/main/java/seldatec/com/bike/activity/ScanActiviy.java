package seldatec.com.bike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 扫一扫. The app carries no QR decoder, so the code's content, a rider's user id, is typed in;
 * it opens that rider's homepage (BikeDataActivity), where he can be added as a friend.
 */
public class ScanActiviy extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("扫一扫");
        title.setTextSize(18);
        layout.addView(title);
        final EditText code = new EditText(this);
        code.setHint("二维码内容");
        layout.addView(code);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = code.getText().toString().trim();
                if (id.length() > 0) {
                    startActivity(new Intent(ScanActiviy.this, BikeDataActivity.class).putExtra("data", id));
                    finish();
                }
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }
}
