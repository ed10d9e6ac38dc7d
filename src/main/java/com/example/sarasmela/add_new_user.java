/*
 * Lets a user register a new account. Once the mobile number, name and password are all non-blank,
 * it builds an insert statement and saves it off the UI thread through
 * Connectivity.save_record_sql, then reports the outcome in a dialog. New accounts are stored with
 * type crp and active set to 0.
 */
package com.example.sarasmela;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class add_new_user extends AppCompatActivity {
    EditText  txt_mob,txt_unm,txt_pwd;
    Button btn_save;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_user);
        txt_mob=findViewById(R.id.txt_add_new_user_mob);
        txt_unm=findViewById(R.id.txt_add_new_user_unm);
        txt_pwd=findViewById(R.id.txt_add_new_user_pwd);
        btn_save=findViewById(R.id.btn_add_new_user_submit);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only fields make the tap do nothing, and no message is
                // shown.
                if(txt_mob.getText().toString().trim().length()>0 && txt_unm.getText().toString().trim().length()>0 && txt_pwd.getText().toString().trim().length()>0){
                    // single quotes are doubled so the values stay inside their SQL literals
                    String qry="insert into app_user_table(user_id,password,utype,active,name) values('"+txt_mob.getText().toString().trim().replace("'","''")+"','"+txt_pwd.getText().toString().trim().replace("'","''")+"','crp','0','"+txt_unm.getText().toString().trim().replace("'","''")+"')";
                    // An AsyncTask instance can run only once, so each tap creates a new one.
                    myclass_save_data one=new myclass_save_data();
                    one.execute(qry);
                }

            }
        });
    }

    /**
     * Shows a progress dialog while the save runs, then closes it and reports the result.
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
     * thread.
     */
    class myclass_save_data extends AsyncTask<String,String,String> {
        ProgressDialog pd ;
        @Override
        protected String doInBackground(String... params) {
            String res=Connectivity.save_record_sql(params[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(add_new_user.this, "ProgressDialog", "Save Data, Wait for a few Seconds");
        }
        @Override
        protected void onPostExecute(String res) {
            pd.dismiss();

            // Only the exact reply "1" counts as success. "Null Response", an empty reply and the
            // exception text from save_record_sql all take the failure branch.
            if(res.equals("1")){
                AlertDialog.Builder bldr=Utility.msgdlg(add_new_user.this,"Saras Mela","Successfully Saved Data.");
                bldr.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                bldr.show();
            }
            else
            {
                Utility.msgdlg(add_new_user.this,"Saras Mela","Data Not Saved Either already saved or Internet Problem.").show();
            }
        }
    }

}
