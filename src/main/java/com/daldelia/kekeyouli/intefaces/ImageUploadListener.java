/*
 * Single callback that reports an id and an integer code when loading finishes.
 */
package com.daldelia.kekeyouli.intefaces;

public interface ImageUploadListener {
    void finishLoading(String id, int code);
}
