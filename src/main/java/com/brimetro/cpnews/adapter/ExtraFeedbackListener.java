/*
 * Empty callback type passed to ExtraFeedbackListAdapter; it declares no methods.
 */
package com.brimetro.cpnews.adapter;

public interface ExtraFeedbackListener
{
}
