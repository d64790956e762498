package com.galtevio.picstarai.listener

import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation

interface OnRemoveBg {
    fun onRemove(segmentation: MLImageSegmentation)
}
