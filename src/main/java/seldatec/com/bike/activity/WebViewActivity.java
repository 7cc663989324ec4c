/*
 * Builds in code a vertical layout with a dark title bar and a WebView that fills the rest of the
 * screen, then loads the agreement page. The base address is the system property bike.api when it
 * is set, otherwise HttpServiceClient.DEFAULT_API. The path "common/agreement" is appended to that
 * base.
 */
package seldatec.com.bike.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * The user agreement page, from the app's server, under a title bar whose tap goes back.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarTintManger.getBar(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("〈  用户协议");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(0xFFFFFFFF);
        title.setBackgroundColor(0xFF1B1B1B);
        title.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 12 dp to pixels, for example 36 px at density 3.0.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        WebView webView = new WebView(this);
        // Links open in this page, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The base is joined to the path as is, so it must end with a slash for the URL to come
        // out right.
        webView.loadUrl(System.getProperty("bike.api", HttpServiceClient.DEFAULT_API) + "common/agreement");
        // A height of 0 with weight 1 lets the page take all the space below the title bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
