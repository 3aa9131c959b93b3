/*
 * Moves media files into and out of the app's hidden image and video directories and, for images,
 * swaps the first bytes of the file with a fixed marker while keeping the original bytes in the
 * item. The hide methods pick a free name, move the file with moveFile and record the new location
 * in mediaItem.destPath, and the restore methods move it back to mediaItem.dataPath. readHeader
 * and writeHeader carry the header as a hex string through HexCodec, and prependHeaderBytes
 * rebuilds the readable bytes in memory without changing the file. I/O failures are printed and
 * reported as null or false rather than thrown.
 */
package com.dornelin.appsmob.public_.box.file;

import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.utils.crypto.HashUtils;
import com.dornelin.appsmob.public_.utils.common.FileUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileHelper {
    /**
     * Returns the first four bytes as a hex string, or null if the file can't be opened or read; a
     * file shorter than four bytes leaves the rest of the array zero.
     */
    public static String readHeader(File file) {
        FileInputStream fis = null;
        String ret = null;
        try {
            byte[] header = new byte[4];
            fis = new FileInputStream(file);
            fis.read(header, 0, header.length);
            ret = HexCodec.encodeHex(header);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Overwrites bytes in place from offset 0 with the decoded header, so the rest of the file
     * keeps its content and length unless the header is longer than the file; a null or bad header
     * is caught and printed.
     */
    public static void writeHeader(File file, String header) {
        RandomAccessFile accessFile = null;
        try {
            byte[] headerbytes = HexCodec.decodeHex(header.toCharArray());
            accessFile = new RandomAccessFile(file, "rw");
            accessFile.write(headerbytes, 0, headerbytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (accessFile != null) {
                try {
                    accessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static boolean hideFile(MediaItem mediaItem) {
        boolean ret = false;
        if (mediaItem == null) return ret;
        File file = new File(mediaItem.dataPath);
        if (file.exists()) {
            // The hidden name keeps the original name plus ".pro", e.g. clip.mp4 becomes
            // videoDir/clip.mp4.pro.
            File target = new File(AppConstants.DirPaths.videoDir, file.getName() + ".pro");
            if (!target.getParentFile().exists()) target.getParentFile().mkdirs();

            // Each retry prefixes a hash of the current time in milliseconds, so the candidate
            // name changes once the clock advances and the loop ends at the first unused name.
            while (target.exists()) {
                target = new File(AppConstants.DirPaths.videoDir, HashUtils.hash(String.valueOf(System.currentTimeMillis())) + "_" + file.getName() + ".pro");
            }
            ret = moveFile(file, target);
            if (ret) {
                // destPath is set only after a successful move; dataPath keeps the original
                // location for restoring.
                mediaItem.destPath = target.getPath();
            }
        }
        return ret;
    }

    // Moves the file away, keeps its original header in the item and overwrites it with a fixed marker
    public static boolean hideFileWithHeader(MediaItem mediaItem) {
        boolean ret = false;
        File file = new File(mediaItem.dataPath);
        if (file.exists()) {
            File target = new File(AppConstants.DirPaths.imageDir, file.getName() + ".pro");
            if (!target.getParentFile().exists()) target.getParentFile().mkdirs();
            while (target.exists()) {
                target = new File(AppConstants.DirPaths.imageDir, HashUtils.hash(String.valueOf(System.currentTimeMillis())) + "_" + file.getName() + ".pro");
            }
            ret = moveFile(file, target);
            if (ret) {
                // The header is read after the move but before the marker is written, so the saved
                // value is the file's own first bytes.
                mediaItem.fileEncode = readHeader(target);
                mediaItem.destPath = target.getPath();
                writeHeader(target, "4D5A9000");
            }
        }
        return ret;
    }


    /**
     * Returns true without doing anything when the hidden copy no longer exists, while
     * restoreFileWithHeader returns false in that case.
     */
    public static boolean restoreFile(MediaItem mediaItem) {
        boolean ret = false;
        File src = new File(mediaItem.destPath);
        if (src.exists()) {

            File target = new File(mediaItem.dataPath);

            if (!target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }
            // If the original path is taken, a hashed time prefix is added in the same directory,
            // e.g. /x/a.jpg becomes /x/<hash>_a.jpg; mediaItem.dataPath is not updated to that
            // name.
            while (target.exists()) {
                target = new File(target.getParentFile().getPath(), HashUtils.hash(String.valueOf(System.currentTimeMillis())) + "_" + target.getName());
            }

            ret = moveFile(src, target);
        } else ret = true;
        return ret;
    }

    public static boolean restoreFileWithHeader(MediaItem mediaItem) {
        boolean ret = false;
        File src = new File(mediaItem.destPath);
        if (src.exists()) {

            File target = new File(mediaItem.dataPath);

            if (!target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }
            while (target.exists()) {
                target = new File(target.getParentFile().getPath(), HashUtils.hash(String.valueOf(System.currentTimeMillis())) + "_" + target.getName());
            }

            ret = moveFile(src, target);
            if (ret) {
                // Puts the header saved by hideFileWithHeader back over the marker after the move;
                // if fileEncode is null, writeHeader catches the failure and the marker stays.
                writeHeader(target, mediaItem.fileEncode);
            }
        }
        return ret;
    }

    // Renames, or falls back to copy and delete; a copy whose source can't be deleted is removed again
    public static boolean moveFile(File src, File target) {
        boolean success = true;
        // renameTo is tried first; it fails across file systems, and the copy path handles that
        // case.
        if (!src.renameTo(target)) {
            if (FileUtils.copy(src, target)) {
                // If the source can't be deleted, the copy is removed again, so the file exists
                // only at its old place and false is returned.
                if (!FileUtils.delete(src.getPath())) {
                    FileUtils.delete(target.getPath());
                    success = false;
                }
            } else {
                success = false;
            }
        }
        return success;
    }

    // Reads the file with its leading bytes replaced by the given hex header
    public static byte[] prependHeaderBytes(String path, String headerRepStr) {
        byte[] result = null;
        BufferedInputStream bis = null;
        byte[] buffer = new byte[1024];
        try {
            byte[] headerbytes = HexCodec.decodeHex(headerRepStr.toCharArray());
            bis = new BufferedInputStream(new FileInputStream(path));
            // This first read consumes as many bytes as the header has and discards them, so they
            // are replaced rather than shifted; e.g. an eight-character hex string gives four
            // header bytes that stand in for the file's first four.
            int len = bis.read(buffer, 0, headerbytes.length);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
            bos.write(headerbytes, 0, headerbytes.length);
            while ((len = bis.read(buffer)) > 0) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
            // The whole file is held in memory; any failure, including a null header string,
            // returns null.
            result = bos.toByteArray();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


}
