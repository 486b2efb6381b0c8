package texteditor.module.app.base.ui.adapters;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.drip.adapter.ItemAdapter;

/**
 * Hands a tap on a RecyclerView item to the listener with the item's adapter position. The touch
 * is not taken away from the item, so the item's own click still runs.
 */
public class ItemTouchListener implements RecyclerView.OnItemTouchListener {
    public final ItemAdapter.ColorItemClickListener listener;
    public final GestureDetector gestureDetector;

    public ItemTouchListener(Context context, ItemAdapter.ColorItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, view.getChildAdapterPosition(child));
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
