/*
 * Checks ClimbDB's crag XML parsing and ClimbDBAdapter's storage under Robolectric, each test
 * running after MainActivity starts with the EULA accepted. One test builds a crag in memory,
 * writes it with printXML through a DOM Transformer to a temporary file and parses it back field
 * by field. The other stores the stubs/server crags, reads one by name, counts crags with parking
 * coordinates and builds a Tick on a route.
 */
package cc.renretia.android.guideBookLib.db;

import static cc.renretia.android.guideBookLib.Steps.*;
import static org.junit.Assert.*;

import android.database.Cursor;

import cc.renretia.lib.climbLib.ClimbProperties;
import cc.renretia.lib.climbLib.Crag;
import cc.renretia.lib.climbLib.Grade;
import cc.renretia.lib.climbLib.Route;
import cc.renretia.lib.climbLib.Sector;
import cc.renretia.lib.climbLib.Tick;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

@RunWith(RobolectricTestRunner.class)
public class ClimbDBTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Before
  public void acceptEula() {
    startAccepted();
  }

  @Test
  public void cragWrittenWithPrintXmlReadsBack() throws Exception {
    Crag crag = new Crag();
    crag.setName("Nye Sten");
    crag.setDescription("Ny klippe.");
    crag.setRestrictions("Kun i weekender.");
    // Parking is an inner class of Crag, so it is created through the crag instance.
    Crag.Parking parking = crag.new Parking();
    parking.setLat(55.5f);
    parking.setLon(12.25f);
    parking.setDescription("Ved vejen.");
    crag.setParking(parking);
    crag.addImage("nye.png");
    // Sector and Route take their parent in the constructor, but each is still added to it
    // explicitly.
    Sector sector = new Sector(crag);
    sector.setName("Væggen");
    sector.setDescription("Mod syd.");
    sector.addImage("vaeg.png");
    Route crack = new Route(sector);
    crack.setNo("1");
    crack.setName("Revnen");
    crack.setFirstAscent("S. Sten, 2020");
    crack.setLength("15");
    // A type, a grade and a second grade, which reads back as 5(6-).
    crack.setGrade(Grade.getGrade("Friklatring", "5", "6-"));
    crack.addProperty(ClimbProperties.CRACK);
    crack.addProperty(ClimbProperties.GOOD_PRO);
    crack.setDescription("Følg revnen.");
    crack.setHistory("Renset 2019.");
    sector.addRoute(crack);
    Route block = new Route(sector);
    block.setNo("2");
    block.setName("Blokken");
    block.setLength("4");
    // A boulder grade with no second part reads back as plain 6a+.
    block.setGrade(Grade.getGrade("Bouldering", "6a+", null));
    sector.addRoute(block);
    crag.addSector(sector);

    Document doc = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder().newDocument();
    crag.printXML(doc);
    File file = folder.newFile("nye.xml");
    // A Transformer with no stylesheet copies the DOM to the file as XML.
    TransformerFactory.newDefaultInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(file));

    Crag read = new ClimbDB().parseCragXml(file);
    assertEquals("Nye Sten", read.getName());
    assertEquals("Ny klippe.", read.getDescription());
    assertEquals("Kun i weekender.", read.getRestrictions());
    assertEquals(55.5f, read.getParking().getLat(), 0);
    assertEquals(12.25f, read.getParking().getLon(), 0);
    assertEquals("Ved vejen.", read.getParking().getDescription());
    assertEquals(Collections.singletonList("nye.png"), read.getImages());
    Sector readSector = read.getSectors().get(0);
    assertEquals("Væggen", readSector.getName());
    assertEquals("Mod syd.", readSector.getDescription());
    // Sector images lie beside the crag file
    assertEquals(Collections.singletonList(new File(folder.getRoot(), "vaeg.png").getAbsolutePath()), readSector.getImages());
    Route readCrack = readSector.getRoutes().get(0);
    assertEquals("1", readCrack.getNo());
    assertEquals("Revnen", readCrack.getName());
    assertEquals("S. Sten, 2020", readCrack.getFirstAscent());
    // The length is written as 15 and read back with its unit, 15m.
    assertEquals("15m", readCrack.getLength());
    assertEquals("Friklatring", readCrack.getGrade().getType());
    assertEquals("5(6-)", readCrack.getGradeText());
    // Properties read back in the order they were added.
    assertEquals(Arrays.asList(ClimbProperties.CRACK, ClimbProperties.GOOD_PRO), readCrack.getProps());
    assertEquals("Følg revnen.", readCrack.getDescription());
    assertEquals("Renset 2019.", readCrack.getHistory());
    assertEquals("6a+", readSector.getRoutes().get(1).getGradeText());

    // In the difficulty bands the 5(6-) route counts as medium and the 6a+ boulder as tough, which
    // leaves easy and hard at 0.
    BasicCragInfo counts = read.getBasicCragInfo();
    assertEquals(0, counts.getEasy());
    assertEquals(1, counts.getMedium());
    assertEquals(0, counts.getHard());
    assertEquals(1, counts.getTough());
  }

  @Test
  public void storedCragReadsBackAndItsRoutesCanBeTicked() throws Exception {
    // Fills the database from the XML in stubs/server.
    storeCrags(RuntimeEnvironment.getApplication());
    ClimbDBAdapter db = new ClimbDBAdapter(RuntimeEnvironment.getApplication());
    db.open();
    Crag crag = db.getCrag("Hammeren");
    // A name that isn't stored gives null, not an exception.
    assertNull(db.getCrag("Ingen"));

    assertEquals("Ingen klatring 1. marts til 15. juli, af hensyn til ynglende fugle.", crag.getRestrictions());
    assertEquals(Collections.singletonList("hammeren.png"), crag.getImages());
    assertEquals(3, crag.getBasicCragInfo().getEasy());
    Sector sector = crag.getSectors().get(0);
    assertEquals("Nordvæggen", sector.getName());
    // As in the parsed file, the sector image becomes an absolute path beside the crag XML, while
    // the crag's own image keeps its relative name.
    assertEquals(Collections.singletonList(new File(SERVER_DIR, "hammeren_nord.png").getAbsolutePath()), sector.getImages());
    Route route = sector.getRoutes().get(2);
    assertEquals("Fyrtårnet", route.getName());
    assertEquals("5(6-)", route.getGradeText());
    assertEquals(Arrays.asList(ClimbProperties.CRACK, ClimbProperties.STD_EQUIP), route.getProps());
    // Graded "none": stored and read back without a grade
    assertNull(sector.getRoutes().get(3).getGrade());

    // Only crags with parking coordinates are put on the map
    Cursor parking = db.getCragParkingInfo();
    // Two of the stored crags have parking coordinates; the cursor is closed before the database.
    assertEquals(2, parking.getCount());
    parking.close();
    db.close();

    Date when = new Date();
    // Tick takes the route name, grade text, sector and crag from the route, and keeps the route
    // object itself.
    Tick tick = new Tick(route, Tick.Style.REDPOINT, when, "Flot");
    assertEquals("Fyrtårnet", tick.getRouteName());
    assertEquals("5(6-)", tick.getGrade());
    assertEquals("Nordvæggen", tick.getSector());
    assertEquals("Hammeren", tick.getCrag());
    // The style prints as Redpoint, not as the constant's name.
    assertEquals("Redpoint", tick.getStyle().toString());
    assertSame(route, tick.getRoute());
  }
}
