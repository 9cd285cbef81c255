/*
 * Stand-in for com.snappydb.SnappyDB of SnappyDB (com.snappydb:snappydb-lib). The real library
 * opens LevelDB through a native library that cannot load on the JVM; this one keeps each key as a
 * file under the app's files folder (see DB).
 */
package com.snappydb;

import android.content.Context;

import java.io.File;

public class SnappyDB {

    public static class Builder {
        private final Context context;
        private String name;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Opens (creating when missing) the folder filesDir/name.
         */
        public DB build() throws SnappydbException {
            // With no name set, new File throws NullPointerException here, whereas SnappyDB falls
            // back to its default database name.
            File dir = new File(context.getFilesDir(), name);
            if (!dir.isDirectory() && !dir.mkdirs())
                throw new SnappydbException("Cannot create " + dir);
            return new DB(dir);
        }
    }
}
