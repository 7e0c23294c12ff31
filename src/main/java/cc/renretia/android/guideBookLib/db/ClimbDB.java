/*
 * Builds a Crag object graph from a crag XML document with Android SAX element listeners, then
 * counts the crag's routes per difficulty band. The listeners registered in parseCragXml pass data
 * through the cur* fields in nesting order. A sector start creates curSector and a fresh curRoutes
 * list, and a route start creates curRoute and curProps. A route end adds the route to curRoutes,
 * and a sector end attaches those routes and adds the sector to a local list, which is handed to
 * the crag when the root closes. Because this state lives in fields, one instance should parse
 * only one document at a time.
 */
package cc.renretia.android.guideBookLib.db;

import android.sax.Element;
import android.sax.ElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Log;
import android.util.Xml;

import cc.renretia.lib.climbLib.ClimbProperties;
import cc.renretia.lib.climbLib.Crag;
import cc.renretia.lib.climbLib.Grade;
import cc.renretia.lib.climbLib.Route;
import cc.renretia.lib.climbLib.Sector;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ClimbDB {

	/**
	 * Parse state shared by the listeners and PropertiesHandler; each field is replaced when its
	 * element starts, and then read by its child elements and its end listener.
	 */
	private Vector<ClimbProperties> curProps;
	private Route curRoute;
	private Vector<Route> curRoutes;
	private Sector curSector;

	public ClimbDB() {
	}

	/**
	 * Sector image names are resolved against dataDir into absolute paths, while crag-level images
	 * are kept exactly as written; the returned crag carries a BasicCragInfo with the route
	 * counts.
	 */
	public Crag parseCragXml(final Reader input, final File dataDir)
			throws IOException, SAXException {
	    
	    final Crag crag = new Crag();
	    // The parking object exists from the start, but it is attached to the crag only when a
	    // parking element's text ends.
	    final Crag.Parking parking = crag.new Parking();
        final List<Sector> sectors = new ArrayList<Sector>();
		RootElement root = new RootElement("crag");
		
		// Only sector elements under crag/sectors and route elements under such sectors are
		// handled; elements found elsewhere are ignored.
		Element sect = root.getChild("sectors").getChild("sector");
		Element route = sect.getChild("route");	

		// A single handler serves every route's prop elements, adding to whichever curProps
		// belongs to the route currently open.
		PropertiesHandler propHandler = new PropertiesHandler();
		
		root.setElementListener(new ElementListener() {
			@Override
			public void end() {
                // The sectors list is filled by the sector end listener and handed to the crag
                // only once the root element closes.
                crag.setSectors(sectors);
			}

			@Override
			public void start(Attributes attributes) {
                try {
                    // Names are URL-encoded in the XML and decoded as UTF-8; for example
                    // "Big%20Wall" or "Big+Wall" becomes "Big Wall", and the catch covers the
                    // checked exception for a charset every Java platform supports.
                    crag.setName(URLDecoder.decode(attributes.getValue("name"), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
				
				// These child listeners are registered while the root is starting, which is before
				// any child element is read, so they still apply to this document.
				root.getChild("description").setEndTextElementListener(
						new EndTextElementListener() {
							@Override
							public void end(String body) {
								crag.setDescription(body);
							}
						});
				
				root.getChild("restrictions").setEndTextElementListener(
						new EndTextElementListener() {
							@Override
							public void end(String body) {
								crag.setRestrictions(body);
							}
						});

				root.getChild("parking").setStartElementListener(
						new StartElementListener() {
				           public void start(Attributes attributes) {
				        	    String lat = attributes.getValue("lat");
				        	    String lon = attributes.getValue("lon");
				        	    // Coordinates are optional: lon is parsed only when lat is
				        	    // present, and unparseable numbers make Float.parseFloat throw
				        	    // NumberFormatException out of the parse.
				        	    if (lat != null) {
        				       		parking.setLat(Float.parseFloat(lat));
        				       		parking.setLon(Float.parseFloat(lon));
    				        	}
				           }
			            });
				
				root.getChild("parking").setEndTextElementListener(
						new EndTextElementListener() {
							@Override
							public void end(String body) {
								parking.setDescription(body);
			                    crag.setParking(parking);
							}
						});
				
				root.getChild("image").setEndTextElementListener(
				    new EndTextElementListener() {
		                @Override
		                public void end(String body) {
		                    // Stored as written, unlike sector images, which are resolved against
		                    // dataDir.
		                    crag.addImage(body);
		                }
		            });
			}
			
		});
		
		
		sect.setElementListener(new ElementListener() {
			@Override
			public void end() {
			    curSector.setRoutes(curRoutes);
			    sectors.add(curSector);				
			}

			@Override
			public void start(Attributes attributes) {
				// Each sector is linked to its parent crag and gets a new route list, so routes
				// from one sector never end up in the next.
				curSector = new Sector(crag);
				try {
                    curSector.setName(URLDecoder.decode(attributes
                            .getValue("name"), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
				curRoutes = new Vector<Route>();
			}
		});
		
		sect.getChild("image").setEndTextElementListener(
		        new EndTextElementListener() {
                    @Override
                    public void end(String body) {
                        // For example, with dataDir "/data/guide" and body "north.jpg" the stored
                        // path is "/data/guide/north.jpg".
                        curSector.addImage(new File(dataDir, body).getAbsolutePath());
                    }
		});
		
        sect.getChild("description").setEndTextElementListener(
            new EndTextElementListener() {
                @Override
                public void end(String body) {
                    curSector.setDescription(body);
                }
        });
		
		
		route.setElementListener(new ElementListener() {

			@Override
			public void end() {
				curRoute.setProps(curProps);
				curRoutes.add(curRoute);
			}

			@Override
			public void start(Attributes attributes) {
				curRoute = new Route();
				// Every route starts with an empty property list that PropertiesHandler fills from
				// the route's prop elements.
				curProps = new Vector<ClimbProperties>();
			    try {
		            curRoute.setName(URLDecoder.decode(attributes
	                        .getValue("name"), "UTF-8"));
			        curRoute.setFirstAscent(URLDecoder.decode(attributes.getValue("first"), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                
				curRoute.setNo(attributes.getValue("no")); // No escaping
															// needed
				/* Grade */
				String type = attributes.getValue("type");
				String grade = attributes.getValue("grade");
				String crux = attributes.getValue("crux");
				
				// If the grade attribute is absent, the route keeps no grade; if Grade.getGrade
				// rejects it, the failure is logged and parsing carries on with the route
				// ungraded.
				if (grade != null) { /* grade may be set to none.*/
				    try {
                        curRoute.setGrade(Grade.getGrade(type, grade, crux));
                      
				    } catch(IllegalArgumentException e) {
				        Log.e("GRADE PARSING", "Cannot parse grade for :" + type + " " + grade + " " + crux);
				    }
				}
				// The unit is appended to the raw attribute, so length="25" is stored as "25m".
				curRoute.setLength(attributes.getValue("length") + "m"); // No
				// escaping
				// needed
			}
		});
		
		
		route.getChild("prop").setEndTextElementListener(propHandler);
		
		route.getChild("description").setEndTextElementListener(
				new EndTextElementListener() {
					@Override
					public void end(String body) {
						curRoute.setDescription(body);
					}
				});
		
		route.getChild("history").setEndTextElementListener(
				new EndTextElementListener() {
					@Override
					public void end(String body) {
						curRoute.setHistory(body);
					}
				});

		// Xml.parse runs every listener above synchronously, so the counting below sees the
		// complete crag.
		Xml.parse(input, root.getContentHandler());
		
		int easy = 0;
		int medium = 0;
		int hard = 0;
		int tough = 0;
		
		// Each route is counted once, in the band of its difficulty; a crag with three EASY routes
		// and one HARD route gets counts easy=3, medium=0, hard=1, tough=0.
		for (Sector s: crag.getSectors()) {
			for (Route r: s.getRoutes()) {
				switch (r.getDifficulty()) {
				case EASY:
					++easy;
					break;
				case MEDIUM:
					++medium;
					break;
				case HARD:
					++hard;
					break;
				case TOUGH:
					++tough;
					break;
				}
			}
		}
		
		// The id is always 0 here.
		crag.setBasicCragInfo(new BasicCragInfo(0,easy,medium,hard,tough));
		
		return crag;
	}

	/**
	 * The file's directory becomes the base for sector image paths, and try-with-resources closes
	 * the reader even when parsing throws.
	 */
	public Crag parseCragXml(File f) throws FileNotFoundException, IOException, SAXException {
		// Read file
		try (FileReader inStream = new FileReader(f)) {
			return parseCragXml(inStream, f.getParentFile());
		}
	}

	/**
	 * Unknown property names, for which ClimbProperties.getProperty returns null, are dropped
	 * silently.
	 */
	private class PropertiesHandler implements EndTextElementListener {

		@Override
		public void end(String body) {
			ClimbProperties p = ClimbProperties.getProperty(body);
			if (p != null)
				curProps.add(p);
		}
	}

}
