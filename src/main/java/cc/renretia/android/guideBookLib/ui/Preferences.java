/*
 * Shows PrefFragment as the activity's whole content.
 */
package cc.renretia.android.guideBookLib.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts {@link PrefFragment}.
 */
public class Preferences extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only on a first start: after recreation the fragment manager restores the fragment itself,
    // and replacing it would build a second one.
    if (savedInstanceState == null) {
      getFragmentManager().beginTransaction().replace(android.R.id.content, new PrefFragment()).commit();
    }
  }
}
