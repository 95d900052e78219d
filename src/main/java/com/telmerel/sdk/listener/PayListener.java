/*
 * WebViewActivity calls at most one of these per payment page, then drops the listener.
 */
package com.telmerel.sdk.listener;

/**
 * The result of a payment page.
 */
public interface PayListener {

	void onPaySuccess();

	void onPayCancel();
}
