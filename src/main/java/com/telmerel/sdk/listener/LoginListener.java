/*
 * Exactly one of the three runs per Manager.login call, always on the main thread.
 */
package com.telmerel.sdk.listener;

import com.telmerel.sdk.bean.User;

/**
 * The result of Manager.login.
 */
public interface LoginListener {

	void onLoginSucess(User user);

	void onLoginFailed();

	void onLoginCancelled();
}
