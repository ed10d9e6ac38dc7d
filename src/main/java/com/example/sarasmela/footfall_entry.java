/*
 * Records the total footfall for a day picked from a fixed range of dates, with at most one entry
 * per date through this screen. Picking a date runs show_previous_data, whose task fills the field
 * with any stored count and shows the submit button only when none is found. Submitting inserts
 * the count with user_info.user_id, and the save task treats the result "1" as success. The submit
 * button starts hidden, so nothing can be saved until a date has been picked and checked.
 */
package com.example.sarasmela;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class footfall_entry extends AppCompatActivity {
    TextView lbl_cal,lbl_unm,lbl_utype;
    EditText txt_tot_footfall;
    Button btn_submit;
    ImageButton btn_cal;
    DatePickerDialog dt;
    /**
     * Formats the picked date as day, short month name and year in the UK locale; this text in
     * lbl_cal is the date key for both the lookup and the insert.
     */
    private SimpleDateFormat dateFormatter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.footfall_entry);

        lbl_cal=findViewById(R.id.lbl_footfall_entry_cal);
        txt_tot_footfall=findViewById(R.id.txt_footfall_entry_footfall);
        btn_submit=findViewById(R.id.btn_footfall_entry_submit);
        btn_cal=findViewById(R.id.img_footfall_entry_cal);

        // Stays hidden until a lookup for the chosen date returns nothing.
        btn_submit.setVisibility(View.INVISIBLE);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Text that is only whitespace fails this check and shows the alert; text that
                // passes is inserted without trimming.
                if(txt_tot_footfall.getText().toString().trim().length()>0) {
                    // single quotes are doubled so the input stays inside the SQL literal
                    String qry="insert into foot_fall_entry(foot_fall_date,total_footfall,entry_by,entry_date) values('"+lbl_cal.getText()+"','"+txt_tot_footfall.getText().toString().replace("'","''")+"','"+user_info.user_id+"',getdate())";

                    // The built statement is the task's single argument, read there as strings[0].
                    myclass_save_data m1=new myclass_save_data();
                    m1.execute(qry);
                }
                else
                {
                    AlertDialog.Builder bldr=Utility.msgdlg(footfall_entry.this,"Saras Mela","Fill Amount first.");
                    bldr.show();
                }
            }
        });
        Calendar cal=Calendar.getInstance();

        dateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.UK);

        dt=new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker months are zero-based, as Calendar.set expects, so monthOfYear passes
                // through unchanged.
                newDate.set(year, monthOfYear, dayOfMonth);
                lbl_cal.setText(dateFormatter.format(newDate.getTime()));
                // Every new date triggers a lookup, which also resets the field and the submit
                // button for that date.
                show_previous_data();
            }
        }
                ,cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));

        // Only year, month and day are set, so the minimum and maximum keep the current time of
        // day from getInstance.
        Calendar c1=Calendar.getInstance();
        c1.set(2019,Calendar.DECEMBER,1);
        long minDate = c1.getTime().getTime();
        dt.getDatePicker().setMinDate(minDate);

        Calendar c2=Calendar.getInstance();
        c2.set(2019,Calendar.DECEMBER,15);
        long maxDate = c2.getTime().getTime();
        dt.getDatePicker().setMaxDate(maxDate);

        btn_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dt.show();
            }
        });
        lbl_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dt.show();
            }
        });
    }

    /**
     * Uses the same lbl_cal text as the insert, so a stored row is found only if its date string
     * matches this format exactly.
     */
    void show_previous_data()
    {
        String qry="select total_footfall from foot_fall_entry where foot_fall_date='"+lbl_cal.getText()+"'";
        myclass_show_previous_data m1=new myclass_show_previous_data();
        m1.execute(qry);
    }

    class myclass_show_previous_data extends AsyncTask<String, String, String> {
        ProgressDialog pd;

        @Override
        protected String doInBackground(String... strings) {
            String amt=Connectivity.find_one_record_sql(strings[0]);
            return amt;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(footfall_entry.this, "ProgressDialog", "Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String amt) {
            pd.dismiss();
            // The field is cleared and submit shown first; a stored value then refills the field
            // and hides submit. For example "250" shows 250 with no button, while "" leaves an
            // empty field with the button visible.
            txt_tot_footfall.setText("");
            btn_submit.setVisibility(View.VISIBLE);
            if(amt.length()>0)
            {
                txt_tot_footfall.setText(amt);
                btn_submit.setVisibility(View.INVISIBLE);
            }
        }
    }
    class myclass_save_data extends AsyncTask<String, String, String> {
        ProgressDialog pd;

        @Override
        protected String doInBackground(String... strings) {


            String res=Connectivity.save_record_sql(strings[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(footfall_entry.this, "ProgressDialog", "Save Data, Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String res) {
            pd.dismiss();
            // Only the exact string "1" counts as saved; any other result, including an empty one,
            // shows the failure message.
            if(res.equals("1"))
            {
                AlertDialog.Builder bldr=Utility.msgdlg(footfall_entry.this,"Saras Mela","Successfully Saved Data.");

                bldr.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Hiding submit after a save stops a second insert for the same date until
                        // another date is picked.
                        btn_submit.setVisibility(View.INVISIBLE);
                    }
                });
                bldr.show();
            }
            else
            {
                AlertDialog.Builder bldr=Utility.msgdlg(footfall_entry.this,"Saras Mela","Data Not Saved Either already saved or Internet Problem.");
                bldr.show();
            }

        }

    }
}
