/*
 * Grid span lookup: header and footer positions span the count passed in, all others one column;
 * with 3, a header fills a whole row while items sit three per row.
 */
package com.daldelia.kekeyouli.view.widget.pullview.core;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private HeaderAndFooterRecyclerViewAdapter adapter;
    private int mSpanSize = 1;

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int mSpanSize) {
        this.adapter = adapter;
        this.mSpanSize = mSpanSize;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isHeader(position)
                || adapter.isFooter(position) ? mSpanSize : 1;
    }
}
