/*
 * Shows the privacy policy web page inside a WebView, with a back image that finishes the
 * activity.
 */
package caz.cartoon.jalvevia;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicyActivity extends AppCompatActivity {
    public ImageView backButton;
    public WebView webView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.privacy_policy_acti);
        this.backButton = findViewById(R.id.btn_bck);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PrivacyPolicyActivity.this.finish();
            }
        });
        this.webView = findViewById(R.id.webview);
        // JavaScript is on, and the wide viewport with overview mode fits the page to the screen
        // width. The second zoom call leaves built-in zoom controls off.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.webView.setWebViewClient(new PolicyWebViewClient());
        this.webView.getSettings().setBuiltInZoomControls(false);
        this.webView.loadUrl("https://policy.example/privacy/");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home arrow behaves like the back key.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Returning false from shouldOverrideUrlLoading lets the WebView load tapped links itself
     * instead of handing them to another app.
     */
    public class PolicyWebViewClient extends WebViewClient {
        public PolicyWebViewClient() {
        }

        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            return false;
        }
    }
}
