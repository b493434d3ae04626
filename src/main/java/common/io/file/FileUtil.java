/*
 * Empties the internal and external cache folders by walking each tree depth first.
 */
package common.io.file;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /** Deletes everything in the app's cache folders. */
    public static void clearFiles(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    public static void deleteContents(File dir) {
        // A missing external cache (null) or an unreadable folder yields null, and then nothing is
        // deleted.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Contents go first, because File.delete fails on a folder that is not empty.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
