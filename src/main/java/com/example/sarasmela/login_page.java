/*
 * Checks a user id and password against app_user_table in a background task. On a matching row,
 * onPostExecute copies the user's fields into the static user_info holder, then opens
 * after_login_menu_page only when the account is active. Otherwise it shows an "inactive" or
 * "invalid" message.
 */
package com.example.sarasmela;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class login_page extends AppCompatActivity {
    Button btn_close, btn_login;
    EditText txt_uid, txt_pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_page);

        btn_close = findViewById(R.id.btn_login_page_close);
        btn_login = findViewById(R.id.btn_login_page_login);
        txt_uid = findViewById(R.id.txt_login_page_user_id);
        txt_pass = findViewById(R.id.txt_login_page_pass);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only this screen, returning to whatever screen opened it.
                finish();
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // single quotes are doubled so the input stays inside the SQL literals
                String qry = "select * from app_user_table where user_id='" +
                        txt_uid.getText().toString().replace("'", "''") + "' and password='" + txt_pass.getText().toString().replace("'", "''") + "'";

                // The query is the task's single argument, read in doInBackground as strings[0].
                myclass_check_login m = new myclass_check_login();
                m.execute(qry);

            }
        });
    }

    class myclass_check_login extends AsyncTask<String, String, String> {
        ProgressDialog pd;
        /**
         * Set only on the failure paths and shown in the dialog at the end of onPostExecute.
         */
        String msg = "";

        @Override
        protected String doInBackground(String... strings) {

            String res = Connectivity.get_one_row_sql(strings[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(login_page.this, "ProgressDialog", "Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String res) {
            pd.dismiss();
            // The -1 limit keeps trailing empty fields, so "a__b__c__1__" yields five parts with
            // an empty last one instead of four, and column positions stay fixed.
            String[] arr = res.split("__", -1);

            // A result without "__", such as an empty string when no row matches, gives one part
            // and is treated as a bad login.
            if (arr.length > 1) {
                user_info.user_id = arr[0];
                user_info.utype = arr[2];
                // Only a parsed value of 1 counts as active; any other number leads to the
                // inactive message.
                user_info.active = Integer.parseInt(arr[3]);
                user_info.user_nm = arr[4];

                if (user_info.active == 1) {
                    Intent p1 = new Intent(login_page.this, after_login_menu_page.class);
                    startActivity(p1);
                    // Finishing removes the login screen from the back stack, so going back from
                    // the menu does not return here.
                    finish();
                    return;
                } else
                    msg = "User is not active, Please Contact Super admin for activate.";

            } else {
                msg = "Invalid Username or Password.";
            }
            AlertDialog.Builder bldr = Utility.msgdlg(login_page.this, "", msg);
            bldr.show();
        }
    }
}
