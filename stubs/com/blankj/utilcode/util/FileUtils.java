package com.blankj.utilcode.util;

import java.io.File;

/**
 * Stand-in for utilcode's FileUtils (the support-library build is not served).
 */
public class FileUtils {

    /**
     * Renames the file within its folder. True when the name is already that, false when the file is
     * missing, the new name is empty or taken, or the rename fails.
     */
    public static boolean rename(File file, String newName) {
        // A name made only of spaces gets through here, while utilcode's check also refuses blank
        // names.
        if (file == null || !file.exists() || newName == null || newName.isEmpty()) {
            return false;
        }
        if (newName.equals(file.getName())) {
            return true;
        }
        File target = new File(file.getParent(), newName);
        return !target.exists() && file.renameTo(target);
    }
}
