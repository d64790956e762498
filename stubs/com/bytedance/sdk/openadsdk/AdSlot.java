// Stand-in for the ad SDK's ad request; only the express view size is used (for the placeholder's size).
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    float expressWidth;
    float expressHeight;

    public static class Builder {
        /**
         * setCodeId and the other setters drop their values, unlike the real SDK, which sends them
         * with the request.
         */
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressWidth = widthDp;
            slot.expressHeight = heightDp;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
