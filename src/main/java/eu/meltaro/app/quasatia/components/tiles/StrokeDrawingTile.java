/*
 * Canvas layer that records a freehand stroke as points and paints them as a chain of curved
 * segments. While bordered is set, each draw call appends the layer's current left/top, so points
 * build up with redraws. Color, stroke width and paint style are reapplied on every draw.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.eldenix.renderer.Renderer;

import java.util.ArrayList;
import java.util.List;

public class StrokeDrawingTile extends CanvasLayer
{
    private String colorHex = "#ff0000";
    /**
     * Defaults to red and is kept in sync with colorHex.
     */
    private int color = Color.parseColor(colorHex);

    private int strokeWidth = 16;
    private List<Point> points = new ArrayList<>();
    private Paint paint;

    public StrokeDrawingTile(Renderer renderer)
    {
        super(renderer);
        this.paint = new Paint();
        // The default of 16 goes through toPixelsX once, here. setStrokeWidth later stores its
        // argument unconverted.
        this.strokeWidth = renderer.toPixelsX(strokeWidth);
    }

    private void drawSegment(Canvas canvas, int index)
    {
        // Each segment runs from the previous point to this one, with its control point at their
        // midpoint: (0,0) to (10,20) uses control (5,10). Index 0 draws nothing.
        Point p1 = index > 0 ? points.get(index - 1) : null;
        Point p2 = points.get(index);

        if (index != 0 && p1 != null)
        {
            Path path = new Path();
            path.moveTo(p1.x, p1.y);
            path.quadTo((p2.x + p1.x) / 2, (p2.y + p1.y) / 2, p2.x, p2.y);
            canvas.drawPath(path, paint);
        }
    }

    public String getColorHex()
    {
        return colorHex;
    }

    public void setColorHex(String colorHex)
    {
        // Parsing first means an invalid string throws before either field changes.
        this.color = Color.parseColor(colorHex);
        this.colorHex = colorHex;
    }

    /**
     * Sets paint tool width.
     */
    public void setStrokeWidth(int strokeWidth)
    {
        this.strokeWidth = strokeWidth;
    }

    /**
     * Gets paint tool width.
     */
    public int getStrokeWidth()
    {
        return this.strokeWidth;
    }

    /**
     * Gets true if the tiles doesn't contain any pixel points (has never been drawn on).
     */
    public boolean isEmpty()
    {
        // Points are only added by draw while bordered, so a layer never drawn that way stays
        // empty.
        return points.size() <= 0;
    }

    @Override
    public void draw(Canvas canvas)
    {
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        if (bordered)
        {
            points.add(new Point(left, top));
        }

        if (points.size() > 0)
        {
            for (int i = 0, l = points.size(); i < l; i++)
            {
                drawSegment(canvas, i);
            }
        }
    }
}
