package cc.renretia.android.guideBookLib.dataUpdate;

import android.app.AlarmManager;
import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

import cc.renretia.android.guideBookLib.R;
import cc.renretia.android.guideBookLib.db.ClimbDB;
import cc.renretia.android.guideBookLib.db.ClimbDBAdapter;
import cc.renretia.android.guideBookLib.db.LatestInfo;
import cc.renretia.lib.climbLib.Crag;
import cc.renretia.lib.climbLib.Sector;

import org.xml.sax.SAXException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the guide's data from the data server, off the main thread. When the version of the
 * update index is above the stored one, each crag file is downloaded with the images that it names,
 * and the crags are stored in the database of the new version.
 * <p>
 * Extras: "MESSENGER", where the codes that {@code MainActivity.UpdateHandler} reads are sent (none
 * for the scheduled run), and "FORCE_UPDATE"; without it the server is asked only when the last
 * update is a day old or older.
 */
public class UpdateService extends IntentService {

  private static final String INDEX_FILE = "latestUpdate.xml";

  private static final String PREF_LAST_UPDATE = "last_update";

  public UpdateService() {
    super("UpdateService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    Messenger messenger = intent.getParcelableExtra("MESSENGER");
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

    if (!intent.getBooleanExtra("FORCE_UPDATE", false)
        && System.currentTimeMillis() - prefs.getLong(PREF_LAST_UPDATE, 0) < AlarmManager.INTERVAL_DAY) {
      return;
    }

    try {
      URL baseUrl = new URL(getString(R.string.update_url));
      LatestInfo latest = new LatestInfo(new URL(baseUrl, INDEX_FILE).openStream());

      ClimbDBAdapter db = new ClimbDBAdapter(this);
      if (latest.getClimbInfoVersion() <= db.getUpdateVersion()) {
        prefs.edit().putLong(PREF_LAST_UPDATE, System.currentTimeMillis()).commit();
        send(messenger, 1, null, 0, 0);
        return;
      }

      List<Crag> crags = fetchCrags(messenger, baseUrl, latest.getCrags());

      // A new update version opens a new, empty database file
      db.setUpdateVersion(latest.getClimbInfoVersion());
      db.open();
      for (Crag crag : crags) {
        db.addCrag(crag);
      }
      db.close();
      db.cleanUpDBFiles();

      prefs.edit().putLong(PREF_LAST_UPDATE, System.currentTimeMillis()).commit();
      send(messenger, 0, null, 0, 0);
    } catch (Exception e) {
      Log.e("UpdateService", "Update failed", e);
      send(messenger, 3, e.toString(), 0, 0);
    }
  }

  /**
   * Downloads each crag file and its images into the data folder and parses it.
   */
  private List<Crag> fetchCrags(Messenger messenger, URL baseUrl, List<String> files)
      throws IOException, SAXException {
    File dataDir = new File(getFilesDir(), "data");
    List<Crag> crags = new ArrayList<>();

    for (String file : files) {
      send(messenger, 2, "Henter " + file, files.size(), crags.size());

      URL cragUrl = new URL(baseUrl, file);
      File cragFile = new File(dataDir, file);
      fetch(cragUrl, cragFile);
      Crag crag = new ClimbDB().parseCragXml(cragFile);

      // ClimbDB gives sector images as files beside the crag file; crag images stay as written
      File cragDir = cragFile.getParentFile();
      List<String> images = new ArrayList<>(crag.getImages());
      for (Sector sector : crag.getSectors()) {
        for (String image : sector.getImages()) {
          images.add(cragDir.toURI().relativize(new File(image).toURI()).getPath());
        }
      }
      for (String image : images) {
        fetch(new URL(cragUrl, image), new File(cragDir, image));
      }
      crags.add(crag);
    }
    return crags;
  }

  private static void fetch(URL url, File target) throws IOException {
    target.getParentFile().mkdirs();
    try (InputStream in = url.openStream(); OutputStream out = new FileOutputStream(target)) {
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
    }
  }

  private static void send(Messenger messenger, int what, String text, int arg1, int arg2) {
    if (messenger == null) {
      return;
    }
    try {
      messenger.send(Message.obtain(null, what, arg1, arg2, text));
    } catch (RemoteException e) {
      Log.w("UpdateService", "Nobody to tell", e);
    }
  }
}
