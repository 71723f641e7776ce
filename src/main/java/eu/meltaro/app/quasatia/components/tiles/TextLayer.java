/*
 * Text layer for the canvas editor. setText stores and measures the text, and when the tile would
 * run past maxWidth it calls wrapText, which breaks lines at spaces and rewrites text, width and
 * height. draw splits text again and paints each line at a fixed line height. refresh rescales the
 * line height and text size to the current height, so resizing the tile resizes the font.
 * Construction needs a RegistrationProvider in ServiceLocator to load the font asset.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.renderer.Renderer;
import com.eldenix.util.ServiceLocator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws text in one asset font. The text is split on newlines, wrapped to a width, drawn line by
 * line and rotated about the tile's center.
 */
public class TextLayer extends CanvasLayer {

	/**
	 * Used for both measuring and drawing, so the alignment and text size set on it affect both.
	 */
	private Paint paint = new Paint();
	private Typeface typeface;

	/**
	 * originalText is the input last passed to setText. text may be the wrapped form with extra
	 * newlines.
	 */
	private String text = "", originalText = "";
	/**
	 * Rebuilt from text by draw and setText. refresh uses its size.
	 */
	private List<String> lines = new ArrayList<String>();

	/**
	 * Field initializers run after super(dimens) has set dimens, so dimens can be used here.
	 */
	private int textSize = dimens.toPixelsY(56);
	private int textColor = Color.parseColor("#ffffff");

	private int padding = dimens.toPixelsX(8);

	private String fontPath = "font/Bariol_Regular_Italic.otf";

	/**
	 * baselineY is the offset from the top of a line down to its baseline.
	 */
	private int lineHeight;
	private int baselineY;

	public TextLayer(Renderer dimens) {
		super(dimens);
		left = dimens.toPixelsX(16);
		top = dimens.toPixelsY(150);
		// lineHeight equals textSize at first, so the baseline below works out to 0 / 2 +
		// textSize, which is textSize.
		lineHeight = Math.round(textSize);
		height = lineHeight;
		// for simpler vertical centering
		baselineY = Math.round((lineHeight - textSize) / 2) + textSize;
		initPaint();
		paint.setTextSize(textSize);
	}

	@Override
	public void layout(int parentWidth, int parentHeight) {
	}

	/**
	 * Finds maximum width of all lines
	 * @return maximum width of all lines
	 */
	private int measureMaxWidth(Paint paint, List<String> lines) {
		// Returns 0 for an empty list. Each width is rounded when stored, so a line measuring 99.6
		// counts as 100.
		int maxWidth = 0;
		for (int i = 0; i < lines.size(); i++) {
			float measuredWidth = paint.measureText(lines.get(i));
			if (maxWidth < measuredWidth) {
				maxWidth = Math.round(measuredWidth);
			}
		}
		return maxWidth;
	}

	/**
	 * Splits all lines
	 * @return split line array
	 */
	private List<String> splitLines(String text) {
		// String.split drops trailing empty strings, so trailing newlines add no lines.
		return Arrays.asList(text.split("\n"));
	}

	/**
	 * Takes text and wraps it into multiple lines so that
	 * each line will be less than maxWidth pixels with sum of padding
	 */
	private void wrapText(int maxWidth) {
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < lines.size(); i++) {
			String lineText = lines.get(i);
			if (left + paint.measureText(lineText) + padding * 2 > maxWidth && lineText.indexOf(" ") > -1) {
				String[] words = lineText.split(" ");
				int index = 0;
				int sliceLen = 0;

				// index and sliceLen always grow by the same amount, so the loop ends once every
				// word has been placed.
				do {
					// find words that will fit in a single line
					String part = null;
					String[] partialList = null;
					boolean fitLine = false;

					// Tries the longest run of words starting at index first and drops one word
					// from the end on each try, so the first run that fits is the longest.
					for (int end = words.length; end > index; end--) {
						partialList = Arrays.copyOfRange(words, index, end);

						// concatenate list into space separated string
						part = "";
						for (int j = 0; j < partialList.length; j++) {
							part += partialList[j] + " ";
						}
						// cut off last space
						part = part.substring(0, part.length() - 1);
						// The comparison is strict, so a part exactly as wide as maxWidth counts
						// as not fitting.
						if (left + paint.measureText(part) + padding * 2 < maxWidth) {
							fitLine = true;
							break;
						}
					}
					if (fitLine) {
						result.add(part);
						sliceLen += partialList.length;
						index += partialList.length;
					} else {
						// No run fit, so the loop ended on the single word at index. That word
						// goes on its own line even though it overflows, and both counters advance
						// by one.
						result.add(part);
						sliceLen += partialList.length;
						index++;
					}
				} while (sliceLen < words.length);
			} else {
				result.add(lineText);
			}
		}
		lines = result;
		String text = "";
		for (int i = 0; i < result.size(); i++) {
			text += result.get(i) + "\n";
		}
		// text is rebuilt from the wrapped lines, so draw, which splits text again, keeps the
		// wrap.
		this.text = text.substring(0, text.length() - 1);
		// This width is the widest wrapped line without padding, whereas setText adds padding on
		// both sides.
		width = measureMaxWidth(paint, result);
		// The height grows with the wrapped line count: 3 lines give 3 * lineHeight.
		height = lineHeight * result.size();
	}

	/**
	 * Returns the text as it will be drawn, including line breaks that wrapText added.
	 * getOriginalText returns the input as it was passed.
	 */
	public String getText() {
		return this.text;
	}

	/**
	 * Draws the text positioned in canvas
	 */
	@Override
	public void draw(Canvas canvas) {
		// lines is recomputed from text on every draw.
		lines = getLines();
		// The size is set again on every draw because refresh changes textSize without updating
		// paint.
		paint.setTextSize(textSize);

		// Rotates about the tile's center. The restore further down runs on the same test, so save
		// and restore stay paired.
		if (rotation != 0) {
			int x = left + (width / 2);
			int y = top + (height / 2);
			canvas.save(Canvas.MATRIX_SAVE_FLAG);
			canvas.rotate(rotation, x, y);
		}

		for (int i = 0; i < lines.size(); i++) {
			if (paint.getTextAlign() == Paint.Align.CENTER) {
				// With center alignment, x is the middle of the box, and drawText centers each
				// line around it.
				canvas.drawText(lines.get(i), left + padding + (width / 2), top + (lineHeight * i) + baselineY, paint);
			} else {
				canvas.drawText(lines.get(i), left + padding, top + (lineHeight * i) + baselineY, paint);
			}
		}

		// The marks are drawn before restore, inside the rotated frame, so they turn with the
		// text.
		if (bordered) {
			drawCornerMarks(canvas);
		}

		if (rotation != 0) {
			canvas.restore();
		}
	}

	/**
	 * Sets text string into instance and lets a tile wrap if needed
	 */
	public void setText(String text, int maxWidth) {
		// text and lines are reset from the new input before any wrapping, so no earlier wrap
		// carries over.
		originalText = text;
		this.text = text;
		lines = getLines();
		// Here the width includes padding on both sides.
		width = measureMaxWidth(paint, lines) + padding * 2;
		// Two lines at lineHeight 56 give a height of 112.
		height = lineHeight * lines.size();
		// Whether the text wraps depends on the current left, so the outcome changes with where
		// the tile sits.
		if ((left + width) > maxWidth) {
			wrapText(maxWidth);
		}
	}

	public String getOriginalText() {
		return originalText;
	}

	/**
	 * Moves the tile where user centers text on editing mode
	 */
	public void position(int parentWidth, int parentHeight) {
		int minTop = dimens.toPixelsY(172);
		int minBoundHeight = dimens.toPixelsY(276);
		// Every branch leaves top at minTop, so the tile's height does not change its vertical
		// position.
		if (height < minBoundHeight) {
			top = Math.round((minBoundHeight - height) / 2 + minTop);
			top = minTop;
		} else {
			top = minTop;
		}
		// Centers horizontally only when the tile is narrower than the parent. A wider tile keeps
		// its left.
		if (width < parentWidth) {
			// A parent 720 wide and a tile 300 wide give left 210.
			left = (parentWidth - width) / 2;
		}
	}

	/**
	 * Draws active indicator corner marks
	 */
	private void drawCornerMarks(Canvas canvas) {

		// A new Paint is built on each call, apart from the text paint, so the text's alignment
		// and size never affect the marks.
		Paint linePaint = new Paint();
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setColor(Color.parseColor("#ffffff"));
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(4f);
		// Each mark is a third of the side, capped at 24: a width of 60 gives 20, a width of 150
		// gives 24.
		float horizontalLength = width / 3;
		if (horizontalLength > 24) {
			horizontalLength = 24;
		}
		// height / 3 is integer division done before the float conversion, so a height of 50 gives
		// 16, not 16.67.
		float verticalLength = height / 3;
		if (verticalLength > 24) {
			verticalLength = 24;
		}

		// The right edge adds two paddings to left plus width.
		float toX = (left + width) + padding * 2;
		float toY = top + height;

		// Eight strokes, two per corner, in the order top-left, top-right, bottom-right,
		// bottom-left.
		canvas.drawLine(left, top, left + horizontalLength, top, linePaint);
		canvas.drawLine(left, top, left, top + verticalLength, linePaint);
		canvas.drawLine(toX - horizontalLength, top, toX, top, linePaint);
		canvas.drawLine(toX, top, toX, top + verticalLength, linePaint);
		canvas.drawLine(toX, toY - verticalLength, toX, toY, linePaint);
		canvas.drawLine(toX - horizontalLength, toY, toX, toY, linePaint);
		canvas.drawLine(left, toY - verticalLength, left, toY, linePaint);
		canvas.drawLine(left, toY, left + horizontalLength, toY, linePaint);
	}

	/**
	 * Switches draw back to the left-aligned x. Measured widths do not change.
	 */
	public void alignLeft() {
		this.paint.setTextAlign(Paint.Align.LEFT);
	}

	@Override
	public void refresh() {
		super.refresh();
		// Rescales the text to the current height: height 300 with 3 lines gives lineHeight and
		// textSize 100. Integer division drops the remainder; text of newlines alone has no lines
		// and counts as one.
		lineHeight = Math.round(height / Math.max(lines.size(), 1));
		textSize = Math.round(lineHeight);
		// lineHeight and textSize are equal after the lines above, so baselineY becomes textSize
		// again.
		baselineY = Math.round((lineHeight - textSize) / 2) + textSize;
	}

	private List<String> getLines() {
		return splitLines(text);
	}

	/**
	 * The asset manager comes from the context of the registered RegistrationProvider, so one must
	 * be in ServiceLocator before any TextLayer is built.
	 */
	private void initPaint() {
		RegistrationProvider activityHolder = ServiceLocator.getInstance().get(RegistrationProvider.class);
		paint.setColor(textColor);
		paint.setAntiAlias(true);
		typeface = Typeface.createFromAsset(activityHolder.getContext().getAssets(), fontPath);
		paint.setTypeface(typeface);
	}

	/**
	 * Aligns text to center horizontally
	 */
	public void alignCenter() {
		paint.setTextAlign(Paint.Align.CENTER);
	}
}
