package dhn.test.com.photosuit;

import android.os.Bundle;
import android.webkit.WebView;

import com.dhn.photo.suit.men.shirts.R;

/**
 * The app's privacy page in a WebView; the progress shows until PrivacyWebViewClient reports the
 * page loaded.
 */
public class PrivacyPolicy extends BaseAdActivity {
    static final String PRIVACY_URL = "file:///android_asset/privacy_policy.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new PrivacyWebViewClient(this));
        updateProgress(true, getResources().getColor(R.color.colorPrimary));
        webView.loadUrl(PRIVACY_URL);
    }
}
