/*
 * Draws a grid of shop cells framed by up to four named road bands, and reports taps on cells.
 * setData stores the plan and roads, then asks for layout and a redraw. onMeasure sizes the view
 * from a fixed cell size plus road widths. onDraw splits the space it actually got evenly among
 * the columns and rows and saves that area in grid. onTouchEvent maps a tap back through grid to a
 * cell, so taps are only matched after a draw.
 */
package com.jalrarix.library.ui.shop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * The floor plan of a shopping street or mall: a grid of shop cells (columns by rows) with the
 * roads named around it. Cells are coloured by state (0 no shop, 1 the shop being viewed, 2 a shop
 * that can be picked), or drawn with the plan's drawables when it gives them; the checked cell is
 * outlined. A tap on a cell goes to the listener, and the cell becomes checked when it accepts.
 */
public class FloorPlanView extends View {

    /**
     * A cell's x and y are column and row indexes from 0. State 1 is the shop being viewed, 2 a
     * shop that can be picked, and any other value means no shop.
     */
    public interface Cell {
        int getX();

        int getY();

        int getState();

        String getName();
    }

    public interface Plan {
        int getColumns();

        int getRows();

        /**
         * Any of these drawables may be null; the cell is then filled with a fixed colour for its
         * state.
         */
        Drawable getSelectedDrawable(Context context);

        Drawable getDrawable(Context context);

        Drawable getCurrentDrawable(Context context);

        Drawable getDisableDrawable(Context context);

        List<Cell> getAllCell();
    }

    /**
     * The line colour outlines the road band, the fill colour fills it, and the text colour draws
     * its name.
     */
    public interface Road {
        String getName();

        int getLineColor();

        int getFillColor();

        int getTextColor();
    }

    /**
     * A null side means no road there, and it takes no space.
     */
    public interface AllRoad {
        Road getUp();

        Road getDown();

        Road getLeft();

        Road getRight();
    }

    public interface OnCellClickListener {
        /**
         * Returning true makes the tapped cell the checked one; false keeps the current check.
         */
        boolean onCellClick(Cell cell);
    }

    private static final int STATE_CURRENT = 1;
    private static final int STATE_SHOP = 2;

    private Plan plan;
    private AllRoad roads;
    /**
     * Compared by identity, so a cell is drawn checked only when it is this same object.
     */
    private Cell checkedCell;
    private OnCellClickListener onCellClickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The cell area from the last draw, in view pixels; taps are mapped through it.
     */
    private final RectF grid = new RectF();
    private final int roadWidth;
    private final int cellSize;
    /**
     * Inset on every side of each cell, which leaves a 4dp line between neighbouring cells.
     */
    private final float gap;

    public FloorPlanView(Context context) {
        this(context, null);
    }

    public FloorPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        roadWidth = dp(28);
        cellSize = dp(48);
        gap = dp(2);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setData(Plan plan, AllRoad roads) {
        this.plan = plan;
        this.roads = roads;
        requestLayout();
        invalidate();
    }

    public void setOnCellClickListener(OnCellClickListener onCellClickListener) {
        this.onCellClickListener = onCellClickListener;
    }

    public void checkCell(Cell cell) {
        this.checkedCell = cell;
        invalidate();
    }

    private boolean has(Road road) {
        return road != null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 4 columns, 3 rows, roads only up and left, no padding. Width is 4×48+28 = 220dp
        // and height 3×48+28 = 172dp; resolveSize then fits these to the parent's limits.
        int columns = plan == null ? 0 : Math.max(plan.getColumns(), 0);
        int rows = plan == null ? 0 : Math.max(plan.getRows(), 0);
        int w = columns * cellSize + getPaddingLeft() + getPaddingRight();
        int h = rows * cellSize + getPaddingTop() + getPaddingBottom();
        if (roads != null) {
            w += (has(roads.getLeft()) ? roadWidth : 0) + (has(roads.getRight()) ? roadWidth : 0);
            h += (has(roads.getUp()) ? roadWidth : 0) + (has(roads.getDown()) ? roadWidth : 0);
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private float cellWidth() {
        return plan == null || plan.getColumns() <= 0 ? 0 : grid.width() / plan.getColumns();
    }

    private float cellHeight() {
        return plan == null || plan.getRows() <= 0 ? 0 : grid.height() / plan.getRows();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (plan == null) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // The up and down bands span the full width and are drawn first. The left and right bands
        // then fit between them, so the corners belong to the horizontal roads.
        if (roads != null) {
            if (has(roads.getUp())) {
                drawRoad(canvas, roads.getUp(), left, top, right, top + roadWidth);
                top += roadWidth;
            }
            if (has(roads.getDown())) {
                drawRoad(canvas, roads.getDown(), left, bottom - roadWidth, right, bottom);
                bottom -= roadWidth;
            }
            if (has(roads.getLeft())) {
                drawRoad(canvas, roads.getLeft(), left, top, left + roadWidth, bottom);
                left += roadWidth;
            }
            if (has(roads.getRight())) {
                drawRoad(canvas, roads.getRight(), right - roadWidth, top, right, bottom);
                right -= roadWidth;
            }
        }
        grid.set(left, top, right, bottom);
        List<Cell> cells = plan.getAllCell();
        if (cells == null) {
            return;
        }
        float cw = cellWidth();
        float ch = cellHeight();
        // Cells are placed by their x and y, not by list order. Example: a 220×172px grid of 4×3
        // gives cw 55 and ch 57.33. With a 2px gap, cell (2,1) spans 112 to 163 across and 59.33
        // to 112.67 down.
        for (Cell cell : cells) {
            RectF r = new RectF(grid.left + cell.getX() * cw + gap, grid.top + cell.getY() * ch + gap,
                    grid.left + (cell.getX() + 1) * cw - gap, grid.top + (cell.getY() + 1) * ch - gap);
            boolean checked = cell == checkedCell;
            // A checked cell takes precedence over state; then state 1, then state 2, and every
            // other state takes the disabled drawable.
            Drawable d = checked ? plan.getSelectedDrawable(getContext())
                    : cell.getState() == STATE_CURRENT ? plan.getCurrentDrawable(getContext())
                    : cell.getState() == STATE_SHOP ? plan.getDrawable(getContext())
                    : plan.getDisableDrawable(getContext());
            if (d != null) {
                d.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
                d.draw(canvas);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(checked ? Color.parseColor("#F2574D")
                        : cell.getState() == STATE_CURRENT ? Color.parseColor("#FFB74D")
                        : cell.getState() == STATE_SHOP ? Color.parseColor("#BBDEFB")
                        : Color.parseColor("#EEEEEE"));
                canvas.drawRect(r, paint);
            }
            if (cell.getName() != null) {
                textPaint.setColor(checked ? Color.WHITE : Color.parseColor("#333333"));
                // ascent is negative, so subtracting half of ascent+descent moves the baseline
                // down to centre the glyphs. For example, ascent -10 and descent 3 put the
                // baseline 3.5px below the cell centre.
                canvas.drawText(cell.getName(), r.centerX(), r.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            }
        }
    }

    private void drawRoad(Canvas canvas, Road road, float l, float t, float r, float b) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(road.getFillColor());
        canvas.drawRect(l, t, r, b, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(road.getLineColor());
        canvas.drawRect(l, t, r, b, paint);
        if (road.getName() != null) {
            textPaint.setColor(road.getTextColor());
            canvas.drawText(road.getName(), (l + r) / 2, (t + b) / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (plan == null || plan.getAllCell() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming ACTION_DOWN is what makes the view receive the ACTION_UP of the same
            // gesture.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && grid.contains(event.getX(), event.getY())) {
            // Example: with grid.left 28 and cell width 48, a tap at x 130 gives (130-28)/48 =
            // 2.125, which truncates to column 2.
            int x = (int) ((event.getX() - grid.left) / cellWidth());
            int y = (int) ((event.getY() - grid.top) / cellHeight());
            for (Cell cell : plan.getAllCell()) {
                if (cell.getX() == x && cell.getY() == y) {
                    // Without a listener, every tap checks the cell.
                    if (onCellClickListener == null || onCellClickListener.onCellClick(cell)) {
                        checkCell(cell);
                    }
                    // performClick runs for any hit cell, accepted or not, so click listeners and
                    // accessibility see the tap.
                    performClick();
                    return true;
                }
            }
        }
        // Taps outside the grid, or on a slot with no cell, fall through to the default handling.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
