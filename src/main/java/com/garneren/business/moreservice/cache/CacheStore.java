package com.garneren.business.moreservice.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps Serializable objects by key, one file per key under the app's files directory, so they
 * outlive the process; each get reads a fresh copy.
 */
public class CacheStore {
    private static CacheStore instance;

    private final Context context;
    private final File dir;

    private CacheStore(Context context) {
        this.context = context;
        dir = new File(context.getFilesDir(), "more_service_cache");
    }

    public static synchronized CacheStore getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new CacheStore(context.getApplicationContext());
        }
        return instance;
    }

    /** The object kept under key, or null when there is none. */
    public synchronized Object get(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void put(String key, Serializable value) {
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
