/*
 * Base for climbing grades. Each subclass stores a position in its own grade table in gradeIndex
 * and maps that position to one of four Difficulty bands. The static getGrade factory picks the
 * subclass from a discipline name. printXML and toString both render the grade through
 * getGradeText.
 */
package cc.renretia.lib.climbLib;

import java.io.Serializable;

import org.w3c.dom.Element;

public abstract class Grade implements Serializable {
	private static final long serialVersionUID = 4867902775136563398L;

	public enum Difficulty {
		EASY,MEDIUM,HARD,TOUGH
	}
	protected int gradeIndex;
	
	/**
	 * Type names must match exactly. crux is passed on only for Friklatring, and any other unknown
	 * type throws IllegalArgumentException.
	 */
	public static Grade getGrade(String type, String grade, String crux) {
		if (type.equals("Sportsklatring")) {
			return new SportsGrade(grade);
		} else if (type.equals("Friklatring")) {
			return new TradGrade(grade,crux);
		} else if (type.equals("Artificiel")) {
			return new ArtificalGrade(grade);
		} else if (type.equals("Bouldering")) {
			return new BoulderGrade(grade);
		} else if (type.equals("Isklatring")) {
			return new IceGrade(grade);
		} else if (type.equals("Miks is")) {
			return new MixGrade(grade);
		} else {
			throw new IllegalArgumentException("Grade not supported (" + type + ")");
		}
	}
	public abstract Difficulty getDifficulty();
	public abstract String getType();
	
	public void printXML(Element grade) {
		grade.setAttribute("type", getType());
		grade.setAttribute("grade", getGrade());
		// Subclasses that don't override getCrux write an empty crux attribute.
		grade.setAttribute("crux", getCrux());
	}
	public String getGrade() {
		return getGradeText();
	}
	protected abstract String getGradeText();
	
	public String toString() {
		return getGrade();
	}
	
	public String getCrux() {
		return "";
	}
}
