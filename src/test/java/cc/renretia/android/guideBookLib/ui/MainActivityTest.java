package cc.renretia.android.guideBookLib.ui;

import static cc.renretia.android.guideBookLib.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;


import cc.renretia.android.guideBookLib.R;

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

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Before
  public void storeGuide() throws Exception {
    storeCrags(RuntimeEnvironment.getApplication());
  }

  static String cardText(MainActivity main, int position, int id) {
    return text(cragList(main).getChildAt(position), id);
  }

  /** The options menu as the activity makes and prepares it. */
  static Menu optionsMenu(MainActivity main) {
    Menu menu = new RoboMenu(main);
    main.onCreateOptionsMenu(menu);
    main.onPrepareOptionsMenu(menu);
    return menu;
  }

  @Test
  public void eulaAcceptedLoadsTheDataAndIsNotAskedAgain() {
    ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
    RecyclerView list = cragList(first.get());
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertEquals(0, list.getAdapter().getItemCount());

    clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertEquals(3, list.getAdapter().getItemCount());
    first.pause().stop().destroy();

    MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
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
    assertEquals("Ekkodalen", cardText(main, 2, R.id.crag_name));
    assertEquals("2", cardText(main, 2, R.id.no_tough));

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
    assertEquals(View.GONE, map.getVisibility());
    Menu menu = optionsMenu(main);
    assertFalse(menu.findItem(R.id.menu_showList).isVisible());
    assertTrue(menu.findItem(R.id.menu_showMap).isVisible());

    shadowOf(main).clickMenuItem(R.id.menu_showMap);
    assertEquals(View.VISIBLE, map.getVisibility());
    assertEquals(View.GONE, main.findViewById(R.id.fragList).getVisibility());
    first.pause().stop().destroy();

    MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals(View.VISIBLE, later.findViewById(R.id.fragMap).getVisibility());
    assertEquals(View.GONE, later.findViewById(R.id.fragList).getVisibility());
    menu = optionsMenu(later);
    assertTrue(menu.findItem(R.id.menu_showList).isVisible());
    assertFalse(menu.findItem(R.id.menu_showMap).isVisible());
  }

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
  }
}
