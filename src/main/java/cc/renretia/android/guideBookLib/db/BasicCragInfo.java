/*
 * Holds a crag summary: an id and how many routes fall into each of four difficulty bands, all
 * fixed at construction, plus a name that is the only value changeable afterwards.
 */
package cc.renretia.android.guideBookLib.db;

import java.io.Serializable;

public class BasicCragInfo implements Serializable {

	private final long id;
	private final int easy, medium, hard, tough;
	
	public BasicCragInfo(long id, int easy,int medium, int hard, int tough) {
		this.id = id;
		this.easy = easy;
		this.medium = medium;
		this.hard = hard;
		this.tough = tough;
		
	}

	public int getMedium() {
		return medium;
	}

	public int getHard() {
		return hard;
	}

	public int getTough() {
		return tough;
	}

	public int getEasy() {
		return easy;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getId() {
		return id;
	}

	/**
	 * Null until setName is called, because the constructor never sets it.
	 */
	private String name;
	
}
