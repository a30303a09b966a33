/*
 * A thin chaining wrapper over a StringBuilder; of and start build the same thing, and each append
 * returns the builder itself.
 */
package unnamed;

/** Builds a string, a setting key or a log line, by appending. */
public final class LogBuilder
{
	private final StringBuilder builder;

	private LogBuilder(String start)
	{
		builder = new StringBuilder(start);
	}

	public static LogBuilder of(String start)
	{
		return new LogBuilder(start);
	}

	public static LogBuilder start(String start)
	{
		return new LogBuilder(start);
	}

	public LogBuilder append(String text)
	{
		builder.append(text);
		return this;
	}

	public LogBuilder append(int value)
	{
		// The value is appended in decimal, so of("KEY_").append(2) gives KEY_2.
		builder.append(value);
		return this;
	}

	@Override
	public String toString()
	{
		return builder.toString();
	}
}
