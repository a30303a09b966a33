/*
 * Shows the added slides one at a time in a plain container with Skip, Back, position and Next or
 * Done buttons. Unlike the library's paging activity, slides change only through these buttons,
 * and show swaps the fragment at once.
 */
package com.github.appintro;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AppIntro's activity (AppIntro is not served by the registry): the added slides,
 * one at a time, with Skip (or Back in wizard mode), the position and Next (Done on the last).
 * Next does not leave a SlidePolicy slide whose policy is not met.
 */
public class AppIntro extends AppCompatActivity
{
	private final List<Fragment> slides = new ArrayList<>();
	private int current = -1;
	private boolean wizardMode, buttonsEnabled = true;
	public Button skipButton, backButton, nextButton, doneButton;
	public TextView progress;
	private FrameLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		container = new FrameLayout(this);
		container.setId(View.generateViewId());
		root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(this);
		skipButton = button(bar, android.R.string.cancel, v -> onSkipPressed(currentSlide()));
		backButton = button(bar, android.R.string.cancel, v -> goToPreviousSlide());
		backButton.setText("<");
		skipButton.setText("Skip");
		progress = new TextView(this);
		bar.addView(progress, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		nextButton = button(bar, android.R.string.ok, v -> goToNextSlide());
		nextButton.setText(">");
		doneButton = button(bar, android.R.string.ok, v -> {
			if (policyRespected())
				onDonePressed(currentSlide());
		});
		doneButton.setText("Done");
		root.addView(bar);
		setContentView(root);
	}

	private Button button(LinearLayout bar, int text, View.OnClickListener listener)
	{
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		bar.addView(button);
		return button;
	}

	protected void addSlide(Fragment slide)
	{
		slides.add(slide);
		if (current == -1)
			show(0);
	}

	public Fragment currentSlide()
	{
		return current < 0 ? null : slides.get(current);
	}

	private boolean policyRespected()
	{
		Fragment slide = currentSlide();
		if (slide instanceof SlidePolicy && !((SlidePolicy) slide).isPolicyRespected())
		{
			((SlidePolicy) slide).onUserIllegallyRequestedNextPage();
			return false;
		}
		return true;
	}

	/** Next: the following slide, unless the current slide's policy is not met. */
	public void goToNextSlide()
	{
		if (current < slides.size() - 1 && policyRespected())
			show(current + 1);
	}

	/** Back: the previous slide; false on the first. */
	public boolean goToPreviousSlide()
	{
		if (current <= 0)
			return false;
		show(current - 1);
		return true;
	}

	private void show(int index)
	{
		Fragment old = currentSlide();
		current = index;
		getSupportFragmentManager().beginTransaction().replace(container.getId(), slides.get(index)).commitNow();
		updateButtons();
		onSlideChanged(old, slides.get(index));
	}

	private void updateButtons()
	{
		boolean last = current == slides.size() - 1;
		int shown = buttonsEnabled ? View.VISIBLE : View.GONE;
		skipButton.setVisibility(shown);
		backButton.setVisibility(wizardMode && current > 0 ? shown : View.GONE);
		nextButton.setVisibility(last ? View.GONE : shown);
		doneButton.setVisibility(last ? shown : View.GONE);
		progress.setText((current + 1) + "/" + slides.size());
	}

	public void onDonePressed(Fragment currentFragment)
	{
	}

	public void onSkipPressed(Fragment currentFragment)
	{
	}

	public void onSlideChanged(Fragment oldFragment, Fragment newFragment)
	{
	}

	/** Wizard mode: a Back button next to Skip. */
	protected void setWizardMode(boolean wizardMode)
	{
		this.wizardMode = wizardMode;
		updateButtons();
	}

	protected void setProgressIndicator()
	{
		progress.setVisibility(View.VISIBLE);
	}

	protected void setNextArrowColor(int color)
	{
		nextButton.setTextColor(color);
	}

	protected void setBackArrowColor(int color)
	{
		backButton.setTextColor(color);
	}

	protected void setColorDoneText(int color)
	{
		doneButton.setTextColor(color);
	}

	protected void setButtonsEnabled(boolean enabled)
	{
		buttonsEnabled = enabled;
		updateButtons();
	}

	/** The slides do not follow a swipe: only the buttons move between them. */
	protected void setSwipeLock(boolean locked)
	{
	}

	protected void showStatusBar(boolean show)
	{
		if (show)
			getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	protected void setStatusBarColorRes(int color)
	{
		getWindow().setStatusBarColor(getColor(color));
	}
}
