// Stand-in for the map SDK's gesture geometry (the vendor SDK is not available): screen points, two-point
// segments, vectors and the signed angle between two vectors. Screen y grows downwards.
package com.baidu.platform.comapi.map.gesture;

public class GestureMath {

    public static final ScreenPoint horizontalAxis = new ScreenPoint(new Point(0, 0), new Point(1, 0));
    /**
     * For a swipe with positive y velocity (downwards), the segment from its last point back to its first
     * points up the screen: this axis.
     */
    public static final ScreenPoint positiveAxis = new ScreenPoint(new Point(0, 0), new Point(0, -1));
    /** the same for a swipe with negative y velocity (upwards) */
    public static final ScreenPoint negativeAxis = new ScreenPoint(new Point(0, 0), new Point(0, 1));

    public static class Point {
        public final double x;
        public final double y;

        public Point(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Two points: for a touch, the first and the second finger (the same point for one finger).
     */
    public static class ScreenPoint {
        public final Point start;
        public final Point end;

        public ScreenPoint(Point start, Point end) {
            this.start = start;
            this.end = end;
        }

        /** from start to end */
        public Vector2D toVector() {
            return new Vector2D(end.x - start.x, end.y - start.y);
        }
    }

    public static class Vector2D {
        public final double x;
        public final double y;

        public Vector2D(double x, double y) {
            this.x = x;
            this.y = y;
        }

        /**
         * Signed angle in degrees (-180, 180] turning a onto b; 0 when either has no length.
         */
        public static double angle(Vector2D a, Vector2D b) {
            return Math.toDegrees(Math.atan2(a.x * b.y - a.y * b.x, a.x * b.x + a.y * b.y));
        }
    }
}
