/*
 * Keeps navigation of the privacy policy page inside its WebView and hides the policy screen's
 * progress indicator once a page finishes or a link is followed.
 */
package dhn.test.com.photosuit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dhn.photo.suit.men.shirts.R;

/**
 * This is the webview client for loading privacy page
 **/
class PrivacyWebViewClient extends WebViewClient {
    final PrivacyPolicy policy;

    PrivacyWebViewClient(PrivacyPolicy policy) {
        this.policy = policy;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        policy.updateProgress(false, policy.getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        policy.updateProgress(false, policy.getResources().getColor(R.color.colorPrimary));
        // Returning true tells the WebView this load was handled here, by the loadUrl call above.
        return true;
    }
}
