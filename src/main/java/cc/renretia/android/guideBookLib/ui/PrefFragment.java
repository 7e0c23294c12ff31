package cc.renretia.android.guideBookLib.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.widget.Toast;

import cc.renretia.android.guideBookLib.R;
import cc.renretia.android.guideBookLib.dataUpdate.UpdateService;
import cc.renretia.android.guideBookLib.db.ClimbDBAdapter;

import de.psdev.licensesdialog.LicensesDialog;
import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

import java.util.Date;

/**
 * User preferences fragment
 *
 * Shows view that has to handle a fragment because a selection of a preference
 * can either do an update or display the about information.
 */
public class PrefFragment extends PreferenceFragment {

  private ProgressDialog updateDlg;

  private Preference updatePref;

  private SharedPreferences prefs;

  // Listener on to the "Update now" button
  private final Preference.OnPreferenceClickListener onUpdateClick = new Preference.OnPreferenceClickListener() {

    @Override
    public boolean onPreferenceClick(Preference preference) {
      // Create a new dialog similar to the one used by MainActivity
      updateDlg = new ProgressDialog(getActivity());
      updateDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      updateDlg.setCancelable(false);
      updateDlg.setIndeterminate(false);
      updateDlg.setMessage("Søger efter opdateringer");
      updateDlg.setTitle("Opdaterer information");

      updateDlg.show();

      // Create reuest to UpdateService
      Intent updateIntent = new Intent(getActivity(), UpdateService.class);
      updateIntent.putExtra("MESSENGER", new Messenger(new UpdateHandler()));
      updateIntent.putExtra("FORCE_UPDATE", true);
      getActivity().startService(updateIntent);

      return true;
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.preferences);

    // Wire about dialog to clicks
    findPreference("pref_about").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

      @Override
      public boolean onPreferenceClick(Preference preference) {
        Dialog d = new Dialog(getActivity());
        d.setContentView(R.layout.about);
        d.setCancelable(true);
        d.show();
        return true;
      }
    });

    setVersionInfo();

    prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    long prefsTime = prefs.getLong("last_update", 0);
    updatePref = findPreference("pref_update_now");
    updatePref.setSummary("Sidst opdateret " + DateUtils.getRelativeTimeSpanString(prefsTime));
    updatePref.setOnPreferenceClickListener(onUpdateClick);

    findPreference("oss_lic").setOnPreferenceClickListener(preference -> {
       final Notices notices = new Notices();

       notices.addNotice(new Notice("Butterknife",
         "http://jakewharton.github.io/butterknife/",
         "Jake Wharton",
         new ApacheSoftwareLicense20()));
       notices.addNotice(new Notice("PhotoView",
         "https://github.com/chrisbanes/PhotoView",
         "Chris Banes",
         new ApacheSoftwareLicense20()));
       notices.addNotice(new Notice("CarouselView",
         "https://github.com/sayyam/carouselview",
         "Sayyam",
         new ApacheSoftwareLicense20()));
       notices.addNotice(new Notice("Android support library",
         "https://developer.android.com/topic/libraries/support-library/",
         "Google",
         new ApacheSoftwareLicense20()));

       new LicensesDialog.Builder(getActivity())
        .setNotices(notices)
        .setIncludeOwnLicense(true)
        .build()
        .show();

        return true;
    });

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The update goes on without this screen; its dialog goes with the screen
    if (updateDlg != null) {
      updateDlg.dismiss();
    }
  }

  /**
   * Code to set the version info on the currently installed version and the data
   */
  private void setVersionInfo() {
    Preference verPref = findPreference("pref_ver_info");

    try {
      String curVer = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
      verPref.setSummary(curVer + " (" + new ClimbDBAdapter(getActivity()).getUpdateVersion() + ")");
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * This UpdateHandler works like the one used by
   * {@link cc.renretia.android.guideBookLib.ui.MainActivity}.
   * <p>
   * For more information see {@code UpdateHandler} in {@code MainActivity}
   */
  private class UpdateHandler extends Handler {

    @Override
    public void handleMessage(Message m) {
      // The screen that asked for the update has gone, e.g. turned or left
      if (getActivity() == null) {
        return;
      }

      switch (m.what) {
        case 0:
          // Updated ended successfully. New data is available
          updateDlg.dismiss();
          setVersionInfo();
          updatePref.setSummary("Sidst opdateret " + DateUtils.getRelativeTimeSpanString(new Date().getTime()));
          break;
        case 1:
          // No new data is available
          updatePref.setSummary("Sidst opdateret " + DateUtils.getRelativeTimeSpanString(new Date().getTime()));
          updateDlg.dismiss();
          Toast.makeText(getActivity(), "Ingen nye opdateringer", Toast.LENGTH_LONG).show();
          break;
        case 2:
          updateDlg.setMessage((String) m.obj);
          updateDlg.setMax(m.arg1);
          updateDlg.setProgress(m.arg2);
          break;
        case 3:
          updateDlg.dismiss();
          Toast.makeText(getActivity(), "Der opstod en fejl med at hente opdateringer\r\n" + m.obj, Toast.LENGTH_LONG).show();
          break;
      }
    }

  }
}
