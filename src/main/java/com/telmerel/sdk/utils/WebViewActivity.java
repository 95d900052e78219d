/*
 * Connects the payment page to PayListener through one static slot. Manager.pay fills the slot,
 * and finishPay reads it, clears it and then calls it, so a listener hears at most one result even
 * when several exit paths fire. Three paths lead to finishPay: the page's result address, the view
 * with id black, and the Back key.
 */
package com.telmerel.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdelix.game.lib.net.UrlManager;
import com.telmerel.sdk.listener.PayListener;
import com.zenvora.zxqy.uc.R;

/**
 * The payment page: loads the "url" extra under the title given as the "name" extra. The page ends
 * by opening UrlManager.PAY_RESULT_URL with paid=1 or paid=0; the PayListener set before is then
 * told once and the screen closes. Going back closes it as a cancelled payment.
 */
public class WebViewActivity extends Activity {

	/**
	 * Static because the listener cannot travel in the Intent. It outlives this activity until
	 * finishPay clears it.
	 */
	private static PayListener payListener;

	public static void setPayListener(PayListener listener) {
		payListener = listener;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_webview);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("name"));
		// The view with id black acts as a close button and counts as a cancelled payment.
		findViewById(R.id.black).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishPay(false);
			}
		});
		final ProgressBar progressBar = findViewById(R.id.progressBar);
		WebView webView = findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// The bar hides once progress reaches 100 and shows again when a new load starts.
				progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets every other address load in the WebView as usual.
				if (!url.startsWith(UrlManager.PAY_RESULT_URL)) {
					return false;
				}
				// Only the exact value "1" counts as paid. For example, paid=1 gives onPaySuccess,
				// while paid=0, paid=true or no paid parameter gives onPayCancel.
				finishPay("1".equals(Uri.parse(url).getQueryParameter("paid")));
				return true;
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		// Back never steps through the WebView's history: it always ends the payment as cancelled.
		finishPay(false);
	}

	private void finishPay(boolean paid) {
		// The slot is read and cleared before the call, so a second finishPay from another path
		// finds null and tells no one.
		PayListener listener = payListener;
		payListener = null;
		if (listener != null) {
			if (paid) {
				listener.onPaySuccess();
			} else {
				listener.onPayCancel();
			}
		}
		// The page finishes even when no listener was set.
		finish();
	}
}
