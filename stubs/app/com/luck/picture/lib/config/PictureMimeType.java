// Stand-in for the media gallery picker library's PictureMimeType (com.luck.picture.lib.config): the kinds of media it picks.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }
}
