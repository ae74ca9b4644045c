package com.android.sns.sdk.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A "name.properties" file on external storage, where a tester can write it on a device.
 */
public class PropertiesUtils {
    private static final String TAG = "PropertiesUtils";
    private final Properties properties = new Properties();

    private PropertiesUtils() {
    }

    /**
     * Loads the file, creating it empty when it is absent; null when it can't be read or created.
     */
    public static PropertiesUtils getPropertiesOrCreate(String name) {
        // Needs storage access; without it the exception is caught and null is returned.
        File file = new File(Environment.getExternalStorageDirectory(), name + ".properties");
        PropertiesUtils utils = new PropertiesUtils();
        try {
            // ChannelEntryTest relies on this: reading a deleted localEcpm file creates it again,
            // empty.
            if (!file.exists()) file.createNewFile();
            try (InputStream in = new FileInputStream(file)) {
                utils.properties.load(in);
            }
            return utils;
        } catch (IOException | SecurityException e) {
            SDKLog.w(TAG, "properties unavailable " + file);
            return null;
        }
    }

    public String getProperty(String key) {
        // Null when the key is absent.
        return properties.getProperty(key);
    }
}
