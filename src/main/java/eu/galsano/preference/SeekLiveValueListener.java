/*
 * Hears only user drags, with each step's value, before the value is accepted or stored.
 */
package eu.galsano.preference;

/** Told each value while the seek bar is dragged. */
public interface SeekLiveValueListener
{
	void onSeek(int value);
}
