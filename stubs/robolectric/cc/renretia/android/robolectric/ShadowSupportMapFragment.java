// Stand-in for the host: Google Play services, which a device has and Robolectric lacks, so that
// SupportMapFragment never calls onMapReady. This shadow calls it back as Play services does, after
// getMapAsync returns and on the main looper, with a GoogleMap (the served play-services-maps,
// unchanged) over the StandInMap delegate. Test class path only.
package cc.renretia.android.robolectric;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {

  private StandInMap map;

  @Implementation
  protected void getMapAsync(OnMapReadyCallback callback) {
    StandInMap.installFactories();
    if (map == null) {
      map = new StandInMap();
    }
    new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map.getGoogleMap()));
  }

  /** The map that the fragment hands the app; null before getMapAsync. */
  public static StandInMap mapOf(SupportMapFragment fragment) {
    return ((ShadowSupportMapFragment) Shadow.extract(fragment)).map;
  }
}
