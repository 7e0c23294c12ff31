/*
 * Bouldering grade, matched case-insensitively against a fixed table from 2A to 7c+ and placed in
 * one of four difficulty bands by its index.
 */
package cc.renretia.lib.climbLib;

public class BoulderGrade extends Grade {

	private static final long serialVersionUID = -2082902700211886187L;
	protected BoulderGrade(String grade) {
		int i;
		for (i = 0;i<gradeString.length;i++) {
			// Case-insensitive, so "2a" matches the table's "2A". An unmatched grade leaves i at
			// the table length and is rejected below.
			if (gradeString[i].equalsIgnoreCase(grade)) {
				gradeIndex = i;
				break;
			}
		}
		if (i>=gradeString.length) {
			throw new IllegalArgumentException("Grade not supported (" + grade + ")");
		}
	}
	
	private static final String[] gradeString = {"2A","2B","2c",
		"3a","3a+","3b","3b+","3c","3c+",
		"4a","4a+","4b","4b+","4c","4c+",
		"5a","5a+","5b","5b+","5c","5c+",
		"6a","6a+","6b","6b+","6c","6c+",
		"7a","7a+","7b","7b+","7c","7c+",
		""};
	@Override
	public Difficulty getDifficulty() {
		// Index 0 (2A) is EASY, 1 to 7 (2B to 3c) MEDIUM, 8 to 11 (3c+ to 4b) HARD, and 12 onward
		// (4b+ and up) TOUGH.
		if (gradeIndex<1)
			return Difficulty.EASY;
		if (gradeIndex>=1 && gradeIndex<8)
			return Difficulty.MEDIUM;
		if (gradeIndex>=8 && gradeIndex<12)
			return Difficulty.HARD;
		return Difficulty.TOUGH;
	}
	@Override
	protected String getGradeText() {
		return gradeString[gradeIndex];
	}
	@Override
	public String getType() {
		return "Bouldering";
	}
	
}
