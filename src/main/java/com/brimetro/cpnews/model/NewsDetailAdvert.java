/*
 * An Advert subtype with no fields or methods of its own.
 */
package com.brimetro.cpnews.model;

public class NewsDetailAdvert extends Advert {
}
