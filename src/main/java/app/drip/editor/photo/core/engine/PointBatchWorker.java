/*
 * A Callable that takes every point of the batch truncated to whole pixels and returns, for each
 * one, every integer offset inside a disc of the given radius, all gathered into one set.
 */
package app.drip.editor.photo.core.engine;

import android.graphics.PointF;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Widens a batch of brush points: gives every whole-pixel point within the radius of each point
 * of the batch.
 */
public class PointBatchWorker implements Callable<Set<PointF>> {
    public final Set<PointF> points;
    public final int radius;

    public PointBatchWorker(Set points, int radius) {
        this.points = points;
        this.radius = radius;
    }

    @Override
    public Set<PointF> call() {
        HashSet<PointF> found = new HashSet<>();
        int radiusSquared = radius * radius;
        for (PointF point : points) {
            int cx = (int) point.x;
            int cy = (int) point.y;
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dx = -radius; dx <= radius; dx++) {
                    // With radius 1 the test admits five offsets, (0,0), (±1,0) and (0,±1); where
                    // the discs of nearby points overlap, the duplicates collapse in the set.
                    if (dx * dx + dy * dy <= radiusSquared) {
                        found.add(new PointF(cx + dx, cy + dy));
                    }
                }
            }
        }
        return found;
    }
}
