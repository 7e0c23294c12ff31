/*
 * Taps through the screens behind the crag list under Robolectric. Before each test the
 * stubs/server crags are stored and MainActivity starts with the EULA accepted. Tests then click
 * cards, menu items and views, and Steps.started checks the class of the next activity and starts
 * it from that intent, so each screen is built as Android would build it. Assertions read the
 * texts and visibilities of laid-out rows.
 */
package cc.renretia.android.guideBookLib.ui;

import static cc.renretia.android.guideBookLib.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import cc.renretia.android.guideBookLib.R;
import cc.renretia.android.robolectric.StandInMap;
import cc.renretia.lib.climbLib.ClimbProperties;
import cc.renretia.lib.climbLib.Crag;

import com.github.chrisbanes.photoview.PhotoView;
import com.synnapps.carouselview.CarouselView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

import java.util.Set;

/**
 * The screens behind the crag list: crag, sector, image zoom and icon legend. A tall screen, so
 * that every route of a sector is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CragScreensTest {

  private MainActivity main;

  @Before
  public void start() throws Exception {
    // The crags are stored before the start, so the crag list has rows to tap.
    storeCrags(RuntimeEnvironment.getApplication());
    main = startAccepted().get();
  }

  /** Taps the crag or sector card with the given name, and starts the activity that it opens. */
  static <T extends Activity> T openCard(Activity from, RecyclerView cards, String name, Class<T> type) {
    // Only attached child views are searched, so the card must be laid out; rows that are off
    // screen are not found.
    for (int i = 0; i < cards.getChildCount(); i++) {
      if (name.equals(text(cards.getChildAt(i), R.id.crag_name))) {
        // The click goes to the row's card_view, not to the row view itself.
        cards.getChildAt(i).findViewById(R.id.card_view).performClick();
        idle();
        return started(from, type);
      }
    }
    // No laid-out row with that name fails the test here rather than in a later step.
    throw new AssertionError("No card " + name);
  }

  private CragInfoActivity openCrag(String name) {
    return openCard(main, cragList(main), name, CragInfoActivity.class);
  }

  @Test
  public void cragScreenShowsSectorsAndInfo() {
    CragInfoActivity crag = openCrag("Hammeren");
    assertEquals("Hammeren", crag.getSupportActionBar().getTitle());
    RecyclerView sectors = crag.findViewById(R.id.lstCrags);
    assertEquals(2, sectors.getAdapter().getItemCount());
    // Nordvæggen has four routes, split 2, 1, 1 and 0 across easy, medium, hard and tough.
    View first = sectors.getChildAt(0);
    assertEquals("Nordvæggen", text(first, R.id.crag_name));
    // The route without a grade counts as easy
    assertEquals("2", text(first, R.id.no_easy));
    assertEquals("1", text(first, R.id.no_medium));
    assertEquals("1", text(first, R.id.no_hard));
    assertEquals("0", text(first, R.id.no_tough));

    // Switches to the info view; idling runs what the click queued on the main looper before the
    // texts are read.
    crag.findViewById(R.id.navigation_info).performClick();
    idle();
    assertEquals("Granitklipper på Bornholms nordspids med udsigt over havet.", text(crag.getWindow().getDecorView(), R.id.crag_description));
    assertEquals("Parkering ved Hammerhavn, 15 minutters gang.", text(crag.getWindow().getDecorView(), R.id.crag_access));
    // Hammeren has restrictions, so their text is visible and starts with them.
    assertEquals(View.VISIBLE, crag.findViewById(R.id.txtAccess).getVisibility());
    assertTrue(text(crag.getWindow().getDecorView(), R.id.txtAccess).startsWith("Ingen klatring"));

    // The home button finishes the activity.
    shadowOf(crag).clickMenuItem(android.R.id.home);
    assertTrue(crag.isFinishing());

    // No restrictions: neither they nor their header show
    CragInfoActivity other = openCrag("Ekkodalen");
    other.findViewById(R.id.navigation_info).performClick();
    idle();
    assertEquals(View.GONE, other.findViewById(R.id.txtAccess).getVisibility());
    assertEquals(View.GONE, other.findViewById(R.id.txtAccessHeader).getVisibility());
  }

  @Test
  public void cragMenuNavigatesToTheParkingAndShowsTheCragOnTheMap() {
    CragInfoActivity crag = openCrag("Hammeren");
    // The menu is built on a RoboMenu to see which items the activity adds.
    Menu menu = new RoboMenu(crag);
    crag.onCreateOptionsMenu(menu);
    assertNotNull(menu.findItem(R.id.mnu_navigate));

    shadowOf(crag).clickMenuItem(R.id.mnu_navigate);
    Intent navigate = shadowOf(crag).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, navigate.getAction());
    // The view intent's destination is Hammeren's parking position, 55.2833,14.7667.
    assertEquals("http://maps.google.com/maps?daddr=55.2833,14.7667", navigate.getDataString());

    shadowOf(crag).clickMenuItem(R.id.mnu_show_on_map);
    MapActivity map = started(crag, MapActivity.class);
    // The crag reaches MapActivity as a Serializable in the CRAG extra.
    assertEquals("Hammeren", ((Crag) map.getIntent().getSerializableExtra("CRAG")).getName());
    // The crag's marker alone, at zoom 11
    StandInMap shown = mapOf(map.getSupportFragmentManager().findFragmentById(android.R.id.content));
    // Each marker reads as its title plus latitude and longitude to four decimals.
    assertEquals(Set.of("Hammeren 55.2833 14.7667"), markers(shown));
    assertEquals(11, shown.getGoogleMap().getCameraPosition().zoom, 0);

    // Without parking coordinates there is no crag menu
    CragInfoActivity vang = openCrag("Vang");
    menu = new RoboMenu(vang);
    vang.onCreateOptionsMenu(menu);
    // Vang has no parking coordinates, so the activity adds no items at all.
    assertEquals(0, menu.size());
  }

  @Test
  public void sectorScreenShowsImagesAndRoutesAndZoomsAnImage() {
    CragInfoActivity crag = openCrag("Hammeren");
    SectorViewActivity sector = openCard(crag, crag.findViewById(R.id.lstCrags), "Nordvæggen", SectorViewActivity.class);
    assertEquals("Nordvæggen", sector.getSupportActionBar().getTitle());

    RecyclerView routes = sector.findViewById(R.id.route_list);
    // All four routes are laid out, which the 1000dp screen makes room for.
    assertEquals(4, routes.getChildCount());
    View first = routes.getChildAt(0);
    // The row title joins the route number and name with a space.
    assertEquals("1 Solstrejf", text(first, R.id.route_name));
    assertEquals("4a", text(first, R.id.route_grade));
    assertEquals("12m", text(first, R.id.route_length));
    assertEquals("Første rute på væggen.", text(first, R.id.route_history));
    assertEquals("A. Hansen, 1985", text(first, R.id.route_ascent));
    assertEquals(3, ((LinearLayout) first.findViewById(R.id.route_icons)).getChildCount());
    View second = routes.getChildAt(1);
    // The second route has a description but no history; the third has neither.
    assertEquals(View.VISIBLE, second.findViewById(R.id.route_description).getVisibility());
    assertEquals(View.GONE, second.findViewById(R.id.route_history).getVisibility());
    View third = routes.getChildAt(2);
    assertEquals("5(6-)", text(third, R.id.route_grade));
    assertEquals(View.GONE, third.findViewById(R.id.route_description).getVisibility());
    // A row that showed neither, recycled for the first route, shows its description and history
    ((RouteListAdapter) routes.getAdapter()).onBindViewHolder((RouteView) routes.getChildViewHolder(third), 0);
    assertEquals(View.VISIBLE, third.findViewById(R.id.route_description).getVisibility());
    assertEquals(View.VISIBLE, third.findViewById(R.id.route_history).getVisibility());
    assertEquals("4 Projektet", text(routes.getChildAt(3), R.id.route_name));
    // The ungraded route shows an empty grade.
    assertEquals("", text(routes.getChildAt(3), R.id.route_grade));

    // A route's icons open the legend
    first.findViewById(R.id.route_icons).performClick();
    // started fails unless the icon row's click opened IconList.
    started(sector, IconList.class);

    CarouselView carousel = sector.findViewById(R.id.image_carousel);
    // The carousel holds the sector's single image.
    assertEquals(1, carousel.getAdapter().getCount());
    carousel.getChildAt(0).performClick();
    ImageViewZoom zoom = started(sector, ImageViewZoom.class);
    // The IMAGE extra carries the file path of the sector image.
    assertTrue(zoom.getIntent().getStringExtra("IMAGE").endsWith("hammeren_nord.png"));
    // A drawable means PhotoView could load the file from that path.
    assertNotNull(((PhotoView) zoom.findViewById(R.id.photo_view)).getDrawable());
  }

  @Test
  public void iconLegendExplainsEveryIcon() {
    shadowOf(main).clickMenuItem(R.id.menu_symbol);
    IconList legend = started(main, IconList.class);
    ListAdapter icons = legend.getListAdapter();
    // There is one row per ClimbProperties value, compared in enum order.
    assertEquals(ClimbProperties.values().length, icons.getCount());
    for (int i = 0; i < icons.getCount(); i++) {
      // getView with a null convertView builds a fresh row for each position.
      View row = icons.getView(i, null, legend.getListView());
      assertEquals(ClimbProperties.values()[i].getExplanation(), text(row, R.id.text));
      // The property's name is the failure message, so it names any icon without a drawable.
      assertNotNull(ClimbProperties.values()[i].getName(), ((ImageView) row.findViewById(R.id.icon)).getDrawable());
    }
  }
}
