/*
 * A uid with its token.
 */
package com.brimetro.cpnews.model;

public class UserLogin {
	public String uid;
	public String token;
}
