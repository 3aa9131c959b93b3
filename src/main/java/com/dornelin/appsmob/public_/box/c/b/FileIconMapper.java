/*
 * Maps a file to a drawable resource id for its icon, by extension or by MIME type. A static table
 * pairs each group of extensions from AcceptedMimeTypes with one drawable. iconForMimeType first
 * finds the extension whose table row carries the given MIME type. Both public methods then go
 * through iconForExtension, which scans every group and falls back to the unknown-file icon.
 */
package com.dornelin.appsmob.public_.box.c.b;

import com.dornelin.appsmob.public_.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility for mapping icons to file types.
 *
 */
public class FileIconMapper {
    /**
     * Keys are arrays, so HashMap matches them by identity. Lookups therefore never build a new
     * array to pass to get; they walk keySet and call get with the stored key.
     */
    private static Map<String[], Integer> iconMap = new HashMap<>();

    static {
        iconMap.put(AcceptedMimeTypes.apkTypes,    R.drawable.icon_app);
        iconMap.put(AcceptedMimeTypes.textTypes,   R.drawable.icon_txt);
        iconMap.put(AcceptedMimeTypes.pdfTypes,    R.drawable.icon_read);
        iconMap.put(AcceptedMimeTypes.zipTypes,    R.drawable.icon_zip);
        iconMap.put(AcceptedMimeTypes.audioTypes,  R.drawable.icon_music);
        iconMap.put(AcceptedMimeTypes.imageTypes,  R.drawable.icon_result_image);
        iconMap.put(AcceptedMimeTypes.videoTypes,  R.drawable.icon_step_video);
        iconMap.put(AcceptedMimeTypes.wordTypes,   R.drawable.icon_doc);
        iconMap.put(AcceptedMimeTypes.pptTypes,   R.drawable.icon_ppt);
        iconMap.put(AcceptedMimeTypes.xmlTypes,    R.drawable.icon_xml);
        iconMap.put(AcceptedMimeTypes.htmlTypes,   R.drawable.icon_html);
        iconMap.put(AcceptedMimeTypes.excelTypes, R.drawable.icon_xls);
    }


    public static int iconForMimeType(String mimeType) {
        String ext = null;
        for (String[] mimeTypes : AcceptedMimeTypes.table) {
            try {
                // Rows hold the extension at [0] and the MIME type at [1]. The first row whose
                // MIME type matches wins, so a MIME type listed under several extensions maps by
                // its earliest row.
                if (mimeType.equals(mimeTypes[1])) {
                    ext = mimeTypes[0];
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // ext stays null when no row matches, and iconForExtension turns null into the default
        // icon.
        return iconForExtension(ext);
    }

    private static int iconForExtension(String ext) {
        if (ext != null) {
            for (String[] extensions : iconMap.keySet()) {
                for (String extension : extensions) {
                    // Exact, case-sensitive String.equals: "PDF" does not match "pdf".
                    if (ext.equals(extension)) {
                        return iconMap.get(extensions);
                    }
                }
            }
        }
        // Default icon for unknown file types.
        return R.drawable.icon_unknow;
    }

    public static int iconForFile(File file) {
        // Example: "/sdcard/a/b.tar.gz" gives extension "gz" (the text after the last dot), so the
        // icon is the drawable of whichever group lists "gz", or else the default.
        return iconForExtension(FileUtils.getExtension(file.getPath()));
    }
}
