/*
 * Declares the operations a paged list container offers: setting its load-more view and handlers,
 * toggling automatic and first-page loading, and receiving each page's finish or error report.
 */
package com.daldelia.kekeyouli.view.widget.loadmore;

import android.view.View;

public interface LoadMoreContainer {

    public void setShowLoadingForFirstPage(boolean showLoading);

    public void setAutoLoadMore(boolean autoLoadMore);

    public void setLoadMoreView(View loadMoreView);

    public void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    public void setLoadMoreHandler(LoadMoreHandler handler);

    public void loadMoreFinish(boolean empty);

    public void loadMoreError(int errorCode, String errorMessage);

    public void enableLoadMore(boolean enable);
}
