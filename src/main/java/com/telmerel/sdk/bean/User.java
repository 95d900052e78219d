/*
 * An immutable holder for the three strings of the login reply, set once in the constructor and
 * never checked for null.
 */
package com.telmerel.sdk.bean;

/**
 * The platform's user, as its login answers it.
 */
public class User {

	private final String id;
	private final String loginname;
	private final String systemname;

	public User(String id, String loginname, String systemname) {
		this.id = id;
		this.loginname = loginname;
		this.systemname = systemname;
	}

	public String getId() {
		return id;
	}

	public String getLoginname() {
		return loginname;
	}

	public String getSystemname() {
		return systemname;
	}
}
