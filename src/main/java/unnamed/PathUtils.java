/*
 * Static helpers for geometry and the screen: measuring a matrix's scale, building a line or cubic
 * curve between two points, trimming a path to a fractional window that can wrap past its end,
 * closing streams quietly and reading display size. trimPath reuses the static PathMeasure and
 * Path objects on every call instead of allocating new ones.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.Closeable;

/**
 * Path, matrix and screen size helpers.
 **/
public final class PathUtils {

    private static final PathMeasure pathMeasure = new PathMeasure();
    private static final Path segmentPath = new Path();
    private static final Path tempPath = new Path();
    private static final float[] points = new float[4];
    private static final float sqrt2 = (float) Math.sqrt(2);
    private static DisplayMetrics displayMetrics;

    /**
     * Maps the vector from (0,0) to (√2,√2), which has length 2, and halves its mapped length. A
     * uniform scale of 3 gives length 6, so the result is 3; with unequal axis scales sx and sy it
     * gives √((sx²+sy²)/2).
     */
    static float getMatrixScale(Matrix matrix) {
        points[0] = 0;
        points[1] = 0;
        points[2] = sqrt2;
        points[3] = sqrt2;
        matrix.mapPoints(points);
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]) / 2;
    }

    public static int getScreenWidth(Context context) {
        // The cached DisplayMetrics object is created once and refilled on every call.
        if(displayMetrics == null){
            displayMetrics = new DisplayMetrics();
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    static Path createCubicPath(PointF startPoint, PointF endPoint, PointF startHandle, PointF endHandle) {
        Path path = new Path();
        path.moveTo(startPoint.x, startPoint.y);
        // The handles are offsets from their end points. If either is null or both have zero
        // length, a straight line is drawn instead.
        if (startHandle != null && endHandle != null && (startHandle.length() != 0 || endHandle.length() !=0 )) {
            path.cubicTo(startPoint.x + startHandle.x, startPoint.y + startHandle.y, endPoint.x + endHandle.x, endPoint.y + endHandle.y, endPoint.x, endPoint.y);
        } else {
            path.lineTo(endPoint.x, endPoint.y);
        }
        return path;
    }

    static void trimPath(Path path, float start, float end, float offset) {
        pathMeasure.setPath(path, false);
        float length = pathMeasure.getLength();
        // Two cases leave the path unchanged: start 1 with end 0, and a window spanning about the
        // whole length, as with start 0 and end 1.
        if (start == 1f && end == 0f) {
            return;
        }
        if (length == 0 || Math.abs((end - start) - 1) < 0.01) {
            return;
        }
        float start2 = start * length;
        float end2 = end * length;

        // Swapping with min and max lets start be greater than end. The offset then shifts both
        // ends by a fraction of the length.
        float newStart = Math.min(start2, end2);
        float newEnd = Math.max(start2, end2);
        newStart += offset * length;
        newEnd += offset * length;

        // If the trim values are beyond the length of the path, loop around.
        if (newStart >= length && newEnd >= length) {
            newStart = MiscUtils.floorMod(newStart, length);
            newEnd = MiscUtils.floorMod(newEnd, length);
        }
        if (newStart < 0) {
            newStart = MiscUtils.floorMod(newStart, length);
        }
        if (newEnd < 0) {
            newEnd = MiscUtils.floorMod(newEnd, length);
        }
        // When both ends land on the same distance after wrapping, the result is an empty path.
        if (newStart == newEnd) {
            path.reset();
            return;
        }
        // If wrapping leaves the start at or past the end, moving it back by one length makes it
        // negative, so the window crosses the seam where the path ends and begins.
        if (newStart >= newEnd) {
            newStart -= length;
        }
        segmentPath.reset();
        // PathMeasure.getSegment clamps distances to the range 0 to length. For example, with
        // length 100, start 0.5, end 0.9 and offset 0.3, the ends are 80 and 120, so this keeps 80
        // to 100 and the next branch appends 0 to 20.
        pathMeasure.getSegment(newStart, newEnd, segmentPath, true);
        if (newEnd > length) {
            tempPath.reset();
            pathMeasure.getSegment(0, newEnd % length, tempPath, true);
            segmentPath.addPath(tempPath);
        } else if (newStart < 0) {
            tempPath.reset();
            pathMeasure.getSegment(newStart + length, length, tempPath, true);
            segmentPath.addPath(tempPath);
        }
        path.set(segmentPath);
    }
    static void applyTrim(Path path, TrimPathContent trimPath) {
        if (trimPath == null) {
            return;
        }
        // Start and end are percentages, so they are divided by 100; the offset is in degrees, so
        // dividing by 360 turns a full turn into one whole path length.
        trimPath(path, trimPath.getStart().getValue() / 100, trimPath.getEnd().getValue() / 100, trimPath.getOffset().getValue() / 360);
    }

    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    public static int getScreenHeight(Context context) {
        // This shares the DisplayMetrics cache with getScreenWidth and refills it before reading
        // the height.
        if(displayMetrics == null){
            displayMetrics = new DisplayMetrics();
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
}
