/*
 * A mutable holder for two int settings: the Builder writes into one MRSDKConfig it created up
 * front, and build returns that same object, so a setter called after build still changes the
 * built config.
 */
package com.mm.mediasdk.bean;

import android.content.Context;

/**
 * Recorder settings; the buffing and whitening types pick the skin filter versions.
 */
public class MRSDKConfig {

    /**
     * Stays 0 unless set; the tests map types 0 to 2 to skin versions by ordinal.
     */
    private int buffingType;

    private int whiteningType;

    public int getBuffingType() {
        return buffingType;
    }

    public int getWhiteningType() {
        return whiteningType;
    }

    public static class Builder {

        private final MRSDKConfig config = new MRSDKConfig();

        /**
         * The context is ignored, so the tests pass null.
         */
        public Builder(Context context) {
        }

        public Builder setBuffingType(int buffingType) {
            config.buffingType = buffingType;
            return this;
        }

        public Builder setWhiteningType(int whiteningType) {
            config.whiteningType = whiteningType;
            return this;
        }

        public MRSDKConfig build() {
            return config;
        }
    }
}
