// Stand-in for the media gallery picker library's PictureConfig (com.luck.picture.lib.config): its request code and modes.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 909;
}
