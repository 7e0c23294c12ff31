/*
 * Groups routes, properties and image file names under a named sector belonging to a crag. It
 * serialises the whole sector, routes included, to XML through each route's printXML. Sectors
 * order by name. The route and image setters take copies, while the getters hand out the live
 * lists.
 */
package cc.renretia.lib.climbLib;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Sector implements Serializable, Comparable<Sector> {
	
	private String name = "";
	private String description = "";
	private ArrayList<Route> routes = new ArrayList<>();
	private Vector<ClimbProperties> props = new Vector<ClimbProperties>();
	private ArrayList<String> images = new ArrayList<>();
	/**
	 * Fixed at construction; Tick reaches the crag name through getCrag.
	 */
	private final Crag crag;

	private static final long serialVersionUID = 7437887966170596715L;
	
	public Sector(Crag crag) {
		this.crag = crag;
	}
	
	public Crag getCrag() {
		return crag;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public List<Route> getRoutes() {
		return routes;
	}
	
	/**
	 * Counts routes whose difficulty equals d, with ungraded routes counting toward EASY. Returns
	 * 0 for a sector with no routes.
	 */
	public int getNoRoutesByDifficulty(Grade.Difficulty d) {
		int c = 0;
		for (Route r : getRoutes()) {
			if (r.getDifficulty().equals(d)) c++;
		}
		return c;
	}

	public void setRoutes(List<Route> routes) {
		this.routes = new ArrayList<>(routes);
	}
	
	public Vector<ClimbProperties> getProps() {
		return props;
	}

	public void setProps(Vector<ClimbProperties> props) {
		this.props = props;
	}

	public String toString() {
		return name;
	}

	public void addImage(String fileName) {
		images.add(fileName);
	}

	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}

	public void addRoute(Route r) {
		routes.add(r);
	}
	
	/**
	 * Writes the description element first, then one image element per file name, then each
	 * route's element, all in list order.
	 */
	public Element printXML(Document doc) {
		Element sector = doc.createElement("sector");
		Element descript;
		
		sector.setAttribute("name", name);

		descript = doc.createElement("description");
		sector.appendChild(descript);
		descript.appendChild(doc.createTextNode(description));

		for (String imageName : images) {
			descript = doc.createElement("image");
			sector.appendChild(descript);
			descript.appendChild(doc.createTextNode(imageName));
		}
		for (Route r : routes) {
			sector.appendChild(r.printXML(doc));
		}
		return sector;
	}

	public List<String> getImages() {
		return images;
	}

	@Override
	public int compareTo(Sector o) {
		return this.name.compareTo(o.name);
	}

	public void setImages(List<String> image) {
		images = new ArrayList<>(image);
	}

}
