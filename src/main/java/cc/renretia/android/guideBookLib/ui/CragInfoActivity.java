/*
 * Detail screen for one crag, with a bottom navigation that switches between an info fragment and
 * a sector list fragment. onCreate first loads the crag from the database using the launching
 * intent, then builds both fragments from it and starts on sectors. The options menu offers
 * navigation to the crag's parking in Google Maps and a map view of the crag. It is only inflated
 * when the parking latitude is non-zero.
 */
package cc.renretia.android.guideBookLib.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import cc.renretia.android.guideBookLib.R;
import cc.renretia.android.guideBookLib.db.ClimbDBAdapter;
import cc.renretia.lib.climbLib.Crag;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class CragInfoActivity extends AppCompatActivity {

  private CragInfo cragInfo;
  private Crag curCrag;
  private SectorList sectorList;
  /**
   * Tabs map to the two fragments built in onCreate. Any other item returns false, so the
   * navigation view does not mark it selected.
   */
  private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
      = item -> {
        int itemId = item.getItemId();
        if (itemId == R.id.navigation_info) {
          loadFragment(cragInfo);
          return true;
        }
        if (itemId == R.id.navigation_sectors) {
          loadFragment(sectorList);
          return true;
        }
        return false;
      };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_crag_info);

    // The crag must be loaded before the title and the fragments below can use it.
    initializeCrag();

    BottomNavigationView navigation = findViewById(R.id.navigation);
    navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(curCrag.getName());

    cragInfo = CragInfo.newInstance(curCrag);
    sectorList = SectorList.newInstance(curCrag);
    loadFragment(sectorList);
    navigation.setSelectedItemId(R.id.navigation_sectors);
  }

  private void initializeCrag() {

    // A zero id, which is also the default when the extra is absent, switches to lookup by name.
    // CragCard launches this screen with only CRAG_NAME, so it takes that path.
    long cragId = getIntent().getLongExtra("CRAG", 0);

    ClimbDBAdapter db = new ClimbDBAdapter(this);
    db.open();
    if (cragId == 0) {
      curCrag = db.getCrag(getIntent().getStringExtra("CRAG_NAME"));
    } else {
      curCrag = db.getCrag(cragId);
    }
    db.close();

    // If the crag is found by neither key, creation stops with an exception instead of showing an
    // empty screen.
    if (curCrag == null) {
      throw new IllegalArgumentException("Missing crag");
    }
  }

  private boolean loadFragment(Fragment fragment) {
    // A null fragment is refused with false instead of starting a transaction.
    if (fragment != null) {
      getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
      return true;
    }
    return false;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {

    if (item.getItemId() == android.R.id.home) {

      finish();
      return true;
    }
    if (item.getItemId() == R.id.mnu_navigate) {
      Intent intent = new Intent(Intent.ACTION_VIEW,
          Uri.parse("http://maps.google.com/maps?daddr=" + curCrag.getParking().getLat() + ","
              + curCrag.getParking().getLon()));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
      startActivity(intent);
      return true;
    } else if (item.getItemId() == R.id.mnu_show_on_map) {
      Intent intent = new Intent(this, MapActivity.class);
      intent.putExtra("CRAG", curCrag);
      startActivity(intent);
      return true;
    }
    return false;
  }

  /* Creates the menu items */
  @Override public boolean onCreateOptionsMenu(Menu menu) {

    if (curCrag.getParking().getLat() != 0) getMenuInflater().inflate(R.menu.crag_menu, menu);
    return true;
  }
}
