/*
 * Another Advert subtype with nothing added to Advert.
 */
package com.brimetro.cpnews.model;

public class NewsListAdvert extends Advert {
}
