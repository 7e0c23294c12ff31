/*
 * Maps a mixed-climbing grade string to its position in a fixed table and derives a difficulty
 * band and display text from that position.
 */
package cc.renretia.lib.climbLib;

public class MixGrade extends Grade {
	
	private static final String[] gradeString = { "M1", "M2", "M3", "M4", "M5", "" };
	private static final long serialVersionUID = -75447845266431110L;

	/**
	 * Searches the table for an exact match; any string not in it, null included, lets the loop
	 * run to the end, and the constructor then throws.
	 */
	protected MixGrade(String grade) {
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
		if (gradeIndex < 2) return Difficulty.EASY;
		if (2 <= gradeIndex && gradeIndex < 5) return Difficulty.MEDIUM;
		if (5 <= gradeIndex && gradeIndex < 5) return Difficulty.HARD;
		return Difficulty.TOUGH;
	}

	@Override
	protected String getGradeText() {
		return gradeString[gradeIndex];
	}

	@Override
	public String getType() {
		return "Miks is";
	}

}
