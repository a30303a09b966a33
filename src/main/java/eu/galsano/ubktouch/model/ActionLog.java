/*
 * Immutable record of one replayed action, its int status and a message. It defines two
 * equalities: equalsWithoutStatus ignores the status, while equals also compares it. hashCode
 * covers all three fields, so it stays consistent with equals.
 */
package eu.galsano.ubktouch.model;

import com.allyants.model.Action;

import java.util.Objects;

/** What happened to an action during a replay: its status (0 ran, -1 not) and why. */
public class ActionLog
{
	public final Action action;
	public final int status;
	public final String msg;

	public ActionLog(Action action, int status, String msg)
	{
		this.action = action;
		this.status = status;
		this.msg = msg;
	}

	public Action getAction()
	{
		return action;
	}

	public int getResult()
	{
		return status;
	}

	/** Whether other logs the same action with the same message, whatever the status. */
	public boolean equalsWithoutStatus(ActionLog other)
	{
		// A null other gives false instead of throwing.
		return other != null && action.equals(other.action) && Objects.equals(msg, other.msg);
	}

	@Override
	public boolean equals(Object o)
	{
		// Two logs are equal only if the action and message match and the status matches too.
		return o instanceof ActionLog && equalsWithoutStatus((ActionLog) o) && status == ((ActionLog) o).status;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(action, status, msg);
	}
}
