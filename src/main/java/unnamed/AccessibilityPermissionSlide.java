/*
 * Tutorial slide that blocks Next until the accessibility service is enabled; refresh redraws the
 * button and text from that check, and a blocked Next repeats the request as a toast.
 */
package unnamed;

import android.view.View;

import com.github.appintro.SlidePolicy;

import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.R;

/**
 * Asks for the accessibility service: its button opens the accessibility settings, noting when,
 * so that the service, once turned on, brings the user back to the tutorial. Next waits for it.
 */
public class AccessibilityPermissionSlide extends TutoSlide implements SlidePolicy
{
	public AccessibilityPermissionSlide()
	{
		super(R.string.tuto_accessibility_title, R.string.tuto_accessibility_text);
	}

	@Override
	public void refresh()
	{
		// When button is still null, refresh returns without touching either view.
		if (button == null)
			return;
		boolean on = isPolicyRespected();
		button.setVisibility(on ? View.GONE : View.VISIBLE);
		button.setText(R.string.open_settings);
		button.setOnClickListener(v -> {
			UbkUtil.writeSetting("ACCESSIBILITY_PERMISSIONS_REQUEST_DATE", System.currentTimeMillis());
			SettingsPages.accessibility(requireContext());
		});
		textView.setText(on ? R.string.tuto_accessibility_done : R.string.tuto_accessibility_text);
	}

	@Override
	public boolean isPolicyRespected()
	{
		// isAdded is tested first so that requireContext, which throws on a detached slide, is not
		// reached.
		return isAdded() && UbkUtil.isMainServiceEnabled(requireContext());
	}

	@Override
	public void onUserIllegallyRequestedNextPage()
	{
		UbkUtil.toast(requireContext(), R.string.tuto_accessibility_text, 1);
	}
}
