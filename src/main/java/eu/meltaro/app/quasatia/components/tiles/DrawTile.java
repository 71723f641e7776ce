/*
 * Touch-driven drawing editor on an EditorOverlayView. Touches inside the view's palette rectangle
 * sample a pen color from the palette bitmap. Touches elsewhere move the current
 * StrokeDrawingTile's left/top while bordered is true, and that layer records a point each time it
 * draws. On release the finished layer goes to CanvasDrawTile.endDraw, and resetPen installs a
 * fresh layer with the last color and size. init must run before any touch, since it creates the
 * view, the palette bitmap and the first layer.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.android.BaseTileView;
import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.ServiceLocator;
import com.eldenix.util.UIComponent;

import java.io.InputStream;
import java.util.List;

public class DrawTile extends BaseTileView
{
    CanvasDrawTile tile;
    private EditorOverlayView drawView;

    private Float lastX, lastY, downX, downY;
    private boolean moved = false;

    /**
     * Samples the palette's middle column, so x plays no part. The row is y minus the palette top,
     * clamped to the last row. The mask drops alpha, so a pixel 0xFF00FF00 gives "#00FF00".
     */
    private String pickColorAt(float x, float y)
    {
        int pxX = Math.round(drawView.paletteBitmap.getWidth() / 2);
        int pxY = Math.round(y) - drawView.paletteRect.top;

        if (pxY >= drawView.paletteBitmap.getHeight())
        {
            pxY = drawView.paletteBitmap.getHeight() - 1;
        }

        return String.format("#%06X", 0xFFFFFF & drawView.paletteBitmap.getPixel(pxX, pxY));
    }

    void onTouchDown(MotionEvent motionEvent)
    {
        float x = motionEvent.getX(), y = motionEvent.getY();
        downX = x;
        downY = y;
        lastX = x;
        lastY = y;

        // The bounds are strict, so a touch exactly on the palette edge starts a stroke instead.
        if (drawView.paletteRect.left < x && drawView.paletteRect.top < y && x < drawView.paletteRect.right && y < drawView.paletteRect.bottom)
        {
            tile.lastPenColor = pickColorAt(x, y);
            drawView.backgroundLayer.setColorHex(tile.lastPenColor);
            drawView.invalidate();
        }
        else
        {
            // bordered makes the layer append its left/top as a point on each draw, starting at
            // the touch position.
            drawView.backgroundLayer.bordered = true;
            drawView.backgroundLayer.left = Math.round(x);
            drawView.backgroundLayer.top = Math.round(y);
        }
    }

    final void onTouchMove(MotionEvent motionEvent)
    {
        float x = motionEvent.getX(), y = motionEvent.getY();

        // Picking a color needs both the down point and the current point inside the palette. A
        // stroke started on the canvas therefore keeps drawing when it crosses the palette.
        if ((drawView.paletteRect.left < downX && drawView.paletteRect.top < downY && downX < drawView.paletteRect.right && downY < drawView.paletteRect.bottom)
                && (drawView.paletteRect.left < x && drawView.paletteRect.top < y && x < drawView.paletteRect.right && y < drawView.paletteRect.bottom))
        {
            tile.lastPenColor = pickColorAt(x, y);
            drawView.backgroundLayer.setColorHex(tile.lastPenColor);
            drawView.invalidate();
        }
        else
        {
            float dx, dy;

            // Before moved is set, the offset is taken from the down point; afterwards it is taken
            // from the previous move point.
            if (!moved)
            {
                dx = x - downX;
                dy = y - downY;
                moved = true;
            }
            else
            {
                dx = x - lastX;
                dy = y - lastY;
            }

            drawView.backgroundLayer.left += dx;
            drawView.backgroundLayer.top += dy;
            drawView.backgroundLayer.refresh();
        }

        // Updated in both branches, so a drag that leaves the palette continues from its last
        // position.
        lastX = x;
        lastY = y;
        drawView.invalidate();
    }

    final void onTouchUp(MotionEvent motionEvent)
    {
        drawView.backgroundLayer.bordered = false;
        // endDraw must receive the layer before resetPen replaces it.
        tile.endDraw(drawView.backgroundLayer);
        resetPen();
        drawView.invalidate();
    }

    public void setPenSize(int penSize)
    {
        // Only the layer in progress changes; resetPen uses tile.lastPenSize for the next one.
        if (drawView.backgroundLayer != null)
        {
            drawView.backgroundLayer.setStrokeWidth(penSize);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void init(CanvasDrawTile tile, UIComponent component, Layout layout, List<Style> styleList) throws EldeNixException
    {
        this.tile = tile;
        drawView = new EditorOverlayView(platform.getActivity(), platform);
        drawView.editorState = this;
        super.render(drawView, component, layout, styleList);

        try
        {
            AssetManager assets = ServiceLocator.getInstance().get(RegistrationProvider.class).getContext().getApplicationContext().getAssets();
            InputStream paletteStream = assets.open("res/editor/Colors.png");
            drawView.paletteBitmap = BitmapFactory.decodeStream(paletteStream);
            paletteStream.close();
            InputStream penStream = assets.open("res/editor/Icon_50x50_draw.png");
            drawView.penIconBitmap = BitmapFactory.decodeStream(penStream);
            penStream.close();
        }
        catch (Exception ex)
        {
            // A failing asset load is only printed, and the bitmaps stay null.
            ex.printStackTrace();
        }

        if (drawView.paletteBitmap != null)
        {
            // The palette is scaled without filtering to 30 by 420 units, converted to pixels
            // through the platform.
            drawView.paletteBitmap = Bitmap.createScaledBitmap(drawView.paletteBitmap, platform.toPixelsX(30), platform.toPixelsY(420), false);
        }

        drawView.backgroundLayer = new StrokeDrawingTile(platform);
        DrawTouchListener touchListener = new DrawTouchListener(this);
        drawView.setOnTouchListener(touchListener);
    }

    @Override
    public View getView()
    {
        return drawView;
    }

    public void redraw()
    {
        drawView.invalidate();
    }

    public void resetPen()
    {
        drawView.backgroundLayer = new StrokeDrawingTile(platform);
        drawView.backgroundLayer.setColorHex(tile.lastPenColor);
        drawView.backgroundLayer.setStrokeWidth(tile.lastPenSize);
    }
}
