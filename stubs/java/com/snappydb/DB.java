/*
 * Stand-in for com.snappydb.DB of SnappyDB (com.snappydb:snappydb-lib). The real library stores
 * in LevelDB through a native library that cannot load on the JVM. Here each key is one UTF-8 file
 * in the database folder, so values outlive the process: strings and primitives as their text,
 * objects and arrays as Gson JSON. Reading a missing key throws SnappydbException, as the real one.
 */
package com.snappydb;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DB {

    private final File dir;
    private final Gson gson = new Gson();

    DB(File dir) {
        this.dir = dir;
    }

    public void put(String key, String value) throws SnappydbException {
        write(key, value);
    }

    public void put(String key, Object value) throws SnappydbException {
        write(key, gson.toJson(value));
    }

    public void put(String key, Object[] value) throws SnappydbException {
        write(key, gson.toJson(value));
    }

    public void putInt(String key, int value) throws SnappydbException {
        write(key, String.valueOf(value));
    }

    public void putBoolean(String key, boolean value) throws SnappydbException {
        write(key, String.valueOf(value));
    }

    public String get(String key) throws SnappydbException {
        return read(key);
    }

    public int getInt(String key) throws SnappydbException {
        String text = read(key);
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new SnappydbException("Not an int: " + key, e);
        }
    }

    public boolean getBoolean(String key) throws SnappydbException {
        return Boolean.parseBoolean(read(key));
    }

    public <T> T getObject(String key, Class<T> className) throws SnappydbException {
        try {
            return gson.fromJson(read(key), className);
        } catch (RuntimeException e) {
            throw new SnappydbException("Cannot read " + key, e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T[] getObjectArray(String key, Class<T> className) throws SnappydbException {
        try {
            return (T[]) gson.fromJson(read(key), Array.newInstance(className, 0).getClass());
        } catch (RuntimeException e) {
            throw new SnappydbException("Cannot read " + key, e);
        }
    }

    /**
     * The keys that start with prefix, in ascending order.
     */
    public String[] findKeys(String prefix) throws SnappydbException {
        String[] names = dir.list();
        if (names == null)
            throw new SnappydbException("Cannot list " + dir);
        List<String> keys = new ArrayList<>();
        for (String name : names) {
            if (name.startsWith(prefix))
                keys.add(name);
        }
        Collections.sort(keys);
        return keys.toArray(new String[0]);
    }

    public void del(String key) throws SnappydbException {
        File file = new File(dir, key);
        if (file.exists() && !file.delete())
            throw new SnappydbException("Cannot delete " + key);
    }

    /**
     * The key becomes a file name inside dir, so a key holding a path separator, or a name the
     * file system refuses, fails or lands elsewhere, whereas SnappyDB takes any string as a key.
     */
    private void write(String key, String value) throws SnappydbException {
        try (OutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new SnappydbException("Cannot write " + key, e);
        }
    }

    private String read(String key) throws SnappydbException {
        File file = new File(dir, key);
        if (!file.isFile())
            throw new SnappydbException("Key not found: " + key);
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                bytes.write(buffer, 0, n);
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new SnappydbException("Cannot read " + key, e);
        }
    }
}
