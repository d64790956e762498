// Stand-in for Huawei ML Kit's on-device segmentation model: it finds no background, so the
// foreground is a whole copy of the frame's bitmap; a frame without a bitmap fails.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

public class MLImageSegmentationAnalyzer {
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Bitmap bitmap = frame.getPreviewBitmap();
        if (bitmap == null) {
            return new Task<>(null, new IllegalArgumentException("frame has no bitmap"));
        }
        return new Task<>(new MLImageSegmentation(bitmap.copy(Bitmap.Config.ARGB_8888, true)), null);
    }

    public void stop() throws IOException {
    }
}
