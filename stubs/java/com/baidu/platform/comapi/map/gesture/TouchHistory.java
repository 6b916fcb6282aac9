// Stand-in for the map SDK's touch history (the vendor SDK is not available): the samples of one gesture and
// the velocity of each finger, in pixels per second, from the first sample to the last.
package com.baidu.platform.comapi.map.gesture;

import android.util.Pair;

import com.baidu.platform.comapi.map.gesture.GestureMath.ScreenPoint;
import com.baidu.platform.comapi.map.gesture.GestureMath.Vector2D;

import java.util.ArrayList;
import java.util.List;

public class TouchHistory {

    /** pixels: a finger moving this far in a second is a fast move */
    public int baseDistance = 300;

    private final List<Sample> samples = new ArrayList<>();

    public void addSample(Sample sample) {
        samples.add(sample);
    }

    /** a new gesture */
    public void reset() {
        clear();
    }

    public void clear() {
        samples.clear();
    }

    /**
     * @return first and second finger; zero vectors with fewer than two samples or no time between them
     */
    public Pair<Vector2D, Vector2D> getVelocity() {
        Vector2D zero = new Vector2D(0, 0);
        if (samples.size() < 2) {
            return new Pair<>(zero, zero);
        }
        Sample first = samples.get(0);
        Sample last = samples.get(samples.size() - 1);
        double seconds = (last.time - first.time) / 1000.0;
        if (seconds <= 0) {
            return new Pair<>(zero, zero);
        }
        return new Pair<>(
                new Vector2D((last.point.start.x - first.point.start.x) / seconds, (last.point.start.y - first.point.start.y) / seconds),
                new Vector2D((last.point.end.x - first.point.end.x) / seconds, (last.point.end.y - first.point.end.y) / seconds));
    }

    public static class Sample {
        public final long time;
        public final ScreenPoint point;

        public Sample(long time, ScreenPoint point) {
            this.time = time;
            this.point = point;
        }
    }
}
