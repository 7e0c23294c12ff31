package cc.renretia.android.guideBookLib.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cc.renretia.android.guideBookLib.R;

/**
 * Shows the EULA in a dialog that can't be cancelled, until it is accepted for this app version.
 * Accepting it is stored and calls the listener; declining it finishes the activity.
 */
public class SimpleEula {

  private static final String EULA_PREFIX = "eula_";

  private final Activity activity;

  private final View.OnClickListener onAccepted;

  public SimpleEula(Activity activity, View.OnClickListener onAccepted) {
    this.activity = activity;
    this.onAccepted = onAccepted;
  }

  public void show() {
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    final String eulaKey = EULA_PREFIX + getVersionCode();

    if (prefs.getBoolean(eulaKey, false)) {
      // Accepted before for this version
      onAccepted.onClick(null);
      return;
    }

    new AlertDialog.Builder(activity)
      .setTitle(R.string.eula_title)
      .setMessage(R.string.eula_text)
      .setCancelable(false)
      .setPositiveButton(R.string.eula_accept, (dialog, which) -> {
        prefs.edit().putBoolean(eulaKey, true).commit();
        dialog.dismiss();
        onAccepted.onClick(null);
      })
      .setNegativeButton(R.string.eula_decline, (dialog, which) -> activity.finish())
      .show();
  }

  private int getVersionCode() {
    try {
      return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      return 0;
    }
  }
}
