/*
 * A location by id and name, with a description.
 */
package com.brimetro.cpnews.model;

public class GZLocation {
	public String locationID;
	public String locationName;
	public String description;
}
