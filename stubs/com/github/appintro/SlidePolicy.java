package com.github.appintro;

/**
 * Stand-in for AppIntro's SlidePolicy (AppIntro is not served by the registry): a slide that can
 * keep the user until its condition holds.
 */
public interface SlidePolicy
{
	boolean isPolicyRespected();

	void onUserIllegallyRequestedNextPage();
}
