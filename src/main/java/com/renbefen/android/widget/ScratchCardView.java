/*
 * Scratch-off card drawn over the views beneath it. setUpLayer records the drawable and draws it
 * into a bitmap right away if the view already has a size; otherwise onSizeChanged draws it.
 * onTouchEvent erases strokes from that bitmap with a clearing paint and marks raster cells, and
 * onDraw paints whatever remains. complete stops touch handling and keeps the card from being
 * redrawn on resize. releaseBitmap frees the bitmap when the card is no longer needed.
 */
package com.renbefen.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Scratch-off layer laid over the views beneath it. The layer is drawn from a drawable; finger moves
 * erase it along their path. The erased share is counted on a GRID x GRID raster, and once half of
 * the layer is erased the rest is cleared and the listener is told, once.
 */
public class ScratchCardView extends View {

    /**
     * 20 × 20 gives 400 cells, so the card completes once 200 of them are marked.
     */
    private static final int GRID = 20;

    private int layerRes;
    private Bitmap layer;
    private Canvas layerCanvas;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * One flag per cell, indexed row * GRID + col. erasedCount counts the flags set to true, and
     * each cell is counted at most once.
     */
    private final boolean[] erased = new boolean[GRID * GRID];
    private int erasedCount;
    /**
     * Position of the previous event, where the next stroke segment checked by markErased starts.
     */
    private float lastX, lastY;
    private boolean complete;
    private OnCompleteListener listener;

    public interface OnCompleteListener {
        void onComplete();
    }

    public ScratchCardView(Context context) {
        this(context, null);
    }

    public ScratchCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLEAR makes the stroked pixels transparent instead of painting a colour. Round caps and
        // joins keep the erased trail free of gaps, and the width is 40 dp, for example 80 pixels
        // at density 2.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(40 * getResources().getDisplayMetrics().density);
    }

    public void setUpLayer(int drawableRes) {
        layerRes = drawableRes;
        // Before layout, width and height are 0, and onSizeChanged builds the layer once the size
        // is known.
        if (getWidth() > 0 && getHeight() > 0) {
            createLayer(getWidth(), getHeight());
        }
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // layerRes 0 means setUpLayer has not been called yet. A completed card is not redrawn, so
        // resizing it doesn't bring the cover back.
        if (layerRes != 0 && !complete && w > 0 && h > 0) {
            createLayer(w, h);
        }
    }

    private void createLayer(int w, int h) {
        // Frees any earlier bitmap first, so a resize or a second setUpLayer does not keep two.
        releaseBitmap();
        layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layer);
        // The drawable is stretched to the full view size.
        Drawable drawable = getResources().getDrawable(layerRes);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(layerCanvas);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layer != null) {
            // The layer is drawn over whatever super.onDraw painted, such as the background.
            canvas.drawBitmap(layer, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layer == null || complete) {
            // Returning false after completion lets touches go on to the parent and the views
            // below.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // keeps a surrounding ScrollView from taking the strokes
                getParent().requestDisallowInterceptTouchEvent(true);
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // The path grows from ACTION_DOWN and is drawn whole on every move. Clearing
                // already transparent pixels again changes nothing.
                path.lineTo(x, y);
                layerCanvas.drawPath(path, erasePaint);
                // Checks the cells along the segment from the previous event to this one.
                markErased(lastX, lastY, x, y);
                invalidate();
                // For example, 200 of 400 cells marked completes the card. complete is set before
                // the listener runs, and later touches return false, so the listener fires once.
                if (erasedCount * 2 >= GRID * GRID) {
                    complete = true;
                    layer.eraseColor(Color.TRANSPARENT);
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        // Returning true for ACTION_DOWN is what makes the following ACTION_MOVE events arrive
        // here.
        return true;
    }

    /** Marks the raster cells whose centre lies under the stroke from (x0,y0) to (x1,y1). */
    private void markErased(float x0, float y0, float x1, float y1) {
        // Half the stroke width, for example 40 pixels for an 80-pixel stroke.
        float radius = erasePaint.getStrokeWidth() / 2;
        float cellW = (float) getWidth() / GRID;
        float cellH = (float) getHeight() / GRID;
        // Samples are spaced at most radius / 2 apart, so no cell centre between two samples is
        // missed. For example, with radius 40, a 100-pixel move gives 5 steps and 6 points 20
        // pixels apart. A zero-length move still gives 1 step.
        int steps = Math.max(1, (int) (Math.hypot(x1 - x0, y1 - y0) / (radius / 2)));
        for (int s = 0; s <= steps; s++) {
            float px = x0 + (x1 - x0) * s / steps;
            float py = y0 + (y1 - y0) * s / steps;
            for (int row = 0; row < GRID; row++) {
                for (int col = 0; col < GRID; col++) {
                    int i = row * GRID + col;
                    // A cell counts when the distance from its centre to the sample point is
                    // within the stroke radius.
                    if (!erased[i] && Math.hypot((col + 0.5f) * cellW - px, (row + 0.5f) * cellH - py) <= radius) {
                        erased[i] = true;
                        erasedCount++;
                    }
                }
            }
        }
    }

    public void releaseBitmap() {
        if (layer != null) {
            // recycle frees the pixels, and nulling layer makes onDraw skip it and onTouchEvent
            // return false.
            layer.recycle();
            layer = null;
            layerCanvas = null;
        }
    }
}
