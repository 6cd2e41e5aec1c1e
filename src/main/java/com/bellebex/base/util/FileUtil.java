/*
 * Deletes files by path through one lazily created shared instance. The result is false when the
 * file is missing or the delete fails.
 */
package com.bellebex.base.util;

import java.io.File;

public class FileUtil {

    private static FileUtil obj;

    public static FileUtil getInstance() {
        if (obj == null)
            obj = new FileUtil();
        return obj;
    }

    public boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
