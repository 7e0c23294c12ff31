/*
 * Drives the update path end to end under Robolectric. Each test serves stubs/server over HTTP at
 * the app's update URL, starts MainActivity with the EULA accepted, then takes the service intent
 * the app started and runs UpdateService on it. The checks then look at the progress dialog,
 * toasts, preference summaries, the stored database version, downloaded files and the scheduled
 * job.
 */
package cc.renretia.android.guideBookLib.dataUpdate;

import static cc.renretia.android.guideBookLib.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.ProgressDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import cc.renretia.android.guideBookLib.R;
import cc.renretia.android.guideBookLib.db.ClimbDBAdapter;
import cc.renretia.android.guideBookLib.ui.MainActivity;
import cc.renretia.android.guideBookLib.ui.PrefFragment;
import cc.renretia.android.guideBookLib.ui.Preferences;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

  private final Application app = RuntimeEnvironment.getApplication();

  private HttpServer server;

  @Before
  public void serve() throws Exception {
    // The server binds the host and port of R.string.update_url, so the app's requests reach
    // stubs/server.
    server = startServer(app);
  }

  @After
  public void stopServer() {
    // A zero delay frees the port at once for the next test's server.
    server.stop(0);
  }

  /** Runs the update service with the intent that the app started it with, as Android would. */
  private Intent runStartedUpdate() {
    // getNextStartedService removes the intent it returns, so each call sees the next service
    // start.
    Intent update = shadowOf(app).getNextStartedService();
    assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
    run(update);
    return update;
  }

  private void run(Intent update) {
    // onHandleIntent runs on the test thread instead of the IntentService worker, so the whole
    // update is done when it returns; idling then delivers the Messenger's messages to the
    // main-thread handler.
    Robolectric.buildService(UpdateService.class, update).create().get().onHandleIntent(update);
    idle();
  }

  private PrefFragment openPreferences(MainActivity main) {
    shadowOf(main).clickMenuItem(R.id.menu_prefs);
    Preferences prefs = started(main, Preferences.class);
    // The platform fragment manager is used because Preferences adds PrefFragment with
    // getFragmentManager.
    return (PrefFragment) prefs.getFragmentManager().findFragmentById(android.R.id.content);
  }

  private static void click(Preference preference) {
    // Calls the listener as a tap would, then idles so whatever it posts to the main looper runs.
    preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    idle();
  }

  @Test
  public void firstStartFetchesTheGuideAndFillsTheList() {
    MainActivity main = startAccepted().get();
    ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
    assertTrue(progress.isShowing());

    Intent update = runStartedUpdate();
    assertTrue(update.getBooleanExtra("FORCE_UPDATE", false));
    assertFalse(progress.isShowing());
    // The server lists three crag files, and each progress message carries the file count as arg1
    // and the crags done so far as arg2, so the third file's message leaves max 3 and progress 2.
    assertEquals(3, progress.getMax());
    assertEquals(2, progress.getProgress());
    assertEquals(3, cragList(main).getAdapter().getItemCount());
    assertEquals(1, new ClimbDBAdapter(app).getUpdateVersion());
    // The files of the guide, and no database of the version before
    assertTrue(new File(app.getFilesDir(), "data/vang.xml").isFile());
    assertTrue(new File(app.getFilesDir(), "data/hammeren.png").isFile());
    assertTrue(new File(app.getFilesDir(), "data/hammeren_nord.png").isFile());
    assertFalse(app.getDatabasePath("climbDB0").exists());
  }

  @Test
  public void firstStartUpdateEndsQuietlyAfterTheScreenTurns() {
    ActivityController<MainActivity> main = startAccepted();
    ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
    Intent update = shadowOf(app).getNextStartedService();

    // The Messenger still points at the destroyed activity's handler; the update must finish
    // without leaving the old dialog showing.
    main.recreate();
    run(update);
    assertFalse(progress.isShowing());
    assertEquals(1, new ClimbDBAdapter(app).getUpdateVersion());
  }

  @Test
  public void updateNowInPreferencesFetchesTheNewVersion() throws Exception {
    // The crags are stored at version 0, so the server's version 1 is newer.
    storeCrags(app);
    PrefFragment prefs = openPreferences(startAccepted().get());
    Preference version = prefs.findPreference("pref_ver_info");
    Preference updateNow = prefs.findPreference("pref_update_now");
    // The number in parentheses is the database update version.
    assertEquals("1.0 (0)", version.getSummary().toString());
    String neverUpdated = updateNow.getSummary().toString();
    assertTrue(neverUpdated.startsWith("Sidst opdateret "));

    click(updateNow);
    ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
    assertTrue(progress.isShowing());
    assertTrue(runStartedUpdate().getBooleanExtra("FORCE_UPDATE", false));
    assertFalse(progress.isShowing());
    assertEquals("1.0 (1)", version.getSummary().toString());
    assertTrue(updateNow.getSummary().toString().startsWith("Sidst opdateret "));
    // A changed summary shows that last_update was rewritten.
    assertNotEquals(neverUpdated, updateNow.getSummary().toString());
  }

  @Test
  public void updateNowEndsQuietlyAfterTheSettingsScreenTurns() throws Exception {
    storeCrags(app);
    PrefFragment prefs = openPreferences(startAccepted().get());
    click(prefs.findPreference("pref_update_now"));
    ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();

    // Recreated while the update started by the click is still pending.
    prefs.getActivity().recreate();
    runStartedUpdate();
    assertFalse(progress.isShowing());
    assertEquals(1, new ClimbDBAdapter(app).getUpdateVersion());
  }

  @Test
  public void updateNowSaysWhenThereIsNothingNew() throws Exception {
    // The stored version equals the server's, so the service takes its nothing-new branch: it
    // sends code 1, shown as this toast, and still records last_update.
    new ClimbDBAdapter(app).setUpdateVersion(1);
    storeCrags(app);
    PrefFragment prefs = openPreferences(startAccepted().get());

    click(prefs.findPreference("pref_update_now"));
    ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
    runStartedUpdate();
    assertFalse(progress.isShowing());
    assertEquals("Ingen nye opdateringer", ShadowToast.getTextOfLatestToast());
    assertEquals("1.0 (1)", prefs.findPreference("pref_ver_info").getSummary().toString());
    assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong("last_update", 0) > 0);
  }

  @Test
  public void updateFailsWithAToastWhenTheServerDoesNotAnswer() {
    // The server is stopped before the app starts, so opening the index fails; the service sends
    // code 3 with the exception text, which the toast carries.
    server.stop(0);
    MainActivity main = startAccepted().get();
    ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();

    runStartedUpdate();
    assertFalse(progress.isShowing());
    String toast = ShadowToast.getTextOfLatestToast();
    assertTrue(toast, toast.startsWith("Der opstod en fejl med at hente opdateringer"));
    assertTrue(toast, toast.contains("ConnectException"));
    assertEquals(0, cragList(main).getAdapter().getItemCount());
    assertEquals(0, new ClimbDBAdapter(app).getUpdateVersion());
  }

  @Test
  public void scheduledJobRunsTheUpdateOnceADayWithoutUi() throws Exception {
    storeCrags(app);
    startAccepted();
    List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
    assertEquals(1, jobs.size());
    assertTrue(jobs.get(0).isPeriodic());
    assertEquals(AlarmManager.INTERVAL_DAY, jobs.get(0).getIntervalMillis());
    assertEquals(JobInfo.NETWORK_TYPE_ANY, jobs.get(0).getNetworkType());

    // false means no work goes on inside the job; null params are enough because the method never
    // reads them.
    assertFalse(Robolectric.buildService(ScheduleUsingJobScheduler.class).create().get().onStartJob(null));
    Intent update = shadowOf(app).getNextStartedService();
    // With neither extra, the age of last_update decides, and no messages are sent.
    assertFalse(update.hasExtra("FORCE_UPDATE"));
    assertFalse(update.hasExtra("MESSENGER"));

    // Updated an hour ago: the server is not asked
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    long now = System.currentTimeMillis();
    // An hour is less than INTERVAL_DAY, so the service returns before contacting the server and
    // the version stays 0.
    prefs.edit().putLong("last_update", now - AlarmManager.INTERVAL_HOUR).commit();
    run(update);
    assertEquals(0, new ClimbDBAdapter(app).getUpdateVersion());

    // A day ago: it is
    prefs.edit().putLong("last_update", now - AlarmManager.INTERVAL_DAY).commit();
    // The age is now at least INTERVAL_DAY, because the clock has not gone back and the check is
    // strictly less-than, so the service fetches.
    run(update);
    assertEquals(1, new ClimbDBAdapter(app).getUpdateVersion());
    // last_update now holds a time taken after now.
    assertTrue(prefs.getLong("last_update", 0) >= now);
  }
}
