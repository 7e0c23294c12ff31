package cc.renretia.android.guideBookLib.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the crag of the "CRAG" extra on a {@link CragMapView}, which reads that extra itself.
 */
public class MapActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new CragMapView()).commit();
    }
  }
}
