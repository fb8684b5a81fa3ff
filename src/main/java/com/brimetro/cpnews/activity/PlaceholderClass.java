/*
 * Empty class with no fields or behaviour of its own.
 */
package com.brimetro.cpnews.activity;

class PlaceholderClass {
}
