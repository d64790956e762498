// Stand-in for Huawei ML Kit's segmentation setting; the stand-in has one way to segment, so it keeps nothing.
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {
    public static class Factory {
        public Factory setAnalyzerType(int type) {
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting();
        }
    }
}
