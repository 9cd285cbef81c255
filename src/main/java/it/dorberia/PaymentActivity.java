/*
 * Runs a payment inside a WebView. The page named by the "url" extra is loaded, a progress dialog
 * is shown while each page loads, and every navigation is checked against the result address. When
 * that address comes up, the Activity returns RESULT_OK with the boolean "assistance" extra and
 * closes. The back button closes it without setting a result, which the caller receives as
 * RESULT_CANCELED.
 */
package it.dorberia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import it.dorberia.base.BaseActivity;
import it.dorberia.databinding.ActivityWebviewBinding;
import it.dorberia.utility.Utils;

/**
 * PAGAMENTO: shows the payment page of the "url" extra and returns RESULT_OK when the page reaches
 * its result address ("assistance" set when the page asks for it); cancelled otherwise.
 */
public class PaymentActivity extends BaseActivity {

    // The payment page redirects here when it has an outcome
    public static final String RESULT_PATH = "payment-result";

    private ActivityWebviewBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // BaseActivity.onPostCreate reads tool and toolbarId, so both must be set before this
        // onCreate returns.
        tool = true;

        toolbarId = R.id.toolbar;

        mContext = this;

        binding = ActivityWebviewBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // The cast requires the toolbar's parent to be a LinearLayout, or it throws
        // ClassCastException; the top margin of status-bar height pushes the toolbar below the
        // status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.toolbar.getLayoutParams();
        layoutParams.setMargins(0, Utils.getStatusBarHeight(), 0, 0);
        binding.toolbar.setLayoutParams(layoutParams);

        // torna indietro: pagamento annullato
        binding.backButton.setOnClickListener(v -> finish());

        final WebView mWebview = findViewById(R.id.webView);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setBackgroundColor(Utils.getColor(R.color.panna));

        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Called for every page start, redirects included; the next onPageFinished hides
                // the dialog again.
                Utils.showProgressDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Utils.hideProgressDialog();
                // Reveals the WebView once any page has finished loading.
                mWebview.setVisibility(View.VISIBLE);
            }

            // Example: a redirect to .../payment-result?assistance=1 has the last path segment
            // "payment-result", so the Activity ends with assistance true. With assistance=0, or
            // with no parameter, the extra is false. Returning true keeps the WebView from loading
            // the result address itself. Any other URL returns false and loads normally.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (!RESULT_PATH.equals(uri.getLastPathSegment())) {
                    return false;
                }
                Intent data = new Intent();
                data.putExtra("assistance", "1".equals(uri.getQueryParameter("assistance")));
                setResult(Activity.RESULT_OK, data);
                finish();
                return true;
            }

        });

        mWebview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onResume() {

        super.onResume();

        // Registers this screen as App's current context every time it comes to the front.
        App.setCurrentContext(mContext);

    }

}
