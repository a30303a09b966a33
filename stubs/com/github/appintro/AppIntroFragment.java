package com.github.appintro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.appintro.model.SliderPage;

/** Stand-in for AppIntro's AppIntroFragment: a plain slide showing a SliderPage. */
public class AppIntroFragment extends Fragment
{
	/**
	 * The page is kept in a field rather than in fragment arguments, as the library keeps it.
	 */
	private SliderPage page;

	public static AppIntroFragment newInstance(SliderPage page)
	{
		AppIntroFragment fragment = new AppIntroFragment();
		fragment.page = page;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = new LinearLayout(requireContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(page.backgroundColor);
		ImageView image = new ImageView(requireContext());
		if (page.imageDrawable != 0)
			image.setImageResource(page.imageDrawable);
		TextView title = new TextView(requireContext());
		title.setText(page.title);
		title.setTextColor(page.titleColor);
		title.setTextSize(24);
		TextView description = new TextView(requireContext());
		description.setText(page.description);
		description.setTextColor(page.descriptionColor);
		layout.addView(image);
		layout.addView(title);
		layout.addView(description);
		return layout;
	}
}
