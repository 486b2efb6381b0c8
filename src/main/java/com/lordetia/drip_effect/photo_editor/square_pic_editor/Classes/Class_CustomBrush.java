/*
 * Collects a brushed stroke in two forms. strokePath holds it in view coordinates and onDraw draws
 * it over the image. strokePoints holds it in the pixel coordinates of the bitmap last given to
 * setImageBitmap, mapped by toBitmapPoint. A stroke starts on down and grows on move with samples
 * at least gravity away on some axis. On up the path is cleared and the set goes to the
 * DrawFinishedListener; a cancel clears the path without calling it.
 */
package com.lordetia.drip_effect.photo_editor.square_pic_editor.Classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Image view the user brushes over. The stroke is drawn while the finger moves; when it lifts,
 * the stroke's points, in the shown bitmap's pixel coordinates, go to the DrawFinishedListener.
 */
public class Class_CustomBrush extends ImageView {
    public interface DrawFinishedListener {
        void onDrawFinished(Set<PointF> set);
    }

    public DrawFinishedListener drawFinishedListener;
    public Bitmap bitmap;
    /**
     * How far, in view pixels, the finger must move before the next point is taken.
     */
    public float gravity = 1f;
    /**
     * Replaced, not cleared, at each down, so a set already handed to the listener is not changed
     * by the next stroke.
     */
    public Set<PointF> strokePoints = new HashSet<>();
    public final Path strokePath = new Path();
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float lastX;
    public float lastY;

    public Class_CustomBrush(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setColor(context.getResources().getColor(R.color.redmask));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke is 28 dp wide.
        strokePaint.setStrokeWidth(28f * context.getResources().getDisplayMetrics().density);
    }

    public void setDrawFinishedHandler(DrawFinishedListener listener) {
        drawFinishedListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /**
     * Stored as a float and compared against the movement on each axis in onTouchEvent.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Maps a point of this view onto the shown bitmap's pixels.
     */
    public PointF toBitmapPoint(float x, float y) {
        Matrix inverse = new Matrix();
        // The inverted image matrix undoes the view's fit and scale once padding is removed, which
        // gives drawable coordinates.
        getImageMatrix().invert(inverse);
        float[] point = {x - getPaddingLeft(), y - getPaddingTop()};
        inverse.mapPoints(point);
        Drawable drawable = getDrawable();
        // Drawable units can differ from bitmap pixels, and the ratio converts between them: with
        // a 1000-pixel-wide bitmap shown by a 500-wide drawable, x 100 maps to 200.
        if (bitmap != null && drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            point[0] = point[0] * bitmap.getWidth() / drawable.getIntrinsicWidth();
            point[1] = point[1] * bitmap.getHeight() / drawable.getIntrinsicHeight();
        }
        return new PointF(point[0], point[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                strokePoints = new HashSet<>();
                strokePath.reset();
                strokePath.moveTo(x, y);
                strokePoints.add(toBitmapPoint(x, y));
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The batched historical samples come first and the current position comes last,
                // at h equal to the history size, so no sample of a fast move is lost.
                for (int h = 0; h <= event.getHistorySize(); h++) {
                    float px = h < event.getHistorySize() ? event.getHistoricalX(h) : x;
                    float py = h < event.getHistorySize() ? event.getHistoricalY(h) : y;
                    // A sample is taken when either axis moved at least gravity; with gravity 1, a
                    // step from (10,10) to (10.5,10.5) is skipped.
                    if (Math.abs(px - lastX) >= gravity || Math.abs(py - lastY) >= gravity) {
                        strokePath.lineTo(px, py);
                        strokePoints.add(toBitmapPoint(px, py));
                        lastX = px;
                        lastY = py;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                strokePath.reset();
                if (drawFinishedListener != null) {
                    drawFinishedListener.onDrawFinished(strokePoints);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                strokePath.reset();
                break;
            default:
                // Other actions are not handled and cause no redraw.
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(strokePath, strokePaint);
    }
}
