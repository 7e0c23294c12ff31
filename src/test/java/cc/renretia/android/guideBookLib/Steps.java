package cc.renretia.android.guideBookLib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.renretia.android.guideBookLib.db.ClimbDB;
import cc.renretia.android.guideBookLib.db.ClimbDBAdapter;
import cc.renretia.android.guideBookLib.db.LatestInfo;
import cc.renretia.android.guideBookLib.ui.MainActivity;
import cc.renretia.android.robolectric.ShadowSupportMapFragment;
import cc.renretia.android.robolectric.StandInMap;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Steps that the tests share: the guide's data of the data server stand-in, the server itself,
 * the app's start with its EULA and its map.
 */
public final class Steps {

  public static final File SERVER_DIR = new File("stubs/server");

  private Steps() {
  }

  /** Stores the stand-in's crags, as ClimbDB parses them, in the database of the stored version. */
  public static void storeCrags(Context context) throws Exception {
    ClimbDBAdapter db = new ClimbDBAdapter(context);
    db.open();
    for (String file : new LatestInfo(new File(SERVER_DIR, "latestUpdate.xml")).getCrags()) {
      db.addCrag(new ClimbDB().parseCragXml(new File(SERVER_DIR, file)));
    }
    db.close();
  }

  /** Starts MainActivity as the launcher does and accepts the EULA through its dialog. */
  public static ActivityController<MainActivity> startAccepted() {
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    return main;
  }

  /** The crag list: CragList's view, which takes the id of its fragment tag. */
  public static RecyclerView cragList(MainActivity main) {
    return main.findViewById(R.id.fragList);
  }

  /** The map that a CragMapView gets from its map fragment, once Play services' stand-in has called back. */
  public static StandInMap mapOf(Fragment cragMapView) {
    idle();
    return ShadowSupportMapFragment.mapOf((SupportMapFragment) cragMapView.getChildFragmentManager().findFragmentById(R.id.mapfragment));
  }

  /** The markers as a set of titles and positions. */
  public static Set<String> markers(StandInMap map) {
    Set<String> result = new HashSet<>();
    for (Marker m : map.getMarkers()) {
      result.add(String.format(Locale.ROOT, "%s %.4f %.4f", m.getTitle(), m.getPosition().latitude, m.getPosition().longitude));
    }
    return result;
  }

  public static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  /** Checks that the activity started one of the given type, and starts it as Android would. */
  public static <T extends Activity> T started(Activity from, Class<T> type) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  public static void clickDialogButton(int which) {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    idle();
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The data server stand-in: serves stubs/server at the app's base URL. */
  public static HttpServer startServer(Context context) throws IOException {
    URI base = URI.create(context.getString(R.string.update_url));
    HttpServer server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
    server.createContext("/", exchange -> {
      File file = new File(SERVER_DIR, exchange.getRequestURI().getPath());
      if (file.isFile()) {
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
      } else {
        exchange.sendResponseHeaders(404, -1);
      }
      exchange.close();
    });
    server.start();
    return server;
  }
}
