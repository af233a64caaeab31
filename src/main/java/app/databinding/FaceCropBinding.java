/*
 * Groups the face crop screen's views into one holder whose fields never change after
 * construction. The constructor stores each reference exactly as given, and getRoot returns the
 * top ConstraintLayout. Nothing here inflates a layout or looks views up, so whoever builds it
 * must find every view first and pass them in.
 */
package app.databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.canhub.cropper.CropImageView;

import layout.LayoutBinding;

/** The face crop screen's views (layout activity_face_crop): the crop panel and the upload progress panel with its scan line and texts. */
public final class FaceCropBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout progressLayout;
    public final AppCompatImageView progressImage;
    public final AppCompatImageView overlayImage;
    public final CropImageView cropImageView;
    public final AppCompatImageView previewImage;
    public final AppCompatImageView scanLine;
    public final AppCompatImageView loadingImage;
    public final Toolbar toolbar;
    public final AppCompatTextView hintText;
    public final AppCompatTextView rotatingText;
    public final AppCompatTextView statusText;

    /**
     * Five parameters are AppCompatImageView and three are AppCompatTextView, so swapping two of
     * the same type still compiles and silently binds the wrong view. Keep the argument order
     * matched to the field order. No argument is checked for null.
     */
    public FaceCropBinding(ConstraintLayout root, ConstraintLayout contentLayout, ConstraintLayout progressLayout,
                           AppCompatImageView progressImage, AppCompatImageView overlayImage, CropImageView cropImageView,
                           AppCompatImageView previewImage, AppCompatImageView scanLine, AppCompatImageView loadingImage,
                           Toolbar toolbar, AppCompatTextView hintText, AppCompatTextView rotatingText,
                           AppCompatTextView statusText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.progressLayout = progressLayout;
        this.progressImage = progressImage;
        this.overlayImage = overlayImage;
        this.cropImageView = cropImageView;
        this.previewImage = previewImage;
        this.scanLine = scanLine;
        this.loadingImage = loadingImage;
        this.toolbar = toolbar;
        this.hintText = hintText;
        this.rotatingText = rotatingText;
        this.statusText = statusText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
