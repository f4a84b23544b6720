/*
 * Generic item callback: one method gets the position and the item, the other only the item.
 */
package com.daldelia.kekeyouli.intefaces;

/**
 * Adapter中条目监听器
 */

public interface AdapterClickListener<T> {

    void setOnItemClickListener(int layoutPosition, T data); //内容点击事件

    void setOnViewClickListener(T data); //控件点击事件

}
