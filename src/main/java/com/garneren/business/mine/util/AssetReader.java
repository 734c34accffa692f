/*
 * Reads a text file from the app's assets into one String, or returns what it has read so far
 * (possibly empty) if opening or reading fails.
 */
package com.garneren.business.mine.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {
    public static String readAssetText(Context context, String name) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(name)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line terminators and nothing re-adds them, so an asset holding
                // "a", newline, "b" comes back as "ab".
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
