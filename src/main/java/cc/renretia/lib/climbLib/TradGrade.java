/*
 * Parses a traditional grade with an optional crux grade into indexes of one shared table, where
 * 1000 marks an unset index. The display text is built from these indexes, for example "6-(6+)".
 */
package cc.renretia.lib.climbLib;

public class TradGrade extends Grade {
	
	private static final String[] gradeString = { "1", "2", "2+", "3-", "3", "3+", "4-", "4", "4+", "5-", "5", "5+", "6-",
			"6", "6+", "7-", "7", "7+", "8-", "8", "8+", "", "A0", "A1", "A2", "A3+" };

	private static final long serialVersionUID = -6203769626221105860L;

	private int cruxIndex = 1000;

	protected TradGrade(String grade, String crux) {
		cruxIndex = 1000;
		gradeIndex = 1000;
		if (grade == null)
			grade = "";
		if (crux == null)
			crux = "";
		// There is no break here, because the loop must visit every entry to match both grade and
		// crux. A null grade becomes "" and matches the empty entry. An empty crux is skipped and
		// stays unset.
		for (int i = 0; i < gradeString.length; i++) {
			if (gradeString[i].equals(grade)) {
				gradeIndex = i;
			}
			if (gradeString[i].equals(crux) && !crux.equals("")) {
				cruxIndex = i;
			}
		}
		if ((cruxIndex == 1000 && !crux.equals("")) || gradeIndex == 1000) {
			throw new IllegalArgumentException("Grade not supported (" + grade + ")");
		}
	}

	@Override
	public Difficulty getDifficulty() { 
		// Index bands: "1" to "4-" are EASY, "4" to "5" MEDIUM, "5+" to "6" HARD, and everything
		// above TOUGH.
		return (gradeIndex < 7)                           ? Difficulty.EASY   :
					 (7 <= gradeIndex && gradeIndex < 11) ? Difficulty.MEDIUM :
					 (11 <= gradeIndex && gradeIndex < 14) ? Difficulty.HARD :
					                                        Difficulty.TOUGH;
	
	}

	@Override
	public String getCrux() {
		return cruxIndex == 1000 ? "" : gradeString[cruxIndex];
	}
	
	@Override
	protected String getGradeText() {
		if (cruxIndex != 1000) {
			return gradeString[gradeIndex] + "(" + gradeString[cruxIndex] + ")";
		} else {
			return gradeString[gradeIndex];
		}
	}

	@Override
	public String getGrade() {
		return gradeString[gradeIndex];
	}

	@Override
	public String getType() {
		return "Friklatring";
	}

}
