/*
 * Ordered rounds: submit appends to scores and reset clears it.
 */
package listeners;

import java.util.ArrayList;

public final class MatchHistory {
	public ArrayList<Round> scores = new ArrayList<>();
}
