package com.bellebex.rejuvanatenext.vlcc.ImageCropper;

/**
 * The result code with which the picture screen (ImageZoomCrop.ImageViewActivity) returns a
 * cropped camera picture.
 */
public class CropImageActivity {

    public static final int CAMERA_RES = 10;
}
