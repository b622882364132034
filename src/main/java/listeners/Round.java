package listeners;

/**
 * One round's points for both teams. A round's card points add up to 100, so a complete round's
 * sum is a multiple of 100 (bonuses of 100 on either side keep it so).
 */
public final class Round {
	public int scoreA;
	public int scoreB;

	public Round() {
	}

	public Round(int scoreA, int scoreB) {
		this.scoreA = scoreA;
		this.scoreB = scoreB;
	}

	/**
	 * The given team gets score and the other team the rest of the 100 card points.
	 */
	public Round(int score, boolean isTeamA) {
		this(isTeamA ? score : 100 - score, isTeamA ? 100 - score : score);
	}

	public final boolean isComplete() {
		return (scoreA + scoreB) % 100 == 0;
	}
}
