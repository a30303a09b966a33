/*
 * Holds a constant ResolvedAction that the app's lists share; the class only carries constants and
 * cannot be instantiated.
 */
package eu.galsano.ubktouch.action.model;

import unnamed.ResolvedAction;

/** Actions of the app itself. */
public final class MenuActionNative
{
	/** The "add" tile that heads the lists of apps. */
	public static final ResolvedAction FAKE = new ResolvedAction("", "");

	/**
	 * The private constructor keeps the class from being instantiated.
	 */
	private MenuActionNative()
	{
	}
}
