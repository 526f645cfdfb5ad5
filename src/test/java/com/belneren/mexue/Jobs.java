package com.belneren.mexue;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexue.network.NetWorkManager;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.Scheduler;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import server.Backend;

/** What the job tests share: the backend stand-in, and waiting as a person would for the app to answer. */
public final class Jobs {

    private Jobs() {
    }

    /** The app's requests run on its io scheduler: here, counted, so that a test can wait for them. */
    private static final AtomicInteger requests = new AtomicInteger();

    static {
        ExecutorService threads = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "app-io");
            thread.setDaemon(true);
            return thread;
        });
        Scheduler io = Schedulers.from(task -> {
            requests.incrementAndGet();
            threads.execute(() -> {
                try {
                    task.run();
                } finally {
                    requests.decrementAndGet();
                }
            });
        });
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
    }

    /**
     * Robolectric makes the application anew for each test in one process, while Android runs its
     * onCreate once a process: clear the one-per-process setting that onCreate makes.
     */
    public static void newProcess() {
        // Each test ends what it started: the answers on their way arrive in this test's
        // application, and the main looper runs them here, not in the next test's.
        await(() -> requests.get() == 0 && Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle());
        try {
            java.lang.reflect.Field tagId = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("tagId");
            tagId.setAccessible(true);
            tagId.set(null, null);
            java.lang.reflect.Field used = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.set(null, false);
            // ButterKnife ignores every click after one until the main loop runs; a test that
            // ends right after a tap must not leave the next test's taps ignored.
            java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
            // and the next test finds the backend's records as the seeds give them
            Backend.start().reset();
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Backend backend() {
        try {
            // The run's first application was made before the stand-in's test authority was trusted:
            // its HTTPS client is made anew, as each later application makes its own.
            boolean first = System.getProperty("javax.net.ssl.trustStore") == null;
            Backend backend = Backend.start();
            if (first) {
                NetWorkManager.getInstance().init();
            }
            return backend;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; requests run on their own threads meanwhile. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("the app did not answer in time");
    }

    /** Waits for the screen that the activity opens next. */
    public static Intent nextScreen(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = screenAfter(activity)) != null);
        return next[0];
    }

    /** The next screen started, passing over the system's permission dialogs. */
    private static Intent screenAfter(Activity activity) {
        Intent intent;
        do {
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    /** Opens the screen that an intent names, as Android would. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A fresh install: the preferences of this test's application, and no person kept in memory. */
    public static void freshInstall() throws ReflectiveOperationException {
        for (String name : new String[]{"pref", "mSharedPreferences", "editor"}) {
            java.lang.reflect.Field field = com.belneren.mexue.sharepreferences.SharedPreferenceUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        com.belneren.mexue.main.activity.MainActivity.instance = null;
        com.belneren.mexue.sharepreferences.UserInformation.getInstance().clear();
        com.belneren.mexue.login.bean.LoginBean.getInstance().clear();
    }

    /** Runs the steps with the interceptor in front of each request that the app makes, then takes it out. */
    public static void interceptingRequests(Interceptor interceptor, Runnable steps) throws ReflectiveOperationException {
        Field field = NetWorkManager.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        Retrofit retrofit = (Retrofit) field.get(null);
        field.set(null, retrofit.newBuilder().client(((OkHttpClient) retrofit.callFactory()).newBuilder()
                .addInterceptor(interceptor).build()).build());
        try {
            steps.run();
        } finally {
            field.set(null, retrofit);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }
}
