/*
 * Stand-in for com.snappydb.SnappydbException of SnappyDB (com.snappydb:snappydb-lib). The real
 * library opens LevelDB through a native library that cannot load on the JVM, so stubs/ replaces it.
 */
package com.snappydb;

public class SnappydbException extends Exception {

    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
