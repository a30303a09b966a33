/*
 * Adds two untouchable overlay windows when built and, on every layout change of either, compares
 * their sizes and position to find the navigation bar. notifyNavBar passes the result as an offset
 * to leftListener, a snap direction to rightListener, and a side and a state to layoutListener.
 * The listeners are public fields that may be set at any time; a null one is skipped.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import eu.galsano.ubktouch.UbkUtil;

/**
 * Two invisible, untouchable overlay windows that the edge strips share: overlayView fills the
 * area that apps get, with container, a 1 px anchor, at its right edge; overlayBackground fills
 * the whole screen. Where the two differ the navigation bar is, and the strips are told so that
 * they move clear of it.
 */
public class EdgeOverlay
{
	/**
	 * Receives the result for one edge strip: onOffset gets a shift in px, onSnap 1 or 0.
	 */
	public interface EdgeListener
	{
		void onOffset(int offset);

		void onSnap(int direction);
	}

	/**
	 * side is 0 left, 1 right, 2 neither; state is 1 when the bar lies below the app area, else 0.
	 */
	public interface LayoutListener
	{
		void onNavBarSideChanged(int side);

		void onNavBarStateChanged(int state);
	}

	public final WindowManager windowManager;
	public final FrameLayout overlayView;
	public final View overlayBackground;
	public final View container;
	public final View containerView;
	/** The window that the cursor's views are laid over. */
	public final View overlay;
	public EdgeListener leftListener, rightListener;
	public LayoutListener layoutListener;

	public EdgeOverlay(Context context, WindowManager windowManager)
	{
		this.windowManager = windowManager;
		overlayView = new FrameLayout(context);
		container = new View(context);
		// A width of 1 with END gravity pins the container to the right edge of the app area.
		overlayView.addView(container, new FrameLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
		containerView = overlay = overlayView;
		overlayBackground = new View(context);
		int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		// Only the background window gets the in-screen and no-limits flags; that difference is
		// what notifyNavBar measures.
		UbkUtil.addWindow(windowManager, overlayView, UbkUtil.windowParams(-1, -1, -1, -1, -1, flags));
		UbkUtil.addWindow(windowManager, overlayBackground, UbkUtil.windowParams(-1, -1, -1, -1, -1,
				flags | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS));
		// One listener serves both views, because the result needs both sizes and either may
		// finish its layout last.
		View.OnLayoutChangeListener onLayout = (v, l, t, r, b, ol, ot, or, ob) -> notifyNavBar(context);
		overlayView.addOnLayoutChangeListener(onLayout);
		overlayBackground.addOnLayoutChangeListener(onLayout);
	}

	/** Tells the strips on which side the navigation bar is, once both windows are laid out. */
	void notifyNavBar(Context context)
	{
		// Until both windows have a width the comparison means nothing, so it waits for a later
		// layout pass.
		if (overlayView.getWidth() == 0 || overlayBackground.getWidth() == 0)
			return;
		int[] area = new int[2];
		overlayView.getLocationOnScreen(area);
		int navBar = UbkUtil.navigationBarHeight(context);
		// Example: app area at x 126 means the bar is on the left, giving offset -navBar; area at
		// x 0 but 2214 wide against 2340 means right, snap 1; an area 2214 high at y 0 against
		// 2340 means bottom, state 1.
		boolean left = area[0] > 0;
		boolean right = !left && overlayView.getWidth() < overlayBackground.getWidth();
		boolean bottom = overlayView.getHeight() + area[1] < overlayBackground.getHeight();
		if (leftListener != null)
			leftListener.onOffset(left ? -navBar : 0);
		if (rightListener != null)
			rightListener.onSnap(right ? 1 : 0);
		if (layoutListener != null)
		{
			// Left wins over right; with neither the side is 2, and a bottom bar shows only
			// through the state.
			layoutListener.onNavBarSideChanged(left ? 0 : right ? 1 : 2);
			layoutListener.onNavBarStateChanged(bottom ? 1 : 0);
		}
	}
}
