/*
 * Shows the page whose URL arrives in the intent extras, in a WebView under a toolbar moved below
 * the status bar. Both the "url" and the "name" extras are required, and the name FATTURA turns on
 * zoom. The client shows a progress dialog while a page loads and toasts load errors. It also
 * intercepts link navigation, so taps on links do not load new pages in the view. The back button
 * closes the screen.
 */
package it.dorberia;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import it.dorberia.base.BaseActivity;
import it.dorberia.databinding.ActivityWebviewBinding;
import it.dorberia.utility.Utils;

/**
 * WEB VIEW
 */
public class WebViewActivity extends BaseActivity {

    // viewbinding
    private ActivityWebviewBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // attivo il toolbarId
        tool = true;

        toolbarId = R.id.toolbar;

        mContext = this;

        binding = ActivityWebviewBinding.inflate(getLayoutInflater());

        final View view = binding.getRoot();

        setContentView(view);

        // estraggo
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, and name must be non-null
        // because equals is called on it below.
        String url = extras.getString("url");
        final String name = extras.getString("name");

        // statusbar
        int statusBarHeight = Utils.getStatusBarHeight();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.toolbar.getLayoutParams();
        // Pushes the toolbar down by the status bar height, so its top starts where the status bar
        // ends.
        layoutParams.setMargins(0, statusBarHeight, 0, 0);

        binding.toolbar.setLayoutParams(layoutParams);

        // torna indietro
        binding.backButton.setOnClickListener(v -> finish());

        final WebView mWebview = (WebView) findViewById(R.id.webView);
        mWebview.getSettings().setJavaScriptEnabled(true); // enable javascript

        // colore di default del web-view
        mWebview.setBackgroundColor(Utils.getColor(R.color.panna));

        // Exact, case-sensitive match. Every other name keeps the default settings with no zoom.
        if (name.equals("FATTURA")) {

            WebSettings settings = mWebview.getSettings();
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(true);

        }

        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                Toast.makeText(mContext, description, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

                super.onReceivedSslError(view, handler, error);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // inizia il caricamento della pagina -> progress
                Utils.showProgressDialog();

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // fine caricamento della pagina -> nascondo il progress
                Utils.hideProgressDialog();

                // The WebView is made visible when a page finishes, once the progress dialog is
                // hidden.
                mWebview.setVisibility(View.VISIBLE);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true stops the WebView from loading the new URL itself. A tapped link
                // leaves the current page in place, and an empty URL closes the screen.
                if (url.equals("")) {

                    finish();

                }

                return true;

            }

        });

        // Starting the load triggers onPageStarted, which shows the progress dialog.
        mWebview.loadUrl(url);
    }

    @Override
    public void onResume() {

        super.onResume();

        App.setCurrentContext(mContext);

    }

}
