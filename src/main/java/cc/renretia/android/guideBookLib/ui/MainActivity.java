package cc.renretia.android.guideBookLib.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cc.renretia.android.guideBookLib.R;
import cc.renretia.android.guideBookLib.dataUpdate.ScheduleUsingJobScheduler;
import cc.renretia.android.guideBookLib.dataUpdate.UpdateService;
import cc.renretia.android.guideBookLib.db.ClimbDBAdapter;
import cc.renretia.lib.climbLib.Crag;

/**
 * Main activity working as controller between views and data, both for tablets
 * and smartphones
 */
public class MainActivity extends AppCompatActivity implements CragMapView.CragMapListener {

  static final String PREF_LIST_ON_START = "show_list_on_start";

  static final int PREFS_REQ_CODE = 1;

  private boolean tablet = false;

  protected CragSort cragSort = CragSort.MEDIUM;

  private ClimbDBAdapter dbAdapter;

  private Cursor crags;

  // Map or list depending on what should show first
  private boolean showListOnStart;

  private SharedPreferences prefs;

  private CragMapView mapView;

  private CragList cragView;

  private ProgressDialog updateDlg;

  private AlertDialog sortDialog;

  public enum CragSort {
    ALPHABETICAL, EASY, MEDIUM, HARD, TOUGH
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Set up preferences and UI
    prefs = PreferenceManager.getDefaultSharedPreferences(this);
    setContentView(R.layout.main);

    // Check if we have to draw a tablet view (both to the right and the left)
    View frgCont = findViewById(R.id.main_frag_cont);
    mapView = (CragMapView) getSupportFragmentManager().findFragmentById(R.id.fragMap);
    cragView = (CragList) getSupportFragmentManager().findFragmentById(R.id.fragList);
    if(frgCont.getTag().equals("tablet")) {
      // We do actually have to draw a tablet view - set tablet to true
      tablet = true;
    } else {
      // No tablet - check what view (map or list) we show on start
      tablet = false;
      showListOnStart = prefs.getBoolean(PREF_LIST_ON_START, true);
    }
    mapView.setTabletMode(tablet);
    cragView.setTabletMode(tablet);
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Make sure the viewed view - either map or list - actually is the one shown
    if(!tablet) {
      if (!showListOnStart) {
        mapView.getView().setVisibility(View.VISIBLE);
        cragView.getView().setVisibility(View.GONE);
      } else {
        mapView.getView().setVisibility(View.GONE);
        cragView.getView().setVisibility(View.VISIBLE);
      }
    }

    new SimpleEula(this, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadData();
      }
    }).show();

  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // The update goes on without this screen; its dialog goes with the screen
    if (updateDlg != null) {
      updateDlg.dismiss();
    }

    try {
      // Store current list or map current state in the prefs
      SharedPreferences.Editor e = prefs.edit();
      e.putBoolean(PREF_LIST_ON_START, showListOnStart);
      e.commit();

      crags.close();
      dbAdapter.close();
    } catch(NullPointerException e){
      Log.e("MainActivity", "On destroy", e);
    }

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main_menu, menu);
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Change the "show list" or "show map" button based on what is currently shown

    if(tablet) {
      // On tablets they are both on the screen - hide both of them
      menu.findItem(R.id.menu_showList).setVisible(false);
      menu.findItem(R.id.menu_showMap).setVisible(false);
    } else {
      if(showListOnStart) {
        // If showing list
        menu.findItem(R.id.menu_showList).setVisible(false);
      } else {
        // If showing map
        menu.findItem(R.id.menu_showMap).setVisible(false);
      }
    }
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    if (item.getItemId() == R.id.menu_symbol) {
      // Show icon description list
      startActivity(new Intent(this, IconList.class));

    } else if (item.getItemId() == R.id.menu_showMap) {
      // Show map view
      mapView.getView().setVisibility(View.VISIBLE);
      cragView.getView().setVisibility(View.GONE);

      // Update internal memory of what is shown
      showListOnStart = false;

      // Update buttons
      invalidateOptionsMenu();

    } else if (item.getItemId() == R.id.menu_showList) {

      // Show list view
      mapView.getView().setVisibility(View.GONE);
      cragView.getView().setVisibility(View.VISIBLE);

      // Update internal memory of what is shown
      showListOnStart = true;

      // Update buttons
      invalidateOptionsMenu();

    } else if (item.getItemId() == R.id.menu_prefs) {

      // Start preference activity
      startActivityForResult(new Intent(this, Preferences.class), PREFS_REQ_CODE);

    } else if (item.getItemId() == R.id.mnu_sort_items) {
      String[] choices = {"Alfabetisk", "Let", "Mellem", "Svær", "Hård"};

      // Create a radiobutton dialog
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("Sorter efter");

      // choices holds the elements to show in the dialog
      builder.setSingleChoiceItems(choices, cragSort.ordinal(), new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
          // Switch sort order
          switch (which) {
            case 0:
              cragSort = CragSort.ALPHABETICAL;
              break;
            case 1:
              cragSort = CragSort.EASY;
              break;
            case 2:
              cragSort = CragSort.MEDIUM;
              break;
            case 3:
              cragSort = CragSort.HARD;
              break;
            case 4:
              cragSort = CragSort.TOUGH;
              break;
          }

          // Update list view
          cragView.setSort(cragSort);

          // Hide dialog
          sortDialog.dismiss();
        }
      });

      // Create the dialog
      sortDialog = builder.create();

      sortDialog.show();

    } else {
      // Let Android show clicked option
      return super.onOptionsItemSelected(item);
    }

    return true;
  }

  @Override
  public void cragSelected(Crag crag) {
    if (tablet) {
      cragView.setSelectedCrag(crag);
    }
  }

  /**
   * Load data from the internal database and pass it to the underlying map
   * and list views.
   * Also check for updates
   */
  protected void loadData() {

    if (dbAdapter != null) {
      if (crags != null) {
        crags.close();
      }
      dbAdapter.close();
    }

    dbAdapter = new ClimbDBAdapter(this);
    dbAdapter.open();

    crags = dbAdapter.getCragList(cragSort);

    if (crags.getCount() == 0) {
      // No climbing areas information - initiate a update
      Toast.makeText(this, "Der er ikke hentet information om klatreområder - søger efter opdatering", Toast.LENGTH_LONG).show();
      updateDlg = new ProgressDialog(this);
      updateDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      updateDlg.setCancelable(false);
      updateDlg.setIndeterminate(false);
      updateDlg.setMessage("Søger efter opdateringer");
      updateDlg.setTitle("Opdaterer information");

      updateDlg.show();

      Intent updateIntent = new Intent(this, UpdateService.class);
      updateIntent.putExtra("MESSENGER", new Messenger(new UpdateHandler()));
      updateIntent.putExtra("FORCE_UPDATE", true);
      startService(updateIntent);

    }

    // Set up the crag views with a correctly sorted crag cursor
    mapView.setData(dbAdapter);
    cragView.setData(dbAdapter, cragSort);

    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
      // Since Android 6 a scheduled service call is used to fetch new information
      ScheduleUsingJobScheduler.startScheduler(this);
    }

  }

  /**
   * Handler receiving messages from {@link UpdateService}.
   * Possible values are:
   * <table>
   * <tr><th>Code</th><th>Description</th></tr>
   * <tr>
   * <td><code>0</code></td><td>Updated ended successfully. New data is available in the database</td>
   * </tr>
   * <tr>
   * <td><code>1</code></td><td>No new version is available</td>
   * </tr>
   * <tr>
   * <td><code>2</code></td><td>Progress: message text, maximum and current progress</td>
   * </tr>
   * <tr>
   * <td><code>3</code></td><td>The update failed; the message text holds the error</td>
   * </tr>
   * </table>
   */
  private class UpdateHandler extends Handler {


    @Override
    public void handleMessage(Message m) {
      // The screen that asked for the update has gone, e.g. turned
      if (isDestroyed()) {
        return;
      }

      switch (m.what) {
        case 0:
          // Updated ended successfully. New data is available
          try {updateDlg.dismiss();} catch(IllegalArgumentException e){Log.d("MainActivity","Cannot dismiss update dialog. It is not showing", e);}

          // Get new data
          loadData();
          break;
        case 1:
          // No new data is available
          try {updateDlg.dismiss();} catch(IllegalArgumentException e){Log.d("MainActivity","Cannot dismiss update dialog. It is not showing", e);}
          Toast.makeText(MainActivity.this, "Ingen nye opdateringer", Toast.LENGTH_LONG).show();
          break;
        case 2:
          updateDlg.setMessage((String) m.obj);
          updateDlg.setMax(m.arg1);
          updateDlg.setProgress(m.arg2);
          break;
        case 3:
          try {updateDlg.dismiss();} catch(IllegalArgumentException e){Log.d("MainActivity","Cannot dismiss update dialog. It is not showing", e);}
          Toast.makeText(MainActivity.this, "Der opstod en fejl med at hente opdateringer\r\n" + m.obj, Toast.LENGTH_LONG).show();
          break;
      }
    }
  }

}
