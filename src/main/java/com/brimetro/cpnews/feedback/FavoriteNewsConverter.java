/*
 * Turns each FavoriteNews row into a News through its own toNews, so favorites can be drawn by the
 * News-based ItemConverter with the holder it is given.
 */
package com.brimetro.cpnews.feedback;

import com.brimetro.cpnews.model.News;
import com.brimetro.cpnews.model.receive.FavoriteNews;
import com.brimetro.cpnews.widget.ItemConverter;

class FavoriteNewsConverter extends
		ItemConverter<FavoriteNews, News> {
    final FavoriteNewsFragment owner;
	FavoriteNewsConverter(FavoriteNewsFragment owner, com.andframe.a.b holder) {
		super(holder);
		this.owner = owner;
	}

	@Override
	protected News convert(FavoriteNews source) {
		return source.toNews();
	}
}
