/*
 * Asked when the finger lets go. Returning false makes the delegate put the seek bar back and
 * store nothing.
 */
package eu.galsano.preference;

/** Asks whether a seek bar's new value may be taken. */
public interface ChangeValueListener
{
	boolean onChange(int value);
}
