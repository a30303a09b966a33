package unnamed;

import java.util.List;

public final class ListAppender
{
	private ListAppender()
	{
	}

	public static <T> void add(List<T> list, T item)
	{
		list.add(item);
	}
}
