/*
 * Static file helpers: existence and creation, WAV duration from the header, reading one
 * fixed-size block, MD5 fingerprinting, recursive size, chunk counting and a human-readable size
 * string. The methods that catch IOException print it and return false, 0 or null instead of
 * throwing.
 */
package com.quavator.zsrmaudio.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.text.DecimalFormat;

import okio.HashingSource;
import okio.Okio;

public class FileUtil {

    public static boolean isExists(String path) {
        return new File(path).exists();
    }

    public static boolean createFile(String path) {
        File file = new File(path);
        try {
            // The result of mkdirs is ignored; if the folder is still missing, createNewFile
            // throws and false is returned.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // Also returns false when the file already exists.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 录音文件（16 位 PCM 的 WAV）的时长，毫秒：数据字节数 / 头里的每秒字节数
     */
    public static long getAudioFileVoiceTime(String path) {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            // 44 bytes is the canonical WAV header size, so the code treats a file of that length
            // or shorter as having no audio and assumes sample data starts right after it.
            if (file.length() <= 44) {
                return 0;
            }
            // Offset 28 holds the little-endian ByteRate field. readInt reads big-endian, so the
            // bytes are reversed and then masked to unsigned. Example: for a 16 kHz mono 16-bit
            // file, byteRate is 32000, and 44 + 320000 bytes give 320000 * 1000 / 32000 = 10000
            // ms.
            file.seek(28);
            long byteRate = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
            return byteRate == 0 ? 0 : (file.length() - 44) * 1000 / byteRate;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 文件的第 chunkNumber 块（从 0 起，每块 chunkSize 字节，最后一块可能更短）；读不到时为 null
     */
    public static byte[] getBlock(long chunkNumber, File file, int chunkSize) {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            // The multiplication is done in long. Example: a 12,000,000-byte file with chunkSize
            // 5,000,000 has chunk 2 at offset 10,000,000, which yields a 2,000,000-byte block.
            long offset = chunkNumber * chunkSize;
            // An offset equal to the length passes this check and yields an empty array; for an
            // empty file, chunk 0 is empty, matching getTotalChunks counting one chunk.
            if (offset > raf.length()) {
                return null;
            }
            byte[] block = new byte[(int) Math.min(chunkSize, raf.length() - offset)];
            raf.seek(offset);
            raf.readFully(block);
            return block;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 文件内容的 MD5，按 radix 进制写出（上传时作文件标识）
     */
    public static String getFileMD5s(File file, int radix) {
        try (HashingSource md5 = HashingSource.md5(Okio.source(file))) {
            // Reading everything into a blackhole pushes every byte through the hash without
            // keeping it.
            Okio.buffer(md5).readAll(Okio.blackhole());
            // The signum 1 makes the digest positive, and toString drops leading zeros, so a hex
            // result can be shorter than 32 characters.
            return new BigInteger(1, md5.hash().toByteArray()).toString(radix);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 文件的字节数，文件夹则为其中所有文件之和
     */
    public static long getFileOrFilesSize(String path) {
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder, which then adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * 按 chunkSize 分块的块数，空文件也算一块
     */
    public static int getTotalChunks(String path, int chunkSize) {
        long size = getFileOrFilesSize(path);
        // Ceiling division: 12,000,000 bytes with chunkSize 5,000,000 gives (12,000,000 +
        // 4,999,999) / 5,000,000 = 3. chunkSize must be positive, since 0 throws
        // ArithmeticException.
        return (int) Math.max(1, (size + chunkSize - 1) / chunkSize);
    }

    /**
     * Units step by 1024 with two decimals; for example, 1536 gives "1.50KB", and sizes under 1024
     * stay whole bytes, as in "512B".
     */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
