/*
 * Holds one route's text fields, optional grade, property list and owning sector, and writes them
 * out as a DOM element. Grade-based queries fall back to a blank text or the EASY band when no
 * grade is set.
 */
package cc.renretia.lib.climbLib;

import java.io.Serializable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Route implements Serializable {
	private String name		= "";
	private String length 	= "";
	private String no		= "";
	private String description = "";
	private String firstAscent = "";
	private String history = "";
	private Vector<ClimbProperties> props = new Vector<ClimbProperties>();
	private static final long serialVersionUID = 702011961112901707L;

	private Grade grade;

	private Sector sector;
	
	/**
	 * Leaves the sector null, so getSector returns null for routes built this way.
	 */
	public Route() {
	}

	public Route(Sector sector) {
		this.sector		= sector;
	}
	
	public Sector getSector() {
		return sector;
	}
	
	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGradeText() {
		return grade == null ? "" : grade.getGradeText();
	}

	public Grade getGrade() {
		return grade;
	}

	public void setGrade(Grade grade) {
		this.grade = grade;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFirstAscent() {
		return firstAscent;
	}

	public void setFirstAscent(String firstAscent) {
		this.firstAscent = firstAscent;
	}
	
	/**
	 * Returns the live vector, so additions made through it appear in printXML.
	 */
	public Vector<ClimbProperties> getProps() {
		return props;
	}

	public void setProps(Vector<ClimbProperties> props) {
		this.props = props;
	}

	/**
	 * Ungraded routes count as EASY, which also feeds the per-difficulty counts in Sector.
	 */
	public Grade.Difficulty getDifficulty() {
		return grade == null ? Grade.Difficulty.EASY : grade.getDifficulty();
	}

	public void setHistory(String history) {
		this.history = history;
	}
	
	/**
	 * Builds a route element with no, name, first and length attributes and hands it to the grade.
	 * It then appends one child per property, followed by description and history text elements,
	 * in that order. A grade must be set before calling this.
	 */
	public Element printXML(Document doc) {
		Element route = doc.createElement("route");
		Element descript;
		route.setAttribute("no", no);
		route.setAttribute("name", name);
		route.setAttribute("first", firstAscent);
		route.setAttribute("length", length);
		grade.printXML(route);

		for(ClimbProperties prop: props) {
			route.appendChild(prop.printXML(doc));
		}
		descript = doc.createElement("description");
		route.appendChild(descript);
		descript.appendChild(doc.createTextNode(description));
		
		descript = doc.createElement("history");
		route.appendChild(descript);
		descript.appendChild(doc.createTextNode(history));

		return route;
	}

	/**
	 * Appends to the same vector that getProps returns; setProps replaces that vector.
	 */
	public void addProperty(ClimbProperties props) {
		this.props.add(props);
	}

	public String getHistory() {
		return history;
	}

}
