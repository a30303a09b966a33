/*
 * Called only for an accepted value, when the finger lets go. Its result is not read.
 */
package eu.galsano.preference;

/** Stores a seek bar's value. */
public interface PersistValueListener
{
	boolean persistInt(int value);
}
