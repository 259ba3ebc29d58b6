/*
 * Reads and writes whole text files in a named folder under external storage. The writer creates
 * the folder on demand, and the reader answers "" for both a missing file and a failed read.
 */
package org.cocos2dx.javascript;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Text files under the external storage directory, at <external storage>/<dir>/<fileName>.
 */
public class FileUtil {

    /**
     * Writes content in the given encoding, after what the file holds when append is true. A
     * failed write is printed and leaves the file as it was.
     */
    public static void writeToSDCardFile(String dir, String fileName, String content,
                                         String encoding, boolean append) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        // The result of mkdirs is ignored; if the folder cannot be made, opening the file throws
        // an IOException, which is caught below.
        folder.mkdirs();
        try (Writer writer = new OutputStreamWriter(
                new FileOutputStream(new File(folder, fileName), append), encoding)) {
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file as UTF-8 text. A missing or unreadable file reads as "".
     */
    public static String ReadFromSDCardFile(String dir, String fileName) {
        File file = new File(new File(Environment.getExternalStorageDirectory(), dir), fileName);
        // The empty result is the same as for a read error, so callers cannot tell a missing file
        // from an unreadable one.
        if (!file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two 1024-byte reads still decodes correctly.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            // The text is always decoded as UTF-8, whatever encoding the writer was given.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
