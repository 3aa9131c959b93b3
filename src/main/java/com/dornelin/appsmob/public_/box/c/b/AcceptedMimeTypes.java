package com.dornelin.appsmob.public_.box.c.b;

/**
 * File extensions (lower case, without the dot) grouped by kind, and a table of extension to MIME
 * type. The groups do not share an extension, so each extension maps to one icon.
 */
public class AcceptedMimeTypes {

    public static final String[] apkTypes = {"apk"};

    public static final String[] textTypes = {"txt", "log", "rtf", "csv", "ini", "md", "wps"};

    public static final String[] pdfTypes = {"pdf", "epub", "mobi", "chm", "umd", "djvu", "azw", "azw3", "fb2"};

    public static final String[] zipTypes = {"zip", "rar", "7z", "tar", "gz", "tgz", "bz2", "xz"};

    public static final String[] audioTypes = {"mp3", "wav", "wma", "aac", "m4a", "flac", "ogg", "amr", "ape", "mid", "midi", "opus"};

    public static final String[] imageTypes = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"};

    public static final String[] videoTypes = {"mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "rm", "m4v", "webm", "mpg", "mpeg", "ts"};

    public static final String[] wordTypes = {"doc", "docx", "dot", "dotx"};

    public static final String[] pptTypes = {"ppt", "pptx", "pps", "ppsx"};

    public static final String[] xmlTypes = {"xml"};

    public static final String[] htmlTypes = {"html", "htm", "xhtml", "mht"};

    public static final String[] excelTypes = {"xls", "xlsx", "xlt", "xltx"};

    /**
     * Rows of {extension, MIME type}. Where several extensions share a type, the first row is the
     * one found for that type.
     */
    public static final String[][] table = {
            {"apk", "application/vnd.android.package-archive"},
            {"txt", "text/plain"},
            {"log", "text/plain"},
            {"ini", "text/plain"},
            {"md", "text/markdown"},
            {"rtf", "application/rtf"},
            {"csv", "text/csv"},
            {"wps", "application/vnd.ms-works"},
            {"pdf", "application/pdf"},
            {"epub", "application/epub+zip"},
            {"mobi", "application/x-mobipocket-ebook"},
            {"chm", "application/vnd.ms-htmlhelp"},
            {"umd", "application/umd"},
            {"djvu", "image/vnd.djvu"},
            {"azw", "application/vnd.amazon.ebook"},
            {"azw3", "application/vnd.amazon.mobi8-ebook"},
            {"fb2", "application/x-fictionbook+xml"},
            {"zip", "application/zip"},
            {"rar", "application/x-rar-compressed"},
            {"7z", "application/x-7z-compressed"},
            {"tar", "application/x-tar"},
            {"gz", "application/gzip"},
            {"tgz", "application/x-compressed-tar"},
            {"bz2", "application/x-bzip2"},
            {"xz", "application/x-xz"},
            {"mp3", "audio/mpeg"},
            {"wav", "audio/x-wav"},
            {"wma", "audio/x-ms-wma"},
            {"aac", "audio/aac"},
            {"m4a", "audio/mp4"},
            {"flac", "audio/flac"},
            {"ogg", "audio/ogg"},
            {"amr", "audio/amr"},
            {"ape", "audio/ape"},
            {"mid", "audio/midi"},
            {"midi", "audio/midi"},
            {"opus", "audio/opus"},
            {"jpg", "image/jpeg"},
            {"jpeg", "image/jpeg"},
            {"png", "image/png"},
            {"gif", "image/gif"},
            {"bmp", "image/bmp"},
            {"webp", "image/webp"},
            {"heic", "image/heic"},
            {"mp4", "video/mp4"},
            {"3gp", "video/3gpp"},
            {"avi", "video/x-msvideo"},
            {"mkv", "video/x-matroska"},
            {"mov", "video/quicktime"},
            {"wmv", "video/x-ms-wmv"},
            {"flv", "video/x-flv"},
            {"rmvb", "application/vnd.rn-realmedia-vbr"},
            {"rm", "application/vnd.rn-realmedia"},
            {"m4v", "video/x-m4v"},
            {"webm", "video/webm"},
            {"mpg", "video/mpeg"},
            {"mpeg", "video/mpeg"},
            {"ts", "video/mp2t"},
            {"doc", "application/msword"},
            {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {"dot", "application/msword"},
            {"dotx", "application/vnd.openxmlformats-officedocument.wordprocessingml.template"},
            {"ppt", "application/vnd.ms-powerpoint"},
            {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {"pps", "application/vnd.ms-powerpoint"},
            {"ppsx", "application/vnd.openxmlformats-officedocument.presentationml.slideshow"},
            {"xml", "text/xml"},
            {"html", "text/html"},
            {"htm", "text/html"},
            {"xhtml", "application/xhtml+xml"},
            {"mht", "message/rfc822"},
            {"xls", "application/vnd.ms-excel"},
            {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {"xlt", "application/vnd.ms-excel"},
            {"xltx", "application/vnd.openxmlformats-officedocument.spreadsheetml.template"},
    };
}
