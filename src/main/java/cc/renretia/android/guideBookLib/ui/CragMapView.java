/*
 * Map fragment that places a marker at each crag's parking spot and reacts to marker and
 * info-window taps. The Google map loads asynchronously: onActivityCreated asks for it, and only
 * its ready callback opens a database adapter and fills the markers, so setData and
 * setSelectedCrag depend on that callback having run. Marker titles are crag names and are the key
 * used to fetch each crag back from the database. The directionsMarker flag picks whether info
 * windows offer directions in Google Maps, or show route counts and open the crag's detail screen.
 * The adapter is closed when the view is destroyed.
 */
package cc.renretia.android.guideBookLib.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cc.renretia.android.guideBookLib.R;
import cc.renretia.android.guideBookLib.db.ClimbDBAdapter;
import cc.renretia.android.guideBookLib.db.DButil;
import cc.renretia.lib.climbLib.Crag;
import cc.renretia.lib.climbLib.Grade;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class CragMapView extends Fragment
    implements GoogleMap.OnMarkerClickListener,
    GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener {

  private ClimbDBAdapter dbAdapter;
  private GoogleMap map;
  /**
   * Kept so that markers can be removed when new data arrives and found by title when a crag is
   * selected.
   */
  private ArrayList<Marker> markers;
  /**
   * Stays null when the host activity does not implement CragMapListener; marker taps then notify
   * nobody.
   */
  private CragMapListener cragMapListener;
  /**
   * Starts true, so info windows show the directions layout until setTabletMode passes false.
   */
  private boolean directionsMarker = true;

  public interface CragMapListener {
    void cragSelected(Crag c);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View v = inflater.inflate(R.layout.map_view, null);
    ImageButton btnMapSelect = v.findViewById(R.id.btnMapSelect);
    btnMapSelect.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Clicks that come before the map is ready are ignored.
        if (map == null) {
          return;
        }
        int mapType = map.getMapType();
        // Worked example: from terrain (3) the type becomes hybrid (4); from hybrid it wraps to
        // normal (1).
        if (mapType < GoogleMap.MAP_TYPE_HYBRID) { // maps goes from 1-4 so when we get to 4 go back to 1
          mapType += 1;
        } else {
          mapType = GoogleMap.MAP_TYPE_NORMAL;
        }
        map.setMapType(mapType);
      }
    });

    return v;
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (activity instanceof CragMapListener) {
      cragMapListener = (CragMapListener) activity;
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (dbAdapter != null) {
      dbAdapter.close();
    }
  }

  /**
   * The map is a child fragment of this one, so it is looked up through the child fragment
   * manager.
   */
  private SupportMapFragment getMapFragment() {
    return (SupportMapFragment) getChildFragmentManager()
        .findFragmentById(R.id.mapfragment);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Everything that needs the map waits for this callback; until then map, dbAdapter and markers
    // are null.
    getMapFragment().getMapAsync(new OnMapReadyCallback(){
      @Override public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnMarkerClickListener(CragMapView.this);
        map.setInfoWindowAdapter(CragMapView.this);
        map.setOnInfoWindowClickListener(CragMapView.this);
        dbAdapter = new ClimbDBAdapter(getActivity());
        dbAdapter.open();

        markers = new ArrayList<Marker>();

        Crag selected = null;
        // A crag passed in the host activity's intent under CRAG limits the map to that one crag.
        // Otherwise every row of the parking query gets a marker.
        if ((selected = (Crag) getActivity().getIntent().getSerializableExtra("CRAG"))
            == null) {

          Cursor cursor = dbAdapter.getCragParkingInfo();

          while (cursor.moveToNext()) {
            BitmapDescriptor bmp = BitmapDescriptorFactory.fromResource(R.drawable.marker);
            LatLng latLng = new LatLng(
                DButil.getFloat(cursor, "park_lat"),
                DButil.getFloat(cursor, "park_lon")
            );
            Marker marker = map.addMarker(
                new MarkerOptions().position(latLng).title(DButil.getString(cursor, "name"))
                    .icon(bmp));
            markers.add(marker);
          }
          cursor.close();
          Resources resources = getResources();
          // The default camera position and zoom come from string resources parsed as numbers, so
          // those resources must hold valid numeric text.
          float lat = Float.valueOf(resources.getString(R.string.map_lat));
          float lng = Float.valueOf(resources.getString(R.string.map_lon));
          int zoom = Integer.valueOf(resources.getString(R.string.map_zoom));
          LatLng c = new LatLng(lat, lng);
          map.moveCamera(CameraUpdateFactory.newLatLngZoom(c, zoom));
        } else { // Show the given crag on the map
          LatLng latLng = new LatLng(
              selected.getParking().getLat(),
              selected.getParking().getLon()
          );
          // A single crag is shown at a fixed zoom of 11 instead of the resource-defined view.
          map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 11f));
          Marker marker = map.addMarker(new MarkerOptions().position(latLng).title(selected.getName()).icon(
              BitmapDescriptorFactory.fromResource(R.drawable.marker)));
          markers.add(marker);
        }
      }
    });


  }

  @Override public boolean onMarkerClick(Marker marker) {
    if (cragMapListener != null) {
      // Looks up the crag by the marker title, so titles must match crag names in the database.
      cragMapListener.cragSelected(dbAdapter.getCrag(marker.getTitle()));
    }
    // Returning false keeps the map's default behaviour, which centres on the marker and opens its
    // info window.
    return false;
  }

  /**
   * Supplies the info window's contents; because getInfoWindow returns null, the map draws its
   * default frame around this view.
   */
  @Override public View getInfoContents(Marker marker) {
    Crag c = dbAdapter.getCrag(marker.getTitle());
    View v;
    if (directionsMarker) {
      v = LayoutInflater.from(getActivity()).inflate(R.layout.directions, null);
      TextView txtTitle = v.findViewById(R.id.txtTitle);
      txtTitle.setText(marker.getTitle());
    } else {
      v = LayoutInflater.from(getActivity()).inflate(R.layout.route_difficulty_overview, null);
      TextView txtTitle = v.findViewById(R.id.txtTitle);
      txtTitle.setText(marker.getTitle());
      TextView routeCount = v.findViewById(R.id.txtEasyBottom);
      routeCount.setText(String.format("%d", c.getRoutesByDifficulty(Grade.Difficulty.EASY)));
      routeCount = v.findViewById(R.id.txtMedium);
      routeCount.setText(String.format("%d", c.getRoutesByDifficulty(Grade.Difficulty.MEDIUM)));
      routeCount = v.findViewById(R.id.txtHard);
      routeCount.setText(String.format("%d", c.getRoutesByDifficulty(Grade.Difficulty.HARD)));
      routeCount = v.findViewById(R.id.txtTough);
      routeCount.setText(String.format("%d", c.getRoutesByDifficulty(Grade.Difficulty.TOUGH)));
    }
    return v;
  }

  @Override public View getInfoWindow(Marker marker) {
    return null;
  }

  @Override public void onInfoWindowClick(Marker marker) {
    Crag c = dbAdapter.getCrag(marker.getTitle());
    Intent i;
    // Directions go to the marker's position, which is the parking point, through the Google Maps
    // app.
    if (directionsMarker) {
      i = new Intent(Intent.ACTION_VIEW,
          Uri.parse("http://maps.google.com/maps?daddr=" + marker.getPosition().latitude + ","
              + marker.getPosition().longitude));
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      i.addCategory(Intent.CATEGORY_LAUNCHER);
      i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
    } else { // launch crag info activity
      // The detail screen is launched by crag name, which CragInfoActivity resolves through the
      // database.
      i = new Intent(getActivity(), CragInfoActivity.class);
      i.putExtra("CRAG_NAME", c.getName());
    }
    startActivity(i);
  }

  /**
   * Needs the map to be ready, since it uses both the map and the database adapter opened in the
   * ready callback. Zooms to the crag's parking at 14 and opens the info window of the marker
   * titled with the crag's name.
   */
  public void setSelectedCrag(long cragId) {

    Crag c = dbAdapter.getCrag(cragId);
    LatLng latLng = new LatLng(
        c.getParking().getLat(),
        c.getParking().getLon()
    );
    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f));
    for (Marker m : markers) {
      if (m.getTitle().equals(c.getName())) {
        m.showInfoWindow();
      }
    }
  }

  public void setTabletMode(boolean b) {
    directionsMarker = b;
  }

  /**
   * Does nothing until the map is ready. The markers shown so far give way to a full new set, and
   * the camera is then reset to the default view.
   */
  public void setData(ClimbDBAdapter db) {
    if (map == null) return;

    // The adapter held so far, which the map opened when it became ready or an earlier call gave,
    // is not used again
    if (dbAdapter != db) {
      dbAdapter.close();
    }
    dbAdapter = db;
    // Old markers are removed from both the map and the list, so the new set does not stack on top
    // of them.
    for (Marker m : markers) {
      m.remove();
    }
    markers.clear();
    Cursor cursor = dbAdapter.getCragParkingInfo();

    while (cursor.moveToNext()) {
      BitmapDescriptor bmp = BitmapDescriptorFactory.fromResource(R.drawable.marker);
      LatLng latLng = new LatLng(
          DButil.getFloat(cursor, "park_lat"),
          DButil.getFloat(cursor, "park_lon")
      );
      Marker marker = map.addMarker(
          new MarkerOptions().position(latLng).title(DButil.getString(cursor, "name"))
              .icon(bmp));
      markers.add(marker);
    }
    cursor.close();
    Resources resources = getResources();
    float lat = Float.valueOf(resources.getString(R.string.map_lat));
    float lng = Float.valueOf(resources.getString(R.string.map_lon));
    int zoom = Integer.valueOf(resources.getString(R.string.map_zoom));
    LatLng c = new LatLng(lat, lng);
    map.moveCamera(CameraUpdateFactory.newLatLngZoom(c, zoom));
  }

}
