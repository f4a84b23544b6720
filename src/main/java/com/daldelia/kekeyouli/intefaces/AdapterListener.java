/*
 * Generic callback that receives a list item together with its position.
 */
package com.daldelia.kekeyouli.intefaces;

public interface AdapterListener<T> {

    void setItemClickListener(T data, int position); //内容点击事件
}
