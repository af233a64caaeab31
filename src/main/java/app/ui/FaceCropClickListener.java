/*
 * Click handler for the face crop screen, picked by the action code fixed at construction. Action
 * 1 copies the cropper's current result into the preview image and then hides the cropper. Codes 0
 * and every other value close the activity.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;

import app.databinding.FaceCropBinding;
import com.canhub.cropper.CropImageView;
import com.belralin.app.basic.activity.FaceCropActivity;

/**
 * 人脸裁剪页按钮监听。
 * action=0 及其他：关闭页面。
 * action=1：取出裁剪结果显示到预览图，并隐藏裁剪区域。
 */
public final class FaceCropClickListener implements View.OnClickListener {
    public final FaceCropActivity activity;
    public final int action;

    public FaceCropClickListener(FaceCropActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                // The activity's binding is cast to FaceCropBinding three times, so any other
                // binding type throws ClassCastException. The preview is set before the cropper is
                // hidden, which leaves only the preview visible.
                Bitmap bitmapC = ((FaceCropBinding) activity.getBinding()).cropImageView.getCroppedImage();
                ((FaceCropBinding) activity.getBinding()).previewImage.setImageBitmap(bitmapC);
                ((FaceCropBinding) activity.getBinding()).cropImageView.setVisibility(View.GONE);
                break;
            default:
                activity.finish();
                break;
        }
    }
}
