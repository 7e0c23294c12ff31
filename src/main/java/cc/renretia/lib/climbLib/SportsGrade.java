/*
 * Maps a sport grade string to its index in an ordered table running from 3a upward. Difficulty
 * band and display text are both derived from that index.
 */
package cc.renretia.lib.climbLib;

public class SportsGrade extends Grade {
	
	private static final String[] gradeString = { "3a", "3a+", "3b", "3b+", "3c", "3c+", "4a", "4a+", "4b", "4b+", "4c",
			"4c+", "5a", "5a+", "5b", "5b+", "5c", "5c+", "6a", "6a+", "6b", "6b+", "6c", "6c+", "7a", "7a+", "7b",
			"7b+", "7c", "7c+", "8a", "" };

	private static final long serialVersionUID = 6754636280004249635L;

	/**
	 * Does a linear search that stops at the first exact match. An unknown or null string exhausts
	 * the loop and throws.
	 */
	protected SportsGrade(String grade) {
		int i = 0;
		for (; i < gradeString.length; i++) {
			if (gradeString[i].equals(grade)) {
				gradeIndex = i;
				break;
			}
		}
		if (i >= gradeString.length) {
			throw new IllegalArgumentException("Grade not supported (" + grade + ")");
		}				
	}

	@Override
	public Difficulty getDifficulty() {
		// Bands by index: 3a–4c are EASY, 4c+–5c+ MEDIUM, 6a–6c HARD, and 6c+ and above TOUGH, as
		// is the empty entry at the end.
		if (gradeIndex < 11) return Difficulty.EASY;
		if (11 <= gradeIndex && gradeIndex < 18) return Difficulty.MEDIUM;
		if (18 <= gradeIndex && gradeIndex < 23) return Difficulty.HARD;
		return Difficulty.TOUGH;
	}

	@Override
	protected String getGradeText() {
		return gradeString[gradeIndex];
	}

	@Override
	public String getType() {
		return "Sportsklatring";
	}

}
