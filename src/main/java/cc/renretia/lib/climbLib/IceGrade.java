/*
 * Ice grade from WI1 to WI5, kept as its table index and mapped to a difficulty band.
 */
package cc.renretia.lib.climbLib;

public class IceGrade extends Grade {
	protected IceGrade(String grade) {
		int i;
		for (i = 0;i<gradeString.length;i++) {
			// Exact match only, so "wi3" is rejected; no match leaves i at the table length.
			if (gradeString[i].equals(grade)) {
				gradeIndex = i;
				break;
			}
		}
		if (i>=gradeString.length) {
			throw new IllegalArgumentException("Grade not supported (" + grade + ")");
		}
	}
	
	private static final String[] gradeString = {"WI1","WI2","WI3","WI4","WI5",""};
	private static final long serialVersionUID = -2058445581232461857L;
	@Override
	public Difficulty getDifficulty() {
		// WI1 and WI2 are EASY, WI3 and WI4 MEDIUM, WI5 HARD, and index 5 TOUGH.
		if (gradeIndex<2)
			return Difficulty.EASY;
		if (gradeIndex>=2 && gradeIndex<4)
			return Difficulty.MEDIUM;
		if (gradeIndex>=4 && gradeIndex<5)
			return Difficulty.HARD;
		return Difficulty.TOUGH;
	}
	@Override
	protected String getGradeText() {
		return gradeString[gradeIndex];
	}
	@Override
	public String getType() {
		return "Isklatring";
	}

}
