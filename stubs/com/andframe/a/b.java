// Stand-in for AndFrame's list row holder (IAfLayoutItem): layout, view lookup, data binding of one row.
package com.andframe.a;

import com.andframe.activity.framework.AfView;

public interface b<T> {
    /** Layout id of the row. */
    int a();

    /** Finds the row's child views, once per row view. */
    void bindViews(AfView view);

    /** Shows one item in the row. */
    void bindData(T data, int position);
}
