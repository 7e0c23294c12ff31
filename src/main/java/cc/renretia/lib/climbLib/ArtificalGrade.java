/*
 * Aid-climbing grade from A0 to A4, stored as its index in a fixed table and grouped into four
 * difficulty bands.
 */
package cc.renretia.lib.climbLib;

public class ArtificalGrade extends Grade {
	protected ArtificalGrade(String grade) {
		int i;
		// Exact, case-sensitive match. If the loop runs off the end, i equals the table length and
		// the grade is rejected.
		for (i = 0;i<gradeString.length;i++) {
			if (gradeString[i].equals(grade)) {
				gradeIndex = i;
				break;
			}
		}
		if (i>=gradeString.length) {
			throw new IllegalArgumentException("Grade not supported (" + grade + ")");
		}
	}
	private static final String[] gradeString = {"A0","A1","A1+","A2","A2+","A3","A3+","A4",""};
	private static final long serialVersionUID = -2349951297785807745L;
	@Override
	public Difficulty getDifficulty() {
		// A0 and A1 are EASY, A1+ and A2 are MEDIUM, A2+ and A3 are HARD, and A3+ and above are
		// TOUGH.
		if (gradeIndex<2)
			return Difficulty.EASY;
		if (gradeIndex>=2 && gradeIndex<4)
			return Difficulty.MEDIUM;
		if (gradeIndex>=4 && gradeIndex<6)
			return Difficulty.HARD;
		return Difficulty.TOUGH;
	}
	@Override
	protected String getGradeText() {
		return gradeString[gradeIndex];
	}
	@Override
	public String getType() {
		return "Artificiel";
	}
}
