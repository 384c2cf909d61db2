// Stand-in for the second copy of the Matisse image picker (com.zhihu.matisseutil), written for
// this app: the image types the picker can list, each backed by the matching com.zhihu.matisse type.
package com.zhihu.matisseutil;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG(com.zhihu.matisse.MimeType.JPEG),
    PNG(com.zhihu.matisse.MimeType.PNG),
    GIF(com.zhihu.matisse.MimeType.GIF),
    BMP(com.zhihu.matisse.MimeType.BMP),
    WEBP(com.zhihu.matisse.MimeType.WEBP),
    HEIF(com.zhihu.matisse.MimeType.HEIF);

    private final com.zhihu.matisse.MimeType mBase;

    MimeType(com.zhihu.matisse.MimeType base) {
        mBase = base;
    }

    com.zhihu.matisse.MimeType toBase() {
        return mBase;
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    /** The image types; this picker lists images only, so these are all its types. */
    public static Set<MimeType> ofImage() {
        return EnumSet.allOf(MimeType.class);
    }
}
