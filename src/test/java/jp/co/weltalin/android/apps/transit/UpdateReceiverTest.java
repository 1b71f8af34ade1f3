package jp.co.weltalin.android.apps.transit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.JobIntentService;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import common.OnUpdateBackgroundService;
import jp.co.weltalin.android.apps.transit.fcm.PushBackgroundService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The system's app-update broadcast reaches the manifest's UpdateReceiver, which queues the push and update
 * services; the update service's work schedules the push topics' resubscription.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateReceiverTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // WorkManager and JobIntentService keep their instance and job queues in statics, which outlive each
        // test's application.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer")).clear();
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        app = RuntimeEnvironment.getApplication();
        StartProgram.installProviders(app);
    }

    /** Sends the update broadcast and runs the update service's queued work, as the job system would. */
    private void updateApp() {
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        JobInfo pushJob = jobs.getPendingJob(1002);
        JobInfo updateJob = jobs.getPendingJob(1003);
        assertEquals(PushBackgroundService.class.getName(), pushJob.getService().getClassName());
        assertEquals(OnUpdateBackgroundService.class.getName(), updateJob.getService().getClassName());
        OnUpdateBackgroundService service = Robolectric.buildService(OnUpdateBackgroundService.class).create().get();
        service.onHandleWork(new Intent(
                "jp.co.weltalin.android.apps.transit.OnUpdateBackgroundService.ACTION_ON_APP_UPDATE"));
    }

    private List<WorkInfo> work(String name) throws Exception {
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void updateSchedulesThePushTopicsResubscription() throws Exception {
        updateApp();
        assertEquals(1, work("resubscribe_info_push").size());
        assertEquals(1, work("resubscribe_melribex_push").size());
    }

    @Test
    public void noResubscriptionWhileADeleteAllWaitsForItsRetry() throws Exception {
        app.getSharedPreferences("YTransit", Context.MODE_PRIVATE).edit().putBoolean("retry_delete_push", true).commit();
        updateApp();
        assertTrue(work("resubscribe_info_push").isEmpty());
        assertTrue(work("resubscribe_melribex_push").isEmpty());
    }
}
