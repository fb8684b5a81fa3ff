/*
 * Click handler for a detail-page advert. It stores the advert in the AfExtraIntent store under
 * the key EXTRA_DATA, then has the news details activity start AdvertDetailsActivtiy.
 */
package com.brimetro.cpnews.activity;

import android.view.View;

import com.andframe.feature.AfExtraIntent;
import com.brimetro.cpnews.model.NewsDetailAdvert;

class AdvertClickListener implements View.OnClickListener {

    final NewsDetailsActivtiy activity;
    final NewsDetailAdvert advert;
    AdvertClickListener(NewsDetailsActivtiy activity, NewsDetailAdvert advert){
        this.activity = activity;
        this.advert = advert;
    }
    
    @Override
    public void onClick(View v) {
        AfExtraIntent.put("EXTRA_DATA", this.advert);
        activity.startActivity(AdvertDetailsActivtiy.class);
    }

}
