package com.daldelia.kekeyouli.imagePacker;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片目录
 */
public class ImageFolder implements Serializable {
    public String name;                 //当前目录的名字
    public String path;                 //当前目录的路径
    public ImageItem cover;             //当前目录下第一张图片的信息封装
    public ArrayList<ImageItem> images; //该目录下的所有图片

    @Override
    public boolean equals(Object o) {
        try {
            // Two folders are equal when both path and name match, ignoring case; null, any other
            // type and a folder with no path or name fall back to identity comparison.
            ImageFolder other = (ImageFolder) o;
            return path.equalsIgnoreCase(other.path) && name.equalsIgnoreCase(other.name);
        } catch (ClassCastException | NullPointerException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    /**
     * Matches equals: path and name, each character compared as equalsIgnoreCase does.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        for (char c : (path + "/" + name).toCharArray()) {
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(c));
        }
        return hash;
    }
}
