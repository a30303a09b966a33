/*
 * Draws the pointer as a white disc under a dark 3 px ring, sized to the view's shorter side; show
 * only makes the view visible.
 */
package eu.galsano.ubktouch.ui.menu.cursor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** The cursor's pointer: a ringed dot where the click lands. */
public class Pointer extends View
{
	private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
	public int cursorTrailEffect;

	public Pointer(Context context)
	{
		super(context);
		fill.setColor(0xFFFFFFFF);
		ring.setColor(0xFF212121);
		ring.setStyle(Paint.Style.STROKE);
		ring.setStrokeWidth(3);
	}

	public void setCursorTrailEffect(int effect)
	{
		cursorTrailEffect = effect;
	}

	public void show()
	{
		setVisibility(VISIBLE);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// For a 40×30 view r is 15, so both circles sit at (15,15) with radius 13, and the 3 px
		// ring reaches 14.5, inside the bounds.
		float r = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawCircle(r, r, r - 2, fill);
		canvas.drawCircle(r, r, r - 2, ring);
	}
}
