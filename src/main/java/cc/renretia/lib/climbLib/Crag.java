/*
 * Climbing-area model holding its sectors, description, access restrictions, parking spot and
 * image paths, plus an optional BasicCragInfo. It is Serializable so it can travel in bundles and
 * intents, and it is ordered by name. printXML writes the whole crag, including each sector's own
 * XML, as the root of a DOM document. getSectors sorts the stored list in place on every call, and
 * getRoutesByDifficulty totals route counts across all sectors.
 */
package cc.renretia.lib.climbLib;

import cc.renretia.android.guideBookLib.db.BasicCragInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Representing a collection of sectors and an area
 *
 */
public class Crag implements Serializable,Comparable<Crag> {
	/**
	 * Non-static inner class, so each Parking belongs to an enclosing Crag instance (created as
	 * crag.new Parking()), and serializing it also serializes that Crag.
	 */
	public class Parking implements Serializable {
		private static final long serialVersionUID = -2941442882957786215L;
		private float lat;
		private float lon;
		private String parkingDescription;
		public float getLat() {
			return lat;
		}
		public void setLat(float f) {
			this.lat = f;
		}
		public float getLon() {
			return lon;
		}
		public void setLon(float f) {
			this.lon = f;
		}
		public String getDescription() {
			return parkingDescription;
		}
		public void setDescription(String description) {
			this.parkingDescription = description;
		}
		
		/**
		 * Coordinates become attributes through String.valueOf, so 55.5f gives "55.5"; the
		 * description becomes the element's text.
		 */
		public Element printXML(Document doc) {
			Element parking = doc.createElement("parking");
			parking.setAttribute("lat", String.valueOf(lat));
			parking.setAttribute("lon", String.valueOf(lon));
			Text parkingText = doc.createTextNode(parkingDescription);
			parking.appendChild(parkingText);
			return parking;
		}
	}
	private static final long serialVersionUID = -852111242402685844L;
	private Parking parking;
	private ArrayList<Sector> sectors;
	private String name;
	private String description;
	/**
	 * Starts empty rather than null, so printXML always has text for the restrictions element.
	 */
	private String restrictions = "";
	/**
	 * Final list that grows only through addImage; getImages returns this same list, not a copy.
	 */
	private final ArrayList<String> images;
	private BasicCragInfo basicCragInfo;
	
	public Crag() {
		super();
		sectors = new ArrayList<Sector>();
		images = new ArrayList<String>();
	}
	
	public void setRestrictions(String restrictions) {
		this.restrictions = restrictions;
	}
	
	public String getRestrictions() {
		return restrictions;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public Parking getParking() {
		return parking;
	}
	
	public void setParking(Parking parking) {
		this.parking = parking;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Sorts the stored list in place by Sector's ordering before returning it, so callers get the
	 * very list the Crag holds.
	 */
	public ArrayList<Sector> getSectors() {
		Collections.sort(sectors);
		return sectors;
	}
	
	public void setSectors(List<Sector> sectors) {
		// Copies the given list, so later changes to the caller's list don't reach the Crag.
		this.sectors = new ArrayList<Sector>(sectors);
	}
	
	public void addSector(Sector sector) {
		this.sectors.add(sector);
	}
	
	public String getName() {
		return name;
	}
	
	@Override
	public String toString() {
		return name;
	}

	/**
	 * Walks every route of every sector; two sectors with 3 and 2 EASY routes give 5 for EASY.
	 */
	public int getRoutesByDifficulty(Grade.Difficulty diff) {
		int sum = 0;
		for (Sector sector: sectors) {
			for (Route route :sector.getRoutes()) {
				if (route.getDifficulty().equals(diff))
					sum++;
			}
		}
		return sum;
	}
	
	/**
	 * Appends a new crag element as the document's root, so doc must not already have a root
	 * element. parking must be set, because its XML is written unconditionally.
	 */
	public void printXML(Document doc) {
		Element root = doc.createElement("crag");
		doc.appendChild(root);
		root.setAttribute("name", name);
		Element descElement = doc.createElement("description");
		root.appendChild(descElement);
		descElement.appendChild(doc.createTextNode(description));
		Element parkingElement = doc.createElement("restrictions");
		root.appendChild(parkingElement);
		parkingElement.appendChild(doc.createTextNode(restrictions));
		// Children follow a fixed order: description, restrictions, parking, images, then the
		// sectors wrapper.
		root.appendChild(parking.printXML(doc));
		for (String image:images) {
			Element imgElement = doc.createElement("image");
			imgElement.appendChild(doc.createTextNode(image));
			root.appendChild(imgElement);
		}
		Element sectorsElement = doc.createElement("sectors");
		root.appendChild(sectorsElement);
		for (Sector sector:sectors) {
			Element sectorElement = sector.printXML(doc);
			sectorsElement.appendChild(sectorElement);
		}
	}


	@Override
	public int compareTo(Crag o) {
		// Orders by name alone, so both crags need a non-null name.
		return name.compareTo(o.name);
	}


	public void addImage(String img) {
		images.add(img);
		
	}


	public List<String> getImages() {
		return images;
	}

	public BasicCragInfo getBasicCragInfo() {
		return basicCragInfo;
	}

	public void setBasicCragInfo(BasicCragInfo basicCragInfo) {
		this.basicCragInfo = basicCragInfo;
	}
}
