/*
 * A newest-first deque capped at capacity: with capacity 3, adding a, b, c and d leaves d, c, b.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;

/** The last samples added, at most capacity of them; get(0) is the newest. */
public class RingBuffer<E>
{
	private final int capacity;
	private final ArrayDeque<E> samples = new ArrayDeque<>();

	public RingBuffer(int capacity)
	{
		this.capacity = capacity;
	}

	public void add(E sample)
	{
		// capacity must be at least 1; when the deque is full, the oldest sample is dropped before
		// the new one goes in front.
		if (samples.size() == capacity)
			samples.removeLast();
		samples.addFirst(sample);
	}

	public E get(int index)
	{
		Iterator<E> it = samples.iterator();
		// get walks from the newest sample, so its cost grows with index, and an index at or past
		// size throws NoSuchElementException.
		for (int i = 0; i < index; i++)
			it.next();
		return it.next();
	}

	public int size()
	{
		return samples.size();
	}

	public void clear()
	{
		samples.clear();
	}
}
