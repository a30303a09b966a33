package unnamed;

/**
 * The tip of a curve or wave: two springs (x and y) when the menu animates with springs, or a
 * tip set by hand, and the point it rests at on the edge. The bottom wave calls the hand-set tip
 * startX/startY, the bottom curve currentX/currentY and the side curve x/y.
 */
public class CurveState
{
	public final Animation xSpring, ySpring, xAnimation, yAnimation;
	public final hm animX, animY;
	public float startX, startY, currentX, currentY, x, y;
	/** Rest point along the edge (the bottom menus' x, the side curve's y). */
	public float targetX, baseY;

	public CurveState(hm xSpring, hm ySpring, float x, float y, float anchor)
	{
		this.xSpring = xAnimation = (Animation) xSpring;
		this.ySpring = yAnimation = (Animation) ySpring;
		animX = xSpring;
		animY = ySpring;
		startX = currentX = this.x = x;
		startY = currentY = this.y = y;
		targetX = baseY = anchor;
	}

	/** Places both springs at (x, y), at rest. */
	public void snapTo(float x, float y)
	{
		animX.f(x);
		animY.f(y);
	}

	/** Animates both springs towards (x, y). */
	public void animateTo(float x, float y)
	{
		animX.g(x);
		animY.g(y);
	}

	public void setPosition(float x, float y)
	{
		snapTo(x, y);
	}

	public void setTarget(float x, float y)
	{
		animateTo(x, y);
	}

	public void followTouch(float x, float y)
	{
		animateTo(x, y);
	}

	private boolean springsBackAt(double x, double y)
	{
		return animX.c() && animY.c() && animX.b(x) && animY.b(y);
	}

	/** Bottom wave: hidden and its peak back on the baseline. */
	public boolean shouldHide(int side, boolean shown, int baseline)
	{
		return !shown && (ySpring != null ? springsBackAt(xSpring.a_5.a, baseline) : startY >= baseline);
	}

	/** Bottom curve: hidden and its tip back on the baseline. */
	public boolean isFinished(int side, boolean shown, int baseline)
	{
		return !shown && (yAnimation != null ? springsBackAt(xAnimation.a_5.a, baseline) : currentY >= baseline);
	}

	/** Side curve: hidden and its tip back at the edge. */
	public boolean isDone(int side, boolean shown, int edge)
	{
		return !shown && (animX != null ? springsBackAt(edge, animY.a_5.a) : side == 0 ? x <= edge : x >= edge);
	}
}
