/*
 * A sticker view whose state is the bitmap and bounds, the rectangle in view coordinates where the
 * bitmap is drawn. place() computes bounds when a bitmap arrives or when the view first gets a
 * size, and drags then move bounds directly. The OperationListener hears of selection and of
 * removal. When the delete handle is hit, the view only tells the listener and does nothing
 * itself.
 */
package app.editor.drip.photo.main.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker view: draws its bitmap centred, fitted inside the view, and in edit mode a frame and a
 * delete handle on the top-left corner. A touch on the bitmap selects it and brings it to the top,
 * a drag moves it, the handle removes it; touches elsewhere go on to the views beneath.
 */
public class ImageLabel extends View {
    public interface OperationListener {
        void onSelect(ImageLabel imageLabel);

        void onRemove();

        void onMoveToTop(ImageLabel imageLabel);
    }

    public Bitmap bitmap;
    public boolean inEdit;
    public OperationListener listener;
    public final RectF bounds = new RectF();
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float handleRadius;
    public float lastX, lastY;

    public ImageLabel(Context context) {
        super(context);
        // The handle radius and the frame stroke are in dp: 12 and 2 times the screen density.
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.RED);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Cleared so that onSizeChanged places the new bitmap if the view has no size yet.
        bounds.setEmpty();
        if (getWidth() > 0) {
            place(getWidth(), getHeight());
        }
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Placed only while bounds is empty, so a resize keeps a sticker where the user dragged
        // it.
        if (bounds.isEmpty()) {
            place(w, h);
        }
    }

    /**
     * Fits the bitmap inside w x h (never enlarged) and centres it.
     */
    public void place(int w, int h) {
        if (bitmap == null) {
            return;
        }
        // E.g. a 400x200 bitmap in a 300x300 view gives scale min(1, 0.75, 1.5) = 0.75, a 300x150
        // image and bounds (0, 75, 300, 225); a 100x100 bitmap stays at scale 1.
        float scale = Math.min(1f, Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight()));
        float bw = bitmap.getWidth() * scale, bh = bitmap.getHeight() * scale;
        bounds.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, bounds, null);
        if (inEdit) {
            canvas.drawRect(bounds, framePaint);
            canvas.drawCircle(bounds.left, bounds.top, handleRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null) {
                    return false;
                }
                // The handle is tested before the bounds because much of its circle lies outside
                // them.
                if (inEdit && Math.hypot(x - bounds.left, y - bounds.top) <= handleRadius) {
                    if (listener != null) {
                        listener.onRemove();
                    }
                    return true;
                }
                // Returning false on down leaves the gesture to the views beneath, and this view
                // gets no further events of it.
                if (!bounds.contains(x, y)) {
                    return false;
                }
                bringToFront();
                // The listener hears onMoveToTop before onSelect.
                if (listener != null) {
                    listener.onMoveToTop(this);
                    listener.onSelect(this);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves by the distance since the last event, so the bitmap keeps its offset from
                // the finger.
                bounds.offset(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
