/*
 * Adapts a holder for T to items of type S by delegation. a() and bindViews go straight to the
 * wrapped holder. bindData first converts each item with convert, then passes it on with the same
 * position. Subclasses supply only convert.
 */
package com.brimetro.cpnews.widget;

import com.andframe.a.b;
import com.andframe.activity.framework.AfView;

/**
 * A row holder for items of type S that shows them through a holder for type T: each item is
 * converted by convert(S) and bound by the wrapped holder.
 */
public abstract class ItemConverter<S, T> implements b<S> {

    private final b<T> holder;

    public ItemConverter(b<T> holder) {
        this.holder = holder;
    }

    /** Converts an item into what the wrapped holder shows. */
    protected abstract T convert(S source);

    @Override
    public int a() {
        return holder.a();
    }

    @Override
    public void bindViews(AfView view) {
        holder.bindViews(view);
    }

    @Override
    public void bindData(S data, int position) {
        holder.bindData(convert(data), position);
    }
}
