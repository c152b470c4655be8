package app.recycler;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;


import com.zentarel.phonecontacts.addressbook.modifyView.custom.RecyclerView;

import app.ui.listeners.ListScrollListener;

/**
 * Thin scroll thumbs drawn over a list while it scrolls. ListScrollListener (kind 3) recomputes
 * the thumbs on every scroll; state 1 shows them and state 0 hides them again.
 */
public final class FastScrollbar extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
    public final RecyclerView recyclerView;
    public int viewWidth;
    public int viewHeight;
    /** A list shorter than this (in pixels) gets no thumb. */
    public final int minimumRange;
    public boolean needVerticalScrollbar;
    public boolean needHorizontalScrollbar;
    public int verticalThumbCenterY;
    public int verticalThumbHeight;
    public int horizontalThumbCenterX;
    public int horizontalThumbWidth;
    /** 0 hidden, 1 visible. */
    public int state = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int thickness;
    private final Runnable hideTask = () -> setState(0);

    public FastScrollbar(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        float density = recyclerView.getResources().getDisplayMetrics().density;
        this.thickness = Math.round(4 * density);
        this.minimumRange = Math.round(48 * density);
        paint.setColor(Color.argb(128, 96, 96, 96));
        recyclerView.addItemDecoration(this);
        recyclerView.addOnScrollListener(new ListScrollListener(this, 3));
    }

    /** Shows (1) or hides (0) the thumbs; a shown thumb hides itself 1.5 s after the last scroll. */
    public final void setState(int state) {
        this.state = state;
        recyclerView.removeCallbacks(hideTask);
        if (state == 1) {
            recyclerView.postDelayed(hideTask, 1500L);
        }
        recyclerView.invalidate();
    }

    @Override
    public void onDrawOver(Canvas canvas, androidx.recyclerview.widget.RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State s) {
        viewWidth = parent.getWidth();
        viewHeight = parent.getHeight();
        if (state == 0) {
            return;
        }
        if (needVerticalScrollbar) {
            int top = verticalThumbCenterY - verticalThumbHeight / 2;
            canvas.drawRect(viewWidth - thickness, top, viewWidth, top + verticalThumbHeight, paint);
        }
        if (needHorizontalScrollbar) {
            int left = horizontalThumbCenterX - horizontalThumbWidth / 2;
            canvas.drawRect(left, viewHeight - thickness, left + horizontalThumbWidth, viewHeight, paint);
        }
    }
}
