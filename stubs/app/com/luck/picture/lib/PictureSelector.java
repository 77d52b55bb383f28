// Stand-in for the media gallery picker library's PictureSelector (com.luck.picture.lib), which no registry
// serves in this form: it hands the pick on to the host's own content picker (ACTION_GET_CONTENT).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private static int lastMaxSelectNum = Integer.MAX_VALUE;
    private final Activity activity;
    private int mimeType;
    private boolean camera;
    private int maxSelectNum = Integer.MAX_VALUE;
    private int selectionMode;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelector openGallery(int mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public PictureSelector isCamera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public PictureSelector maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelector selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public void forResult(int requestCode) {
        boolean video = mimeType == PictureMimeType.ofVideo();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(video ? "video/*" : "audio/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE);
        if (camera) {
            Intent record = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            intent = Intent.createChooser(intent, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{record});
        }
        lastMaxSelectNum = maxSelectNum;
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * In this stub the items come from the result intent's ClipData, or else from its single data
     * Uri. The list is cut to the last maxSelectNum given to forResult, and file URIs become plain
     * paths. The library's own method instead reads the list of LocalMedia that its gallery screen
     * put into the result intent.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        for (Uri uri : uris.subList(0, Math.min(uris.size(), lastMaxSelectNum))) {
            result.add(new LocalMedia("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString()));
        }
        return result;
    }
}
