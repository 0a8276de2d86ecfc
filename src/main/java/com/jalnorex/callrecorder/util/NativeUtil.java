package com.jalnorex.callrecorder.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.RecordUtils;

/**
 * Prepares a recording for the player. The recordings are already WAV files that MediaPlayer
 * reads, so a save is a copy into a folder of its own beside the recordings folder, where neither
 * the scan nor "delete all" sees it.
 */
public class NativeUtil {
    /**
     * The player's folder.
     */
    public static final String playerDirectory = RecordUtils.getStoragePath() + "/callRecordPlayer";
    /**
     * The file in that folder that the player reads.
     */
    public static final String playerFile = playerDirectory + "/play.wav";

    /**
     * A count, not a flag, so overlapping saves keep saving() true until the last one ends.
     */
    private static final AtomicInteger running = new AtomicInteger();

    public static void save(String src, String dst) {
        running.incrementAndGet();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int read;
            // Stops at end of stream; a FileInputStream never returns 0 for a non-empty buffer.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // The error is printed and swallowed, so callers see no failure; dst may hold part of
            // the source or nothing.
            e.printStackTrace();
        } finally {
            // Runs in finally, so a failed copy still lowers the count.
            running.decrementAndGet();
        }
    }

    /**
     * True while a save runs.
     */
    public static boolean saving() {
        return running.get() > 0;
    }
}
