/*
 * Implemented by the screen that shows the edges. onClick and onRemove receive the same edge id.
 */
package eu.galsano.preference;

/** The edges list's actions: a tile tapped or long-pressed (the edge's id), and the add button. */
public interface AddEdgesListener
{
	void onClick(int idTrigger);

	void onRemove(int idTrigger);

	void onClickAdd();
}
