/*
 * Single callback that receives the LoadMoreContainer it is invoked for.
 */
package com.daldelia.kekeyouli.view.widget.loadmore;

public interface LoadMoreHandler {

    public void onLoadMore(LoadMoreContainer loadMoreContainer);
}
