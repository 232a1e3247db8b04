/*
 * Deletes a file, returning false for null or when File.delete fails, for example on a non-empty
 * directory.
 */
package com.bytedance.sdk.component.utils;

import java.io.File;

public class FileUtils {
    public static boolean delete(File file) {
        return file != null && file.delete();
    }
}
