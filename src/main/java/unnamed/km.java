package unnamed;

/** Spring callbacks: a activated, b updated, c at rest, d end value changed. */
public interface km
{
	void a(hm spring);

	void b(hm spring);

	void c(hm spring);

	void d(hm spring);
}
