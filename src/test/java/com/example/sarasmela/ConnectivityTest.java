/*
 * Calls Connectivity's static helpers against the web service that ScreenTest starts. Checks how
 * they join rows and fields, report saved counts and errors, and compare versions, and that they
 * fail once the service is stopped.
 */
package com.example.sarasmela;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Date;

import org.junit.Test;

public class ConnectivityTest extends ScreenTest {

    @Test
    public void calls_round_trip_through_the_web_service() throws Exception {
        assertEquals("ver 1.5__A new version of Saras Mela is out. Please update the app.", Connectivity.get_one_row_sql("Select * from version_table"));

        String user = "insert into app_user_table (user_id, password) values (?, ?)";
        sql(user, "a", "b");
        sql(user, "c", "d");
        // Fields are joined with __ and rows with :::, so two rows of two fields read a__b:::c__d.
        assertEquals("a__b:::c__d", Connectivity.get_records_sql("select user_id, password from app_user_table order by user_id"));

        String copy = "insert into vo_hns_user_table select min(user_id) from app_user_table";
        assertEquals("1", Connectivity.save_record_sql(copy));
        sql("alter table vo_hns_user_table add primary key (user_id)");
        // Once the primary key exists the same insert fails, and the database's error text comes
        // back in place of a count.
        assertTrue(Connectivity.save_record_sql(copy).contains("duplicate key"));
        // The rows have no name set, and the result is an empty string.
        assertEquals("", Connectivity.find_one_record_sql("select name from app_user_table"));
    }

    @Test
    public void version_check_follows_the_newest_release() throws Exception {
        assertTrue(Connectivity.check_update_version());
        sql("insert into vo_hns_version values (?, ?)", "ver 1.6", Date.valueOf("2019-12-10"));
        // A ver 1.6 row in vo_hns_version makes the check return false.
        assertFalse(Connectivity.check_update_version());
    }

    @Test
    public void database_check_and_a_screen_fail_when_nothing_listens() throws Exception {
        assertEquals(1, Connectivity.check_db_connectivity());
        service.stop();
        assertEquals(0, Connectivity.check_db_connectivity());

        AddNewUserTest.submit("9000000005", "Meera", "secret");
        assertEquals("Data Not Saved Either already saved or Internet Problem.", latest_dialog_message());
    }
}
