/*
 * formatUrlString scans the text with the platform's WEB_URL pattern and attaches a URLSpan to
 * each match. A null text yields an empty builder.
 */
package seldatec.com.bike.selfview.cricle_ye;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.regex.Matcher;

/**
 * Turns the web addresses in a circle post's text into links.
 */
public class UrlUtils {

    public static SpannableStringBuilder formatUrlString(String text) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
        Matcher m = Patterns.WEB_URL.matcher(sb);
        while (m.find()) {
            String url = m.group();
            sb.setSpan(new URLSpan(url.contains("://") ? url : "http://" + url), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
