/*
 * Gates the dashboard and login screens behind a version check. Each of the three buttons records
 * itself in btn_click and runs the same myclass_check_version task on version_table. When the
 * returned row's first field matches Utility.ver, onPostExecute routes on btn_click: 1 opens
 * dashboard, 3 opens login_page, and 2 does nothing. On a mismatch it shows the row's second field
 * as a message.
 */
package com.example.sarasmela;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class home_page extends AppCompatActivity {
    Button btn_login,btn_dashboard,btn_stall_info;
    /**
     * Zero until a button is pressed; it is read only when the task finishes, so if a second
     * button is pressed before then, the later value decides where all pending results go.
     */
    int btn_click=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page);
        btn_dashboard=findViewById(R.id.btn_home_page_dashboard);
        btn_stall_info=findViewById(R.id.btn_home_page_stal_info);
        btn_login=findViewById(R.id.btn_home_page_login);


        btn_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                btn_click=1;
                String ver_qry="Select * from version_table";
                myclass_check_version m1=new myclass_check_version();
                m1.execute(ver_qry);

            }
        });
        btn_stall_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                btn_click=2;
                String ver_qry="Select * from version_table";
                myclass_check_version m1=new myclass_check_version();
                m1.execute(ver_qry);

            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                btn_click=3;
                String ver_qry="Select * from version_table";
                myclass_check_version m1=new myclass_check_version();
                m1.execute(ver_qry);

            }
        });
    }

    class myclass_check_version extends AsyncTask<String, String, String> {
        ProgressDialog pd;
        @Override
        protected String doInBackground(String... strings) {

            publishProgress("Please Wait...");
            String res = Connectivity.get_one_row_sql(strings[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(home_page.this, "ProgressDialog", " Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String res) {
            pd.dismiss();
            // Expects exactly two fields, the version and a message: "A__Update the app" compares
            // "A" case-insensitively with Utility.ver and, if they differ, shows "Update the app".
            String[] arr=res.split("__");
            // Any other field count, such as an empty result, just closes the progress dialog with
            // no message.
            if(arr.length==2)
            {
                if(arr[0].equalsIgnoreCase(Utility.ver))
                {
                    if(btn_click==1){

                        Intent p1 = new Intent(home_page.this, dashboard.class);
                        startActivity(p1);
                    }
                    else if(btn_click==2)
                    {

                    }
                    else if(btn_click==3)
                    {
                        Intent p1 = new Intent(home_page.this, login_page.class);
                        startActivity(p1);
                    }

                }
                else {
                    AlertDialog.Builder bldr=Utility.msgdlg(home_page.this,"Saras Mela",arr[1]);
                    bldr.show();
                }
            }

        }
    }
}
