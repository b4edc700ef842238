package persian.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A palette of colour cells, hues across and light to dark down, with a grey column at the end
 * and the current colour in a strip below. A touched cell becomes the current colour and is
 * reported as 0xRRGGBB, with no alpha byte.
 */
public class ColorPickerView extends View {

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	static final int COLUMNS = 13, ROWS = 8;
	OnColorChangedListener listener;
	int color;
	Paint paint = new Paint();

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	int cellColor(int column, int row) {
		// The grey column runs from white at row 0 to black at the last row: row 0 gives 255 * 7 /
		// 7 = 255, so 0x010101 * 255 = 0xFFFFFF, and row 7 gives 0.
		if (column == COLUMNS - 1)
			return 0x010101 * (255 * (ROWS - 1 - row) / (ROWS - 1));
		// Saturation climbs and value falls as the row goes down, meeting at row 3 as the pure
		// hue. Row 0 is s 0.25, v 1; row 3 is s 1, v 1; row 7 is s 1, v 0.25.
		float saturation = Math.min(1f, (row + 1) * 2f / ROWS);
		float value = Math.min(1f, (ROWS - row) * 2f / ROWS);
		// The hue steps 30 degrees per column. The mask drops the alpha byte so the colour is
		// reported as 0xRRGGBB.
		return Color.HSVToColor(new float[] { 360f * column / (COLUMNS - 1), saturation, value }) & 0xFFFFFF;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The height is split into ROWS + 1 bands; the last band is the current-colour strip.
		float width = getWidth() / (float) COLUMNS, height = getHeight() / (float) (ROWS + 1);
		for (int row = 0; row < ROWS; row++)
			for (int column = 0; column < COLUMNS; column++) {
				// The alpha is put back for drawing, or the cell would be fully transparent.
				paint.setColor(0xFF000000 | cellColor(column, row));
				canvas.drawRect(column * width, row * height, (column + 1) * width, (row + 1) * height, paint);
			}
		paint.setColor(0xFF000000 | color);
		canvas.drawRect(0, ROWS * height, getWidth(), getHeight(), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int column = (int) (event.getX() * COLUMNS / getWidth());
		int row = (int) (event.getY() * (ROWS + 1) / getHeight());
		// Touches on the strip or outside the palette change nothing.
		if (column < 0 || column >= COLUMNS || row < 0 || row >= ROWS)
			return true;
		setColor(cellColor(column, row));
		if (listener != null)
			listener.onColorChanged(color);
		return true;
	}
}
