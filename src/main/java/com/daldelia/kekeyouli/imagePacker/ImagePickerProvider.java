/*
 * Adds nothing to FileProvider; the subclass only gives it a class name of its own.
 */
package com.daldelia.kekeyouli.imagePacker;

import android.support.v4.content.FileProvider;

public class ImagePickerProvider extends FileProvider {
}
