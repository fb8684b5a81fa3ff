/*
 * Binds one news row, choosing between two layouts by the item's type string. Type 1 uses the
 * first layout with an optional main image and either a special badge or the source and date; type
 * 2 uses the second layout with up to three pictures and an optional special badge; type 3 uses
 * the first layout with a video badge, no main image, and the source and date. Any other type,
 * including null, leaves every view as the previous bind left it. bindViews must run before
 * bindData.
 */
package com.brimetro.cpnews.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimetro.cpnews.model.News;
import com.gengyun.wmb.R;

import java.text.SimpleDateFormat;

public class NewsItemHolder implements com.andframe.a.b<News>
    {
		/**
		 * Single-letter fields print without padding, so month 3 shows as 3. HH is the 0–23 hour
		 * field.
		 */
		private static final SimpleDateFormat dateFormat=new SimpleDateFormat("y-M-d HH:mm");
        private View layout1;
        private View layout2;

        private TextView title1Text;
        private TextView title2Text;
        private ImageView mainImage;
        private ImageView picture1;
        private ImageView picture2;
        private ImageView picture3;
        private ImageView specialBadge1;
        private ImageView specialBadge2;
        private View contentLayout;
        private TextView dateText;
        private TextView sourceText;

        @Override
        public int a() {
            return R.layout.fragment_news_listitem;
        }

        @Override
        public void bindViews(com.andframe.activity.framework.AfView finder) {
            layout1 = finder.findViewById(R.id.listitem_news_layout1);
            layout2 = finder.findViewById(R.id.listitem_news_layout2);
            title1Text = (TextView) finder.findView(R.id.listitem_news_title1);
            title2Text = (TextView) finder.findView(R.id.listitem_news_title2);
            mainImage = (ImageView) finder.findView(R.id.listitem_news_img);
            picture1 = (ImageView) finder.findView(R.id.listitem_news_img1);
            picture2 = (ImageView) finder.findView(R.id.listitem_news_img2);
            picture3 = (ImageView) finder.findView(R.id.listitem_news_img3);
            specialBadge1 = (ImageView) finder.findView(R.id.listitem_news_special1);
            specialBadge2 = (ImageView) finder.findView(R.id.listitem_news_special2);
            contentLayout = finder.findViewById(R.id.listitem_news_content_lyt);
            dateText = (TextView) finder.findView(R.id.listitem_news_date);
            sourceText = (TextView) finder.findView(R.id.listitem_news_source);
        }

        @Override
        public void bindData(News data,int position) {

            // Comparing from the literal side means a null type matches no branch instead of
            // throwing.
            if("1".equals(data.type)){
            	layout1.setVisibility(View.VISIBLE);
            	layout2.setVisibility(View.GONE);

                title1Text.setText(data.title);
        		// Without a home image URL the main image is hidden, so no picture from an earlier
        		// bind stays on screen.
        		if(com.andframe.util.lang.StringUtil.isNotEmpty(data.homeImageUrl))
        		{
        			mainImage.setVisibility(View.VISIBLE);
    				com.andframe.image.ImageLoader.display(data.homeImageUrl+"?imageView2/1/w/160/h/120/q/50", mainImage);
        		}
        		else
        		{
        			mainImage.setVisibility(View.GONE);
        		}	
                //特殊
                if(data.isSpecial()){
                    // The badge image is set every time because type 3 puts the video icon into
                    // this same view.
                    specialBadge1.setImageResource(R.drawable.icon_special);
                	specialBadge1.setVisibility(View.VISIBLE);
                	// A special item hides the source and date block entirely.
                	contentLayout.setVisibility(View.GONE);
                }else{
                	specialBadge1.setVisibility(View.GONE);
                	contentLayout.setVisibility(View.VISIBLE);
               
                    sourceText.setText(data.originName);
                    dateText.setText(dateFormat.format(data.publicDate));
                }
            }else if("2".equals(data.type)){
            	layout1.setVisibility(View.GONE);
            	layout2.setVisibility(View.VISIBLE);
            	
                title2Text.setText(data.title);
                // Picture slots in fill order; picture i goes to pics[i] and any unused slot is
                // hidden.
                ImageView[] pics = {picture1,picture2,picture3};
                // With exactly two pictures the order becomes 1, 3, 2, so the pictures land in
                // picture1 and picture3 and picture2 is hidden.
                if(data.homePictures.size() == 2){
                    pics = new ImageView[] {picture1,picture3,picture2};
                }
                for (int i = 0; i < pics.length; i++) {
                    ImageView img = pics[i];
                    if(i < data.homePictures.size()){
                    	img.setVisibility(View.VISIBLE);
        				// A fixed query string is appended to each picture URL before loading.
        				com.andframe.image.ImageLoader.display(data.homePictures.get(i)+"?imageView2/1/w/160/h/120/q/50", img);
                    }else{
                    	img.setVisibility(View.GONE);
                    }
                }
                //特殊
                if(data.isSpecial()){
                    specialBadge2.setImageResource(R.drawable.icon_special);
                	specialBadge2.setVisibility(View.VISIBLE);
                }else{
                	specialBadge2.setVisibility(View.GONE);
                }
            }else if("3".equals(data.type)){
            	layout1.setVisibility(View.VISIBLE);
            	layout2.setVisibility(View.GONE);

                title1Text.setText(data.title);
                // Type 3 never shows the main image, and its source and date block is always
                // visible.
                mainImage.setVisibility(View.GONE);
                specialBadge1.setImageResource(R.drawable.icon_video);
            	specialBadge1.setVisibility(View.VISIBLE);
            	contentLayout.setVisibility(View.VISIBLE);
                sourceText.setText(data.originName);
                dateText.setText(dateFormat.format(data.publicDate));
            }
        }

    }
