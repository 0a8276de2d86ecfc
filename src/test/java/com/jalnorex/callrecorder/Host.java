package com.jalnorex.callrecorder;

import android.os.Environment;
import android.os.Looper;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part that a phone does for the app: external storage, and MediaPlayer durations
 * read from each file's own WAV header (Robolectric has no audio decoder).
 */
public final class Host {
    private Host() {
    }

    /**
     * Points external storage at the folder; the recordings live in its callRecord/ subfolder.
     */
    public static void useStorage(File storage) {
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric plays no audio, so durations come from the provider; the path the app set is
        // read by reflection from the DataSource.
        ShadowMediaPlayer.setMediaInfoProvider(source ->
                new ShadowMediaPlayer.MediaInfo(wavDurationMs(new File((String) ReflectionHelpers.getField(source, "dataSource"))), 0));
    }

    /**
     * The same storage folder for the whole run, emptied: the app reads its path once per process.
     */
    public static File freshStorage() throws IOException {
        File storage = new File(System.getProperty("java.io.tmpdir"), "storage");
        // The whole tree is deleted, callRecord/ included, so each test starts with no recordings
        // folder.
        deleteTree(storage);
        useStorage(storage);
        return storage;
    }

    /**
     * Length of a PCM WAV file from its header: data bytes over bytes per second; 0 when the file
     * has no readable header.
     */
    public static int wavDurationMs(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] id = new byte[4];
            // Skips the 12-byte RIFF header ("RIFF", size, "WAVE") to the first chunk.
            in.seek(12);
            long byteRate = 0;
            // Every chunk needs at least its 8-byte id and size; a file that ends sooner gives 0.
            while (in.getFilePointer() + 8 <= in.length()) {
                in.readFully(id);
                // WAV sizes are little-endian; the mask keeps sizes above 2 GiB positive.
                long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                String chunk = new String(id, "US-ASCII");
                if (chunk.equals("fmt ")) {
                    // Skips format, channels and sample rate (2+2+4 bytes) to reach the byte rate.
                    in.skipBytes(8);
                    byteRate = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                    // Goes back to the start of the body (12 bytes read so far) and adds the size,
                    // so a fmt chunk longer than 16 bytes is still skipped whole.
                    in.seek(in.getFilePointer() - 12 + size);
                } else if (chunk.equals("data")) {
                    // Example: writeWav(65000) has 1040000 data bytes at 16000 bytes/s, which
                    // gives 65000 ms. A data chunk before fmt gives 0.
                    return byteRate == 0 ? 0 : (int) (size * 1000 / byteRate);
                } else {
                    in.skipBytes((int) size);
                }
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }

    /**
     * Writes a silent 8 kHz mono 16-bit WAV file of the given length.
     */
    public static File writeWav(File file, int millis) throws IOException {
        int byteRate = 16000;
        // 16 bytes per ms, so 3000 ms gives 48000 bytes; above about 134 million ms the int
        // overflows.
        int dataSize = byteRate / 1000 * millis;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // WAV is little-endian but DataOutputStream writes big-endian, hence every reverseBytes.
        out.writeBytes("RIFF");
        // The RIFF size counts everything after this field: 36 header bytes plus the data.
        out.writeInt(Integer.reverseBytes(36 + dataSize));
        out.writeBytes("WAVEfmt ");
        // A 16-byte fmt chunk: PCM format 1, one channel, 8000 Hz, 16000 bytes/s, block align 2,
        // 16 bits per sample.
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(8000));
        out.writeInt(Integer.reverseBytes(byteRate));
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(dataSize));
        out.write(new byte[dataSize]);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes.toByteArray());
        return file;
    }

    /**
     * Runs the main looper until the condition holds, while background tasks go on.
     */
    public static void idleUntil(BooleanSupplier condition) {
        // Gives up after 10 seconds of wall time, so a condition that never holds fails the test
        // instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before the first check, so even a condition that is true at once still runs
            // pending main-thread work.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The short sleep lets background threads move forward between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void deleteTree(File file) {
        // listFiles is null for plain files and missing paths, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        // The delete result is ignored, so a path that cannot be removed stays.
        file.delete();
    }
}
