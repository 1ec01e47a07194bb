package com.syvadex.provider.generic;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Service;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import host.Screen;

import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of issue 8 (job queue, offers, background work, push). The host also does what Android
 * does for the app: it runs the services the app starts and stops, and hands the work the app
 * enqueues for a JobIntentService to that service as the job scheduler does.
 */
@Config(shadows = JobsTest.WorkKeepingJobScheduler.class)
public abstract class JobsTest extends AppTest {
    protected final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /** The app's sounds play as on a device (each a short clip). */
    @Before
    public void playableSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** After the main looper runs: services the app stopped are destroyed, those it started are created and started. */
    @Override
    protected void idle() {
        super.idle();
        Intent i;
        while ((i = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> s = services.remove(i.getComponent().getClassName());
            if (s != null) s.destroy();
        }
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            String name = i.getComponent().getClassName();
            ServiceController<? extends Service> s = services.get(name);
            if (s == null) services.put(name, s = Robolectric.buildService(type(name, Service.class), i).create());
            s.withIntent(i).startCommand(0, 1);
            super.idle();
        }
    }

    private static <T> Class<? extends T> type(String name, Class<T> base) {
        try {
            return Class.forName(name).asSubclass(base);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The job scheduler as Robolectric has it, keeping the work enqueued for a job, as the system does. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkKeepingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<Object[]> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(new Object[]{job, item});
            return super.enqueue(job, item);
        }
    }

    /** As the system does for enqueued work: binds the job's service and starts the job, whose parameters hand out the work. */
    protected void runEnqueuedWork() throws Exception {
        while (!WorkKeepingJobScheduler.work.isEmpty()) {
            Object[] w = WorkKeepingJobScheduler.work.remove(0);
            JobInfo job = (JobInfo) w[0];
            Deque<JobWorkItem> items = new ArrayDeque<>(List.of((JobWorkItem) w[1]));
            Binder binder = new Binder();
            IJobCallback callback = (IJobCallback) Proxy.newProxyInstance(IJobCallback.class.getClassLoader(),
                    new Class<?>[]{IJobCallback.class}, (p, m, a) -> switch (m.getName()) {
                        case "dequeueWork" -> items.poll();
                        case "asBinder" -> binder;
                        case "hashCode" -> 0;
                        case "equals" -> p == a[0];
                        default -> m.getReturnType() == boolean.class ? true : null;
                    });
            binder.attachInterface(callback, IJobCallback.Stub.DESCRIPTOR);
            JobParameters params = new JobParameters(binder, null, job.getId(), job.getExtras(), null, null, 0,
                    false, false, false, null, null, null);
            Service service = Robolectric.buildService(type(job.getService().getClassName(), Service.class)).create().get();
            IJobService.Stub.asInterface(service.onBind(new Intent())).startJob(params);
            waitUntil("the job to take its work", items::isEmpty);
        }
    }

    /** Whether the 15-minute alarm that restarts the background poll service is set. */
    protected boolean pollAlarm() {
        for (var a : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms())
            if (a.operation != null && JobPollGenericBGService.class.getName()
                    .equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) return true;
        return false;
    }

    /** FCM delivers a data message "text~respId~respCode" to the app's messaging service. */
    protected void push(String message) {
        Bundle data = new Bundle();
        data.putString("message", message);
        Robolectric.buildService(FCMListenerService.class).create().get().onMessageReceived(new RemoteMessage(data));
        idle();
    }

    /** A parameter of the last request the backend received for this service (null if none). */
    protected static String sent(String service, String key) {
        try {
            JsonArray a = JsonParser.parseString(admin("requests", "service=" + service)).getAsJsonArray();
            JsonObject p = a.size() == 0 ? null : a.get(a.size() - 1).getAsJsonObject().getAsJsonObject("params");
            return p == null || !p.has(key) ? null : p.get(key).getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the driver in and skips the first-login help; returns the screen the app goes on to. */
    protected Activity loginAndSkipHelp(String user, String password) {
        login(user, password);
        tap(app.getString(R.string.GenericHelp_skip));
        return next();
    }

    /** Logs in, skips the help and goes on to the job queue (from the Performance screen by its Job Queue button). */
    protected JobQueue loginToQueue(String user, String password) {
        Activity a = loginAndSkipHelp(user, password);
        if (a instanceof Performance_Screen && a.findViewById(R.id.btn_Queue).hasOnClickListeners()) tap(R.id.btn_Queue);
        return reach(JobQueue.class);
    }

    /** Brings up the screens the app starts until it shows one of this type. */
    protected <T extends Activity> T reach(Class<T> type) {
        Activity a = current;
        for (int i = 0; i < 4 && !type.isInstance(a); i++) a = next();
        return type.cast(a);
    }

    /** Like waitUntil, for what comes with the app's own timers, up to the given seconds. */
    protected void await(String what, int seconds, BooleanSupplier condition) {
        long end = System.nanoTime() + seconds * 1_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) waitUntil(what, condition);
            settle(50);
        }
    }

    /** Lets the app's threads and the main looper run for this long (real time). */
    protected void settle(int millis) {
        long end = System.nanoTime() + millis * 1_000_000L;
        do {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.nanoTime() < end);
    }

    /** Whether the screen shows these texts in this order. */
    protected static boolean inOrder(String... texts) {
        int k = 0;
        for (String t : Screen.texts()) if (k < texts.length && t.equals(texts[k])) k++;
        return k == texts.length;
    }

}
