/*
 * Serializable holder of an image's name and path, both public fields.
 */
package com.daldelia.kekeyouli.imagePacker;

import java.io.Serializable;

/**
 * 图片信息
 */
public class ImageItem implements Serializable {
    public String name;
    public String path;
}
