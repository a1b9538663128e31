/*
 * Draws the mark list as a columns-by-rows grid across the whole view, filling cells row by row
 * from the list most recently passed to setMarks. Each setter stores its value and calls
 * invalidate, so onDraw repaints from the current state on the next frame. Marks past columns*rows
 * are not drawn, and null entries leave their cell empty. Colour strings that fail to parse fall
 * back to a default for their layer instead of throwing.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of cells drawn over the video as the student's watermark: each cell is filled with its
 * background colour, then its colour and its text, outlined with its shadow colour. Cells are given row by row.
 */
public class MarkGridView extends View {

    /**
     * One cell: colours as "#rrggbb" or "#aarrggbb".
     */
    public static class MarkCell {
        public String text;
        public String textColor;
        public String color;
        public String shadowColor;
        public String bgColor;
    }

    /**
     * Kept at least 1 by setGridSize, so the cell-size divisions and the i % columns step in
     * onDraw never divide by zero.
     */
    private int columns = 1;
    private int rows = 1;
    private boolean fullScreen;
    /**
     * setMarks copies the caller's entries into this list, so later changes to the caller's list
     * only show after the next setMarks.
     */
    private final List<MarkCell> marks = new ArrayList<>();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MarkGridView(Context context) {
        this(context, null);
    }

    public MarkGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setGridSize(int columns, int rows) {
        // A zero or negative size is raised to 1, e.g. setGridSize(0, 3) gives one column of three
        // rows.
        this.columns = Math.max(1, columns);
        this.rows = Math.max(1, rows);
        invalidate();
    }

    public void setGrid(int columns, int rows) {
        setGridSize(columns, rows);
    }

    public void setMarks(List<MarkCell> cells) {
        marks.clear();
        if (cells != null) {
            marks.addAll(cells);
        }
        invalidate();
    }

    /** Clears the marks. */
    public void reset() {
        marks.clear();
        invalidate();
    }

    public void resetMarks() {
        reset();
    }

    public void refresh() {
        reset();
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn with no marks, or before layout has given the view a size.
        if (marks.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float cellW = getWidth() / (float) columns;
        float cellH = getHeight() / (float) rows;
        // Text size comes from the smaller side of a cell: a 300x200 view with 3 columns and 2
        // rows has 100x100 cells, so text is 50 px, or 60 px in full screen.
        textPaint.setTextSize(Math.min(cellW, cellH) * (fullScreen ? 0.6f : 0.5f));
        // The columns*rows bound drops marks that would fall below the last row: with a 2x2 grid
        // and 5 marks, the fifth is skipped.
        for (int i = 0; i < marks.size() && i < columns * rows; i++) {
            MarkCell cell = marks.get(i);
            if (cell == null) {
                continue;
            }
            // Row-major placement: with 3 columns, index 5 lands in column 2 of row 1.
            float left = (i % columns) * cellW;
            float top = (i / columns) * cellH;
            // The style is reset to FILL for each cell because the outline step leaves the shared
            // paint on STROKE.
            fillPaint.setStyle(Paint.Style.FILL);
            if (cell.bgColor != null) {
                fillPaint.setColor(parse(cell.bgColor, Color.TRANSPARENT));
                canvas.drawRect(left, top, left + cellW, top + cellH, fillPaint);
            }
            // The colour layer is drawn over the background on every cell; a null or unparseable
            // colour gives transparent, which leaves the background showing.
            fillPaint.setColor(parse(cell.color, Color.TRANSPARENT));
            canvas.drawRect(left, top, left + cellW, top + cellH, fillPaint);
            if (cell.shadowColor != null) {
                // Only the outline uses STROKE, so the shadow colour frames the cell without
                // covering its fill.
                fillPaint.setStyle(Paint.Style.STROKE);
                fillPaint.setColor(parse(cell.shadowColor, Color.BLACK));
                canvas.drawRect(left, top, left + cellW, top + cellH, fillPaint);
            }
            if (cell.text != null && !cell.text.isEmpty()) {
                textPaint.setColor(parse(cell.textColor, Color.WHITE));
                // Ascent is negative and descent positive, so subtracting half their sum moves the
                // baseline until the glyph box is centred on the cell's middle.
                float baseline = top + cellH / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
                canvas.drawText(cell.text, left + cellW / 2f, baseline, textPaint);
            }
        }
    }

    /**
     * Returns the fallback for null and for any string Color.parseColor rejects with
     * IllegalArgumentException.
     */
    private static int parse(String color, int fallback) {
        if (color == null) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
