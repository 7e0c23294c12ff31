/*
 * Opens the preferences from the main menu, then calls the click listeners of the about and
 * licences preferences. Each must show its own dialog, and the about dialog must show the
 * about_text string.
 */
package cc.renretia.android.guideBookLib.ui;

import static cc.renretia.android.guideBookLib.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.Preference;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.renretia.android.guideBookLib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

  @Test
  public void aboutAndLicencesShowTheirDialogs() throws Exception {
    storeCrags(RuntimeEnvironment.getApplication());
    MainActivity main = startAccepted().get();
    shadowOf(main).clickMenuItem(R.id.menu_prefs);
    // started returns the Preferences activity that the menu item launched; its PrefFragment sits
    // in android.R.id.content.
    PrefFragment prefs = (PrefFragment) started(main, Preferences.class).getFragmentManager()
        .findFragmentById(android.R.id.content);

    Preference about = prefs.findPreference("pref_about");
    // The listener is called directly rather than through a clicked row.
    about.getOnPreferenceClickListener().onPreferenceClick(about);
    Dialog aboutDialog = ShadowDialog.getLatestDialog();
    assertTrue(aboutDialog.isShowing());
    // The dialog's content frame holds the about text as its first child.
    TextView aboutText = (TextView) ((ViewGroup) aboutDialog.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(main.getString(R.string.about_text), aboutText.getText().toString());

    Preference licences = prefs.findPreference("oss_lic");
    licences.getOnPreferenceClickListener().onPreferenceClick(licences);
    Dialog licencesDialog = ShadowDialog.getLatestDialog();
    // assertNotSame shows that a second dialog opened, not that the about dialog is still the
    // latest.
    assertNotSame(aboutDialog, licencesDialog);
    assertTrue(licencesDialog.isShowing());
  }
}
