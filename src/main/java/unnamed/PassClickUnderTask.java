/*
 * Sets the strip's overlay window to ignore touches, dispatches the service's click at the point,
 * and makes the window touchable again RESTORE_MS later on the main looper. If there is no window
 * layout to change, the click is simply sent.
 */
package unnamed;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.service.AccessibleService1Triggers;
import eu.galsano.ubktouch.ui.trigger.Trigger;

/**
 * Taps at a point under an edge strip for the app below: the strip lets touches through while the
 * tap is dispatched, then takes them again.
 */
public class PassClickUnderTask extends EdgeTask
{
	static final long RESTORE_MS = 300;
	private final Point point;

	public PassClickUnderTask(AccessibleService1Triggers service, int side, Point point)
	{
		super(service, side, 0);
		this.point = point;
	}

	@Override
	void apply(Trigger trigger)
	{
		// A view with no WindowManager.LayoutParams cannot be flagged, so the click is sent
		// without changing the window.
		if (trigger.view == null || !(trigger.view.getLayoutParams() instanceof WindowManager.LayoutParams))
		{
			service.performClick(point);
			return;
		}
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) trigger.view.getLayoutParams();
		setTouchable(trigger, params, false);
		service.performClick(point);
		// The same params object is switched back 300 ms later, whether or not the click has
		// finished.
		new Handler(Looper.getMainLooper()).postDelayed(() -> setTouchable(trigger, params, true), RESTORE_MS);
	}

	private static void setTouchable(Trigger trigger, WindowManager.LayoutParams params, boolean touchable)
	{
		// The strip may have been removed during those 300 ms, in which case there is no window to
		// update.
		if (trigger.view == null)
			return;
		if (touchable)
			params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		else
			params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		UbkUtil.updateWindow(trigger.windowManager, trigger.view, params);
	}
}
