// Stand-in for the Matisse image picker (com.zhihu.matisse), written for this app:
// the image types the picker can list.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/bmp", "image/x-ms-bmp"),
    WEBP("image/webp"),
    HEIF("image/heic", "image/heif");

    private final String[] mMimeTypes;

    MimeType(String... mimeTypes) {
        mMimeTypes = mimeTypes;
    }

    /** The MediaStore mime type strings of this type. */
    public String[] getMimeTypes() {
        return mMimeTypes.clone();
    }

    /** The image types; this picker lists images only, so these are all its types. */
    public static Set<MimeType> ofImage() {
        return EnumSet.allOf(MimeType.class);
    }
}
