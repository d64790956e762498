package com.galtevio.picstarai.listener

import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation

interface OnRemoveBg {
    fun onRemove(segmentation: MLImageSegmentation)

    /** Called when no foreground could be found, after the "no human detected" toast. */
    fun onFail()
}
