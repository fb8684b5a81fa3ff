/*
 * Another BaseApi subclass with no members of its own.
 */
package com.brimetro.cpnews.api;

public class SpareApi extends BaseApi {
}
