package unnamed;

/**
 * The tip of a curve or wave: two springs (x and y) when the menu animates with springs, or a
 * tip set by hand, and the point it rests at on the edge. The bottom wave calls the hand-set tip
 * startX/startY, the bottom curve currentX/currentY and the side curve x/y.
 */
public class CurveState
{
	public final Spring xSpring, ySpring;
	public float startX, startY, currentX, currentY, x, y;
	/** Rest point along the edge (the bottom menus' x, the side curve's y). */
	public float targetX, baseY;

	public CurveState(Spring xSpring, Spring ySpring, float x, float y, float anchor)
	{
		this.xSpring = xSpring;
		this.ySpring = ySpring;
		startX = currentX = this.x = x;
		startY = currentY = this.y = y;
		targetX = baseY = anchor;
	}

	/** Places both springs at (x, y), at rest. */
	public void snapTo(float x, float y)
	{
		xSpring.setCurrentValue(x);
		ySpring.setCurrentValue(y);
	}

	/** Animates both springs towards (x, y). */
	public void animateTo(float x, float y)
	{
		xSpring.setEndValue(x);
		ySpring.setEndValue(y);
	}

	private boolean springsBackAt(double x, double y)
	{
		return xSpring.isAtRest() && ySpring.isAtRest() && xSpring.currentValueIsApproximately(x) && ySpring.currentValueIsApproximately(y);
	}

	/** Bottom wave: hidden and its peak back on the baseline. */
	public boolean shouldHide(int side, boolean shown, int baseline)
	{
		return !shown && (ySpring != null ? springsBackAt(xSpring.getCurrentValue(), baseline) : startY >= baseline);
	}

	/** Bottom curve: hidden and its tip back on the baseline. */
	public boolean isFinished(int side, boolean shown, int baseline)
	{
		return !shown && (ySpring != null ? springsBackAt(xSpring.getCurrentValue(), baseline) : currentY >= baseline);
	}

	/** Side curve: hidden and its tip back at the edge. */
	public boolean isDone(int side, boolean shown, int edge)
	{
		return !shown && (xSpring != null ? springsBackAt(edge, ySpring.getCurrentValue()) : side == 0 ? x <= edge : x >= edge);
	}
}
