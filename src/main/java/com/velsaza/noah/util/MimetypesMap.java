package com.velsaza.noah.util;

import javax.activation.MimetypesFileTypeMap;

/**
 * MIME types by file suffix, from the activation framework's file type map;
 * "application/octet-stream" for a suffix it does not know.
 */
public class MimetypesMap {

    private static MimetypesMap instance = new MimetypesMap();

    private MimetypesFileTypeMap map = new MimetypesFileTypeMap();

    public static MimetypesMap instance() {
        return instance;
    }

    public String getMimeType(String suffix) {
        return map.getContentType("file." + suffix);
    }
}
