/*
 * Keeps the tip of a curve either as two springs or as plain x and y, and tells whether the tip
 * has come back to its rest line. snapTo and animateTo drive the springs and so apply only to a
 * state built with them. The two isBack tests use the springs when they exist and the plain fields
 * otherwise.
 */
package unnamed;

/**
 * The tip of a curve or wave: two springs (x and y) when the menu animates with springs, or a
 * tip (x, y) set by hand, and the point it rests at on the edge.
 */
public class CurveState
{
	public final Spring xSpring, ySpring;
	public float x, y;
	/** Rest point along the edge (the bottom menus' x, the side menus' y). */
	public float anchor;

	public CurveState(Spring xSpring, Spring ySpring, float x, float y, float anchor)
	{
		this.xSpring = xSpring;
		this.ySpring = ySpring;
		this.x = x;
		this.y = y;
		this.anchor = anchor;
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

	/**
	 * True only when both springs have stopped and sit approximately at (x, y); a spring still
	 * moving counts as not back.
	 */
	private boolean springsBackAt(double x, double y)
	{
		return xSpring.isAtRest() && ySpring.isAtRest() && xSpring.currentValueIsApproximately(x) && ySpring.currentValueIsApproximately(y);
	}

	/** Bottom curve or wave: hidden and its tip back on the baseline. */
	public boolean isBackAtBaseline(int side, boolean shown, int baseline)
	{
		// With springs, x is compared with its own current value, so only y has to reach the
		// baseline; without springs, any y at or past the baseline counts.
		return !shown && (ySpring != null ? springsBackAt(xSpring.getCurrentValue(), baseline) : y >= baseline);
	}

	/** Side curve or wave: hidden and its tip back at the edge. */
	public boolean isBackAtEdge(int side, boolean shown, int edge)
	{
		// Without springs, side 0 counts as back at x <= edge and any other side at x >= edge;
		// with springs only x has to reach the edge.
		return !shown && (xSpring != null ? springsBackAt(edge, ySpring.getCurrentValue()) : side == 0 ? x <= edge : x >= edge);
	}
}
