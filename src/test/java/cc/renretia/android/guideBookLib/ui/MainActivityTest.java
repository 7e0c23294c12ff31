package cc.renretia.android.guideBookLib.ui;

import static cc.renretia.android.guideBookLib.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;


import cc.renretia.android.guideBookLib.R;
import cc.renretia.android.robolectric.StandInMap;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Before
  public void storeGuide() throws Exception {
    // Runs before every test, so each test starts from the same stored crags; once the licence is
    // accepted, the list counts three of them.
    storeCrags(RuntimeEnvironment.getApplication());
  }

  /**
   * Reads a text field of the list child at position; getChildAt counts laid-out children, so
   * position only reaches cards that are on screen.
   */
  static String cardText(MainActivity main, int position, int id) {
    return text(cragList(main).getChildAt(position), id);
  }

  /** The options menu as the activity makes and prepares it. */
  static StandInMap map(MainActivity main) {
    // Finds the map fragment by its id and takes the StandInMap behind it with mapOf; that map is
    // null until the fragment has called getMapAsync.
    return mapOf(main.getSupportFragmentManager().findFragmentById(R.id.fragMap));
  }

  /**
   * Returns the first marker whose title equals title exactly; an AssertionError makes a missing
   * marker fail the test as an assertion.
   */
  static Marker marker(StandInMap map, String title) {
    for (Marker m : map.getMarkers()) {
      if (m.getTitle().equals(title)) {
        return m;
      }
    }
    throw new AssertionError("No marker " + title);
  }

  /**
   * Calls create and then prepare, the order the framework uses, so the items carry whatever
   * visibility each step sets.
   */
  static Menu optionsMenu(MainActivity main) {
    Menu menu = new RoboMenu(main);
    main.onCreateOptionsMenu(menu);
    main.onPrepareOptionsMenu(menu);
    return menu;
  }

  @Test
  public void eulaAcceptedLoadsTheDataAndIsNotAskedAgain() {
    // setup takes the activity through create, start and resume: the licence dialog is showing and
    // the list is still empty.
    ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
    RecyclerView list = cragList(first.get());
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertEquals(0, list.getAdapter().getItemCount());

    // Accepting closes the dialog and fills the list with three cards.
    clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertEquals(3, list.getAdapter().getItemCount());
    // The first activity is torn down so that the second build is a fresh start.
    first.pause().stop().destroy();

    MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
    // getLatestDialog still returns the first, dismissed dialog unless a new one was shown, so
    // false here means no second licence dialog.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertEquals(3, cragList(later).getAdapter().getItemCount());
  }

  @Test
  public void eulaDeclinedClosesTheApp() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
    assertTrue(main.isFinishing());
  }

  @Test
  public void cragCardsShowCountsAndSortAgain() {
    MainActivity main = startAccepted().get();
    // Sorted by the number of medium routes at first
    assertEquals("Vang", cardText(main, 0, R.id.crag_name));
    assertEquals("3", cardText(main, 0, R.id.no_easy));
    assertEquals("3", cardText(main, 0, R.id.no_medium));
    assertEquals("0", cardText(main, 0, R.id.no_hard));
    assertEquals("0", cardText(main, 0, R.id.no_tough));
    // Ekkodalen is the last of the three cards, position 2, and it has the two tough routes.
    assertEquals("Ekkodalen", cardText(main, 2, R.id.crag_name));
    assertEquals("2", cardText(main, 2, R.id.no_tough));

    // Picking entry 0 of the sort dialog reverses these three crags; idle runs before the cards
    // are read again.
    shadowOf(main).clickMenuItem(R.id.mnu_sort_items);
    AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
    shadowOf(sort.getListView()).performItemClick(0);
    idle();
    assertFalse(sort.isShowing());
    assertEquals("Ekkodalen", cardText(main, 0, R.id.crag_name));
    assertEquals("Vang", cardText(main, 2, R.id.crag_name));
  }

  @Test
  public void phoneSwitchesBetweenMapAndListAndKeepsTheChoice() {
    ActivityController<MainActivity> first = startAccepted();
    MainActivity main = first.get();
    View map = main.findViewById(R.id.fragMap);
    // A phone (no qualifiers) starts with the map hidden, and the menu offers only showMap.
    assertEquals(View.GONE, map.getVisibility());
    Menu menu = optionsMenu(main);
    assertFalse(menu.findItem(R.id.menu_showList).isVisible());
    assertTrue(menu.findItem(R.id.menu_showMap).isVisible());

    // Showing the map hides the list.
    shadowOf(main).clickMenuItem(R.id.menu_showMap);
    assertEquals(View.VISIBLE, map.getVisibility());
    assertEquals(View.GONE, main.findViewById(R.id.fragList).getVisibility());
    first.pause().stop().destroy();

    // The new activity opens on the map, so the choice was kept; the menu now offers only
    // showList.
    MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals(View.VISIBLE, later.findViewById(R.id.fragMap).getVisibility());
    assertEquals(View.GONE, later.findViewById(R.id.fragList).getVisibility());
    menu = optionsMenu(later);
    assertTrue(menu.findItem(R.id.menu_showList).isVisible());
    assertFalse(menu.findItem(R.id.menu_showMap).isVisible());
  }

  @Test
  public void mapShowsTheCragsAtTheirParkingAndOpensACrag() {
    MainActivity main = startAccepted().get();
    shadowOf(main).clickMenuItem(R.id.menu_showMap);
    StandInMap map = map(main);
    // Vang has no parking coordinates
    assertEquals(Set.of("Hammeren 55.2833 14.7667", "Ekkodalen 55.1050 14.8840"), markers(map));
    // The camera starts at the map_lat, map_lon and map_zoom resources; the 1e-4 tolerance covers
    // comparing float strings with doubles, while the zoom must match exactly.
    CameraPosition camera = map.getGoogleMap().getCameraPosition();
    assertEquals(Float.parseFloat(main.getString(R.string.map_lat)), camera.target.latitude, 1e-4);
    assertEquals(Float.parseFloat(main.getString(R.string.map_lon)), camera.target.longitude, 1e-4);
    assertEquals(Integer.parseInt(main.getString(R.string.map_zoom)), camera.zoom, 0);

    assertEquals(1, map.getGoogleMap().getMapType());
    for (int type : new int[] {2, 3, 4, 1}) {
      main.findViewById(R.id.btnMapSelect).performClick();
      assertEquals(type, map.getGoogleMap().getMapType());
    }

    // On a phone the info window counts the crag's routes, and a tap opens the crag
    map.tapMarker(marker(map, "Hammeren"));
    // getInfoWindow returns the app adapter's own window, or else its contents view.
    View window = map.getInfoWindow();
    assertEquals("Hammeren", text(window, R.id.txtTitle));
    // Hammeren's routes by band are 3 easy, 2 medium, 1 hard and 1 tough.
    assertEquals("3", text(window, R.id.txtEasyBottom));
    assertEquals("2", text(window, R.id.txtMedium));
    assertEquals("1", text(window, R.id.txtHard));
    assertEquals("1", text(window, R.id.txtTough));
    // Tapping the window starts CragInfoActivity with the crag's name as its title.
    map.tapInfoWindow();
    assertEquals("Hammeren", started(main, CragInfoActivity.class).getSupportActionBar().getTitle());
  }

  /**
   * The sw600dp qualifier selects the tablet layout: map and list are both visible and neither
   * switch item is visible.
   */
  @Test
  @Config(qualifiers = "sw600dp")
  public void tabletShowsMapAndListWithoutTheSwitch() {
    MainActivity main = startAccepted().get();
    assertEquals(View.VISIBLE, main.findViewById(R.id.fragMap).getVisibility());
    assertEquals(View.VISIBLE, main.findViewById(R.id.fragList).getVisibility());
    assertEquals(3, cragList(main).getAdapter().getItemCount());
    Menu menu = optionsMenu(main);
    assertFalse(menu.findItem(R.id.menu_showList).isVisible());
    assertFalse(menu.findItem(R.id.menu_showMap).isVisible());

    // On a tablet the info window shows the crag's name, and a tap asks the maps app for directions
    StandInMap map = map(main);
    Marker ekkodalen = marker(map, "Ekkodalen");
    map.tapMarker(ekkodalen);
    View window = map.getInfoWindow();
    assertEquals("Ekkodalen", text(window, R.id.txtTitle));
    // The tablet's window has no route counts.
    assertNull(window.findViewById(R.id.txtEasyBottom));
    map.tapInfoWindow();
    // The directions intent names the maps package, and its daddr is the marker's latitude and
    // longitude as Java prints doubles.
    Intent directions = shadowOf(main).getNextStartedActivity();
    assertEquals("com.google.android.apps.maps", directions.getComponent().getPackageName());
    assertEquals("http://maps.google.com/maps?daddr=" + ekkodalen.getPosition().latitude + ","
        + ekkodalen.getPosition().longitude, directions.getDataString());
  }
}
