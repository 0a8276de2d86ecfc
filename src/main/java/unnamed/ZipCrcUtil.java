/*
 * Computes a CRC32 over a zip file's central directory. computeZipCrc opens the file, and
 * findEndOfCentralDirectory scans backward for the end record to learn the directory's size and
 * offset. computeEntryCrc then reads those bytes in 16 KiB chunks into the checksum. IO errors
 * leave as unchecked exceptions.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

final class ZipCrcUtil
{

    static long computeZipCrc(File zip) {
        try
        {
            RandomAccessFile raf = new RandomAccessFile(zip, "r");
            try
            {
                ZipCrcUtil.EndOfCentralDirectory eocd = findEndOfCentralDirectory(raf);
                return computeEntryCrc(raf, eocd);
            }
            finally
            {
                raf.close();
            }
        }
        catch(IOException e)
        {
            throw rethrowUnchecked(e);
        }
    }

    static long computeEntryCrc(RandomAccessFile raf, ZipCrcUtil.EndOfCentralDirectory eocd) throws IOException {
        CRC32 crc = new CRC32();
        // A size of 40000 reads 16384, 16384 and then 7232 bytes. A size of 0 reads nothing and
        // returns 0, and an early end of file stops with what was read so far.
        long remaining = eocd.centralDirSize;
        raf.seek(eocd.centralDirOffset);
        int toRead = (int)Math.min(16384L, remaining);
        byte[] buffer = new byte[16384];
        do {
            int read = raf.read(buffer, 0, toRead);
            if(read == -1) {
                break;
            }

            crc.update(buffer, 0, read);
            remaining -= read;
            toRead = (int)Math.min(16384L, remaining);
        } while(remaining != 0L);

        return crc.getValue();
    }

    static ZipCrcUtil.EndOfCentralDirectory findEndOfCentralDirectory(RandomAccessFile raf) throws IOException {
        // 22 bytes is the smallest end record, so a shorter file cannot be a zip.
        long endOfCentralDirectoryIndex = raf.length() - 22L;
        if(endOfCentralDirectoryIndex < 0L) {
            throw new ZipException("File too short to be a zip file: " + raf.length());
        } else {
            // The end record's comment is at most 65535 bytes, so the scan goes back no further
            // than that and stops at the start of the file.
            long scanOffset = endOfCentralDirectoryIndex - 65536L;
            if(scanOffset < 0L) {
                scanOffset = 0L;
            }

            // 0x06054b50 is the end-of-central-directory signature, stored little-endian
            int stopSearching = Integer.reverseBytes(101010256);
            do {
                raf.seek(endOfCentralDirectoryIndex);
                if(raf.readInt() == stopSearching) {
                    // Skips the four two-byte counts that sit between the signature and the
                    // directory size.
                    raf.skipBytes(2);
                    raf.skipBytes(2);
                    raf.skipBytes(2);
                    raf.skipBytes(2);
                    ZipCrcUtil.EndOfCentralDirectory eocd = new ZipCrcUtil.EndOfCentralDirectory();
                    // These fields are little-endian, and the mask keeps them unsigned, so bytes
                    // FF FF FF FF give 4294967295 rather than -1.
                    eocd.centralDirSize = Integer.reverseBytes(raf.readInt()) & 4294967295L;
                    eocd.centralDirOffset = Integer.reverseBytes(raf.readInt()) & 4294967295L;
                    return eocd;
                }
                --endOfCentralDirectoryIndex;
            } while(endOfCentralDirectoryIndex >= scanOffset);

            throw new ZipException("End Of Central Directory signature not found");
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed, and
        // the return type lets callers write throw.
        throw (T) thrown;
    }

    static class EndOfCentralDirectory {
        long centralDirSize;
        long centralDirOffset;

        EndOfCentralDirectory() {
        }
    }
}
