/*
 * Checks the file provider used by the image picker. The authority from
 * ProviderUtil.getFileProviderName must resolve to ImagePickerProvider. A file in the app's files
 * directory must map to a content URI under that authority.
 */
package com.daldelia.kekeyouli.imagePacker;

import android.app.Application;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.daldelia.kekeyouli.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.*;

public class ImagePickerProviderTest extends AppTestCase {
    /**
     * Field initialisers run once per test instance, inside the Robolectric environment, so the
     * application already exists.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void providerIsRegisteredUnderTheFileProviderName() {
        ProviderInfo provider = app.getPackageManager().resolveContentProvider(ProviderUtil.getFileProviderName(app), 0);
        assertEquals(ImagePickerProvider.class.getName(), provider.name);
    }

    @Test
    public void sharedFileGetsAContentUri() throws Exception {
        File photo = new File(app.getFilesDir(), "photo.jpg");
        photo.createNewFile();
        Uri uri = FileProvider.getUriForFile(app, ProviderUtil.getFileProviderName(app), photo);
        // The expected URI fixes both the authority and the "files" path segment that FileProvider
        // takes from the provider's path configuration.
        assertEquals("content://com.daldelia.kekeyouli.provider/files/photo.jpg", uri.toString());
    }
}
