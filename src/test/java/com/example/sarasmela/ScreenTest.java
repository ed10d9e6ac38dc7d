package com.example.sarasmela;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import example.webservice.WebService;

/** The screens' tests: a database loaded from db/schema.sql, and the web service's stand-in at Connectivity.URL. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    WebService service;

    @Before
    public void start_service() throws Exception {
        try (Connection con = WebService.data_source().getConnection(); Statement st = con.createStatement()) {
            st.execute("drop schema public cascade; create schema public");
            st.execute(new String(Files.readAllBytes(Paths.get("db/schema.sql")), StandardCharsets.UTF_8));
        }
        service = WebService.start(0);
        Connectivity.URL = service.url();
    }

    @After
    public void stop_service() {
        service.stop();
    }

    /** Runs a statement with its values as parameters; for a select, gives the first field of the first row. */
    static String sql(String statement, Object... values) throws Exception {
        try (Connection con = WebService.data_source().getConnection(); PreparedStatement ps = con.prepareStatement(statement)) {
            for (int i = 0; i < values.length; i++)
                ps.setObject(i + 1, values[i]);
            if (!ps.execute())
                return null;
            ResultSet rs = ps.getResultSet();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** Lets the started AsyncTasks, and those that their onPostExecute starts, run to the end. */
    static void finish_tasks() throws InterruptedException {
        for (int round = 0; round < 5; round++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            done.await();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens a screen's date picker with its calendar button and picks a day of December 2019. */
    static void pick_date(View calendar, DatePickerDialog dt, int day) throws InterruptedException {
        choose_date(calendar, dt, day);
        finish_tasks();
    }

    static void choose_date(View calendar, DatePickerDialog dt, int day) {
        calendar.performClick();
        dt.updateDate(2019, 11, day);
        dt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the action returns while the table is locked, its lookups waiting off the main thread; the lock goes after 5 s. */
    static boolean returns_while_locked(String table, Runnable action) throws Exception {
        AtomicBoolean locked = new AtomicBoolean(true);
        try (Connection con = WebService.data_source().getConnection(); Statement st = con.createStatement()) {
            con.setAutoCommit(false);
            st.execute("lock table " + table);
            Thread unlock = new Thread(() -> {
                try {
                    Thread.sleep(5000);
                    locked.set(false);
                    con.rollback();
                } catch (Exception ex) {
                }
            });
            unlock.start();
            action.run();
            boolean returned = locked.get();
            unlock.interrupt();
            unlock.join();
            return returned;
        }
    }

    static String latest_dialog_message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }
}
