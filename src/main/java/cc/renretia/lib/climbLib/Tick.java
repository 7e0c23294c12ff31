/*
 * Records one ascent of a route with a style, date and comment. The route's name, grade text,
 * sector name and crag name are copied at construction, so later edits to the route leave them
 * unchanged. The Route reference itself is also kept.
 */
package cc.renretia.lib.climbLib;

import java.util.Date;

public class Tick {
	public Route getRoute() {
		return route;
	}

	private String routeName;
	private String grade;
	private String sector;
	private String crag;
	private Tick.Style style;
	private Date tickDate;
	
	/**
	 * Each style carries a display label, which toString returns instead of the constant name.
	 */
	public enum Style {
		TOPROPE("Topreb"), REDPOINT("Redpoint"), FLASH("Flash"), ONSIGHT("Onsight"), OTHER("Andet");
		private Style(String desc) {
			description = desc;
		}
		@Override
		public String toString() {
			return description;
		}
		private String description; 
	}
	
	private final String comment;

	private Route route;

	/**
	 * Needs a route whose sector, and that sector's crag, are set.
	 */
	public Tick(Route route, Style style, Date date, String comment) {
		this.routeName = route.getName();
		this.grade = route.getGradeText();
		this.sector = route.getSector().getName();
		this.crag = route.getSector().getCrag().getName();
		this.style = style;
		this.tickDate = date;
		this.comment = comment;
		this.route = route;
	}

	public String getGrade() {
		return grade;
	}

	public String getSector() {
		return sector;
	}

	public String getCrag() {
		return crag;
	}

	public String getRouteName() {
		return routeName;
	}

	public Date getTickDate() {
		return tickDate;
	}

	public Tick.Style getStyle() {
		return style;
	}

	public String getComment() {
		return comment;
	}
	
	
}
