/*
 * Parses hammeren.xml from SERVER_DIR and hosts a SectorView in a plain Activity whose intent
 * carries the first sector under "SECTOR". A SectorListAdapter over all of the crag's sectors is
 * then set on it. The test checks the header's description and image and one sector row's route
 * counts by band. Clicking the image must start ImageViewZoom with that image under "IMAGE".
 */
package cc.renretia.android.guideBookLib.ui;

import static cc.renretia.android.guideBookLib.Steps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cc.renretia.android.guideBookLib.R;
import cc.renretia.android.guideBookLib.db.ClimbDB;
import cc.renretia.lib.climbLib.Crag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * SectorView and SectorListAdapter, which no screen uses, hosted together: the sector's description
 * and images over its crag's sector rows.
 */
@RunWith(RobolectricTestRunner.class)
public class SectorComponentsTest {

  @Test
  public void sectorViewShowsTheSectorOverSectorRows() throws Exception {
    startAccepted();
    Crag crag = new ClimbDB().parseCragXml(new File(SERVER_DIR, "hammeren.xml"));
    Activity host = Robolectric.buildActivity(Activity.class,
        new Intent().putExtra("SECTOR", crag.getSectors().get(0))).setup().get();
    SectorView sectorView = new SectorView();
    // commitNow attaches the fragment at once, so its list view exists before setListAdapter.
    host.getFragmentManager().beginTransaction().add(android.R.id.content, sectorView).commitNow();
    sectorView.setListAdapter(new SectorListAdapter(host, R.layout.crag_info_item, crag.getSectors()));
    idle();

    ListView list = sectorView.getListView();
    // Child 0 is the header that holds the description and images; the sector rows follow it, and
    // child 2 is Sydvæggen's.
    View header = list.getChildAt(0);
    assertEquals("Fast granit, sol hele dagen.", text(header, R.id.sector_description));
    LinearLayout images = header.findViewById(R.id.sector_image);
    assertEquals(1, images.getChildCount());

    View sydvaeggen = list.getChildAt(2);
    assertEquals("Sydvæggen", text(sydvaeggen, R.id.txtName));
    assertEquals("1", text(sydvaeggen, R.id.txtEasyBottom));
    assertEquals("1", text(sydvaeggen, R.id.txtMedium));
    assertEquals("0", text(sydvaeggen, R.id.txtHard));
    assertEquals("1", text(sydvaeggen, R.id.txtTough));

    // Clicking the first image starts ImageViewZoom with the sector's first image path.
    images.getChildAt(0).performClick();
    ImageViewZoom zoom = started(host, ImageViewZoom.class);
    assertEquals(crag.getSectors().get(0).getImages().get(0), zoom.getIntent().getStringExtra("IMAGE"));
  }
}
