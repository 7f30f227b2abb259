/*
 * Reads a text file from the app's assets in full; GameConfig uses it to load its configuration.
 */
package com.brabevel;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetUtils {

    /**
     * 读取 assets 中的文本文件，读不到时返回 ""。
     */
    public static String readFileFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            // A missing or unreadable file gives an empty string. GameConfig.init then fails to
            // parse it and throws IllegalStateException.
            return "";
        }
    }
}
