package cc.renretia.android.guideBookLib.dataUpdate;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The daily update on Android 6 and later: a periodic job that needs a network and starts
 * {@link UpdateService} without FORCE_UPDATE and without a Messenger.
 */
public class ScheduleUsingJobScheduler extends JobService {

  private static final int JOB_ID = 1;

  /**
   * Schedules the job unless it is scheduled already, so that its period goes on.
   */
  public static void startScheduler(Context context) {
    JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    for (JobInfo job : scheduler.getAllPendingJobs()) {
      if (job.getId() == JOB_ID) {
        return;
      }
    }
    scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, ScheduleUsingJobScheduler.class))
        .setPeriodic(AlarmManager.INTERVAL_DAY)
        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        .build());
  }

  @Override
  public boolean onStartJob(JobParameters params) {
    startService(new Intent(this, UpdateService.class));
    // The service does the work; the job is done
    return false;
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    return false;
  }
}
