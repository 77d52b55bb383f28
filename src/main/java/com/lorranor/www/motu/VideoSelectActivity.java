/*
 * Opens a multi-select video picker as soon as the activity is created and hands the chosen items
 * back to whoever started it. The picker's answer arrives in onActivityResult. There the selected
 * media list is serialized to JSON and placed, with a status flag, on the launching intent, which
 * is returned with result code 100.
 */
package com.lorranor.www.motu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class VideoSelectActivity extends Activity {
    private static final String TAG = VideoSelectActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Besides picking up to 100 videos, isCamera(true) adds a camera entry to the gallery, so
        // a new video can be recorded too.
        PictureSelector.create(VideoSelectActivity.this).openGallery(PictureMimeType.ofVideo())
                .isCamera(true)
                .maxSelectNum(100)
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The launching intent is reused as the result, so the caller's own extras
                    // come back beside status and videoselect.
                    Intent intent = getIntent();
                    intent.putExtra("status","1");
                    intent.putExtra("videoselect",new Gson().toJson(selectList));
                    setResult(100,intent);
                    finish();
                    break;
                default:
                    break;
            }
        } else {
            // On cancel no result is set, so the caller sees the default cancelled code.
            finish();
        }
    }
}
