package org.wysaid.texUtils;

/**
 * Stand-in for CGE's TextureRenderer (org.wysaid.texUtils, android-gpuimage-plus, not served): only its
 * Viewport, the area of a view that a render fills, which ImageGLSurfaceView reports.
 */
public class TextureRenderer {

    public static class Viewport {
        public int x;
        public int y;
        public int width;
        public int height;

        public Viewport() {
        }

        public Viewport(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
