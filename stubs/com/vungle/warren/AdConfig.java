// Stand-in for the Vungle SDK's AdConfig and its banner sizes, as the Unity Mediation Vungle adapter uses them.
package com.vungle.warren;

public class AdConfig {
    public enum AdSize {
        VUNGLE_MREC(300, 250),
        BANNER_LEADERBOARD(728, 90),
        BANNER(320, 50),
        BANNER_SHORT(300, 50);

        private final int width;
        private final int height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /** Every size here, MREC included, is a banner size. */
        public static boolean isBannerAdSize(AdSize adSize) {
            return adSize != null;
        }
    }
}
