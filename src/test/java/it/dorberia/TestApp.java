/*
 * Replaces WorkManager's start-up before App.onCreate runs. It builds a configuration whose
 * executor queues each worker run into PENDING_WORK and whose task executor runs inline, then
 * installs the result as WorkManager's instance through setDelegate. A test runs queued work by
 * taking items from the list.
 */
package it.dorberia;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * The App under Robolectric, which takes a class named Test + the manifest's application class in
 * its place. A phone runs WorkManager's initializer (the manifest's InitializationProvider) before
 * App.onCreate; Robolectric installs no provider first, so this does the initializer's part, with
 * WorkManager's bookkeeping on the calling thread in memory and each worker run held in
 * {@link #PENDING_WORK} until a test runs it (as the phone's scheduler runs it at its time).
 */
public class TestApp extends App {

    /** Worker runs WorkManager has handed to its executor, oldest first. */
    public static final List<Runnable> PENDING_WORK = new ArrayList<>();

    @Override
    public void onCreate() {
        // Cleared first because the list is static and outlives the previous test in the same JVM.
        PENDING_WORK.clear();
        // the store of the previous test's install
        if (WorkManagerImpl.getInstance() != null) {
            // The previous install's database is closed before its WorkManager is replaced, so its
            // handle is not left open.
            WorkManagerImpl.getInstance().getWorkDatabase().close();
        }
        Configuration configuration = new Configuration.Builder()
                .setExecutor(PENDING_WORK::add)
                .setTaskExecutor(Runnable::run)
                .build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        // Called last so App.onCreate already finds WorkManager set up.
        super.onCreate();
    }
}
