/*
 * Declares UserLoginActivity as an empty class with no members.
 */
package com.brimetro.cpnews.activity;

public class UserLoginActivity
{
}
