package com.zentarel.phonecontacts.addressbook.modifyView.scrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zentarel.phonecontacts.addressbook.modifyView.custom.RecyclerView;

import app.indexscroll.IndexTable;
import app.indexscroll.ScrollHelper;
import app.ui.listeners.ListScrollListener;

/**
 * Letter index bar beside a sectioned list. It draws the indexer's section labels top to bottom;
 * touching or dragging over a label scrolls the attached list to that section. While the list
 * scrolls, a dot marks the section of the first visible row.
 */
public class SeslIndexScrollView extends View {

    /** Told about touches on the bar. */
    public interface OnIndexBarEventListener {
        /** The finger moved onto another section. */
        void onIndexChanged(int sectionIndex);

        /** The bar was touched at y. */
        void onPressed(float y);

        /** The finger left the bar at y. */
        void onReleased(float y);
    }

    public IndexTable indexer;
    /** Label under the finger while the bar is touched, null otherwise. */
    public String dragState;
    /** y of the scroll indicator dot. */
    public float indicatorY;
    /** 0 draws the bar at the left edge, 1 at the right edge. */
    public int indexBarGravity = 1;
    public OnIndexBarEventListener listener;
    public RecyclerView recyclerView;
    public ScrollHelper scrollHelper;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;

    public SeslIndexScrollView(Context context) {
        this(context, null);
    }

    public SeslIndexScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeslIndexScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        barWidth = 24 * density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.DKGRAY);
        dotPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
    }

    public void setIndexBarGravity(int gravity) {
        this.indexBarGravity = gravity;
        invalidate();
    }

    public void setIndexer(IndexTable indexer) {
        this.indexer = indexer;
        updateBounds();
        invalidate();
    }

    public void setOnIndexBarEventListener(OnIndexBarEventListener listener) {
        this.listener = listener;
    }

    /**
     * Makes taps scroll this list and lets the indicator follow it. Attaching the same list again
     * only picks up its current layout manager.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (scrollHelper != null && this.recyclerView == recyclerView) {
            scrollHelper.layoutManager = recyclerView.getLayoutManager();
            return;
        }
        this.recyclerView = recyclerView;
        scrollHelper = new ScrollHelper(this, recyclerView);
        updateBounds();
        recyclerView.addOnScrollListener(new ListScrollListener(scrollHelper, 4));
    }

    private int sectionCount() {
        return indexer == null ? 0 : indexer.sections.length;
    }

    private float cellHeight() {
        int count = sectionCount();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        return count == 0 ? 0 : height / count;
    }

    private float barCenterX() {
        return indexBarGravity == 0 ? barWidth / 2 : getWidth() - barWidth / 2;
    }

    /** The indicator runs from the centre of the first label to the centre of the last. */
    private void updateBounds() {
        if (scrollHelper == null) {
            return;
        }
        float cell = cellHeight();
        scrollHelper.topOffset = getPaddingTop();
        scrollHelper.bounds.set(0, Math.round(cell / 2), getWidth(),
                Math.round(getHeight() - getPaddingTop() - getPaddingBottom() - cell / 2));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = sectionCount();
        if (count == 0) {
            return;
        }
        float cell = cellHeight();
        float x = barCenterX();
        if (scrollHelper != null && scrollHelper.alpha > 0 && dragState == null) {
            dotPaint.setAlpha(scrollHelper.alpha);
            canvas.drawCircle(x, indicatorY, Math.min(cell, barWidth) / 2, dotPaint);
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        for (int i = 0; i < count; i++) {
            String label = indexer.sections[i];
            boolean held = label.equals(dragState);
            textPaint.setTypeface(held ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            textPaint.setColor(held ? Color.rgb(0x2E, 0x7D, 0x32) : Color.DKGRAY);
            float centerY = getPaddingTop() + cell * (i + 0.5f);
            canvas.drawText(label, x, centerY - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = sectionCount();
        if (count == 0) {
            return false;
        }
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (Math.abs(event.getX() - barCenterX()) > barWidth) {
                    return false;
                }
                if (listener != null) {
                    listener.onPressed(y);
                }
                // fall through: the touched label is selected at once
            case MotionEvent.ACTION_MOVE: {
                int section = (int) ((y - getPaddingTop()) / cellHeight());
                section = Math.max(0, Math.min(section, count - 1));
                String label = indexer.sections[section];
                if (!label.equals(dragState)) {
                    dragState = label;
                    scrollToSection(section);
                    if (listener != null) {
                        listener.onIndexChanged(section);
                    }
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragState = null;
                if (listener != null) {
                    listener.onReleased(y);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void scrollToSection(int section) {
        if (recyclerView == null) {
            return;
        }
        int position = indexer.positionForSection(section);
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }
}
