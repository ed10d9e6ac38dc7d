/*
 * Records one sale amount per product category, stall and date in the sale_entry table, through a
 * chain of background tasks. onCreate loads the categories. Choosing a category loads that
 * category's stalls, and choosing a stall loads its details and then any amount already stored for
 * the chosen date. A stored amount is shown with the save button hidden, so the button is made
 * visible only when the lookup finds nothing. product_cat and stall_no hold the current selections
 * and are read by the later queries, the date listener and the insert.
 */
package com.example.sarasmela;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class sell_entry extends AppCompatActivity {
    TextView lbl_cal, lbl_nm, lbl_mob;
    TextView lbl_stall_cat, lbl_product_nm;
    EditText txt_amt;
    ImageButton btn_cal;
    Button btn_save;
    Spinner cmb_product_cat, cmb_stall_no;
    DatePickerDialog dt;
    /**
     * Picked dates are written as day, abbreviated month and year in the UK locale. The same text
     * is shown in lbl_cal, matched in show_previous_amount and inserted as sale_date, so changing
     * the pattern changes what is stored and what is found.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Current spinner selections: an empty string after the placeholder is chosen, null before any
     * choice. Both must be non-empty before a date pick triggers the amount lookup.
     */
    String product_cat, stall_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sell_entry);

        lbl_cal = findViewById(R.id.lbl_sell_entry_cal);
        btn_cal = findViewById(R.id.imgbtn_sell_entry_cal);
        btn_save = findViewById(R.id.btn_sell_entry_submit);
        // Save stays hidden until myclass_show_previous_amount returns an empty result for the
        // chosen stall and date.
        btn_save.setVisibility(View.INVISIBLE);

        cmb_product_cat = findViewById(R.id.cmb_sell_entry_product_cat);
        cmb_stall_no = findViewById(R.id.cmb_sell_entry_stall_no);
        lbl_stall_cat = findViewById(R.id.lbl_sell_entry_stall_cat);
        lbl_product_nm = findViewById(R.id.lbl_sell_entry_product_nm);
        lbl_nm = findViewById(R.id.lbl_sell_entry_nm);
        lbl_mob = findViewById(R.id.lbl_sell_entry_mob);
        txt_amt = findViewById(R.id.txt_sell_entry_amt);

        // Used only to open the picker on today's date.
        final Calendar cal = Calendar.getInstance();
        dateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.UK);
        dt = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int yy, int mm, int dd) {
                // mm is already zero-based as Calendar expects, so it is passed to set unchanged.
                Calendar newDate = Calendar.getInstance();
                newDate.set(yy, mm, dd);
                lbl_cal.setText(dateFormatter.format(newDate.getTime()));
                // With either spinner still unset, picking a date only updates the label and the
                // amount is not looked up.
                if(!TextUtils.isEmpty(product_cat) && !TextUtils.isEmpty(stall_no))
                    show_previous_amount();
            }

        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

        // The picker is clamped between the two calendar values built below. Only year, month and
        // day are set, so each keeps the current time of day from getInstance.
        Calendar c1 = Calendar.getInstance();
        c1.set(2019, Calendar.DECEMBER, 1);
        long minDate = c1.getTime().getTime();
        dt.getDatePicker().setMinDate(minDate);

        Calendar c2 = Calendar.getInstance();
        c2.set(2019, Calendar.DECEMBER, 15);
        long maxDate = c2.getTime().getTime();
        dt.getDatePicker().setMaxDate(maxDate);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks use trimmed text: the amount needs at least one character and the
                // date label at least two.
                if(txt_amt.getText().toString().trim().length()>0 && lbl_cal.getText().toString().trim().length()>1) {
                    // Every value passes through sql_text before going inside quoted literals. The
                    // amount is inserted as typed and is not parsed as a number, and entry_date
                    // comes from the database's getdate().
                    String qry = "insert into sale_entry(product_cat,stall_no,sale_date,amount,entry_by,entry_date) " +
                            "values('" + sql_text(product_cat) + "','" + sql_text(stall_no) + "','" + sql_text(lbl_cal.getText()) + "','" + sql_text(txt_amt.getText()) + "','" + sql_text(user_info.user_id) + "',getdate())";
                    myclass_save_data m1 = new myclass_save_data();
                    m1.execute(qry);
                } else {
                    Utility.msgdlg(sell_entry.this,"Saras Mela","Fill Amount and Date first.").show();
                }
            }
        });

        btn_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dt.show();
            }
        });

        lbl_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dt.show();
            }
        });

        // Starts the selection chain; only categories of stalls with is_sell=1 are offered.
        String product_cat_qry = "select distinct product_cat from m_stall where is_sell=1 order by product_cat";
        myclass_add_item_in_product_cat m1 = new myclass_add_item_in_product_cat();
        m1.execute(product_cat_qry);
    }

    /**
     * Converts any value, such as a CharSequence from a view, with String.valueOf and doubles each
     * single quote, so O'Neil becomes O''Neil and stays inside one SQL string literal. A null
     * value becomes the text null.
     */
    private static String sql_text(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    void show_previous_amount() {
        // The date is compared as the same formatted label text that the insert stores.
        String qry="select amount from sale_entry where product_cat='"+product_cat+"' and stall_no='"+stall_no+"' and sale_date='"+lbl_cal.getText()+"'";
        myclass_show_previous_amount m1=new myclass_show_previous_amount();
        m1.execute(qry);
    }

    /**
     * Decides whether saving is offered. An empty result means no entry exists, so the save button
     * shows. Any stored amount is put in txt_amt and the button stays hidden.
     */
    class myclass_show_previous_amount extends AsyncTask<String, String, String> {
        ProgressDialog pd;

        protected String doInBackground(String... params) {
            String amt= Connectivity.find_one_record_sql(params[0]);
            return amt;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(sell_entry.this, "ProgressDialog", "Wait for a few Seconds");
        }

        protected void onPostExecute(String amt) {
            pd.dismiss();
            // The field is cleared first so an amount from an earlier stall or date does not
            // remain when nothing is found.
            txt_amt.setText("");
            btn_save.setVisibility(View.VISIBLE);
            if(amt.length()>0) {
                txt_amt.setText(amt);
                btn_save.setVisibility(View.INVISIBLE);
            }
        }
    }

    void show_all_details() {
        // Fetches the selected stall's stall_cat, product_name, name and mobile columns from
        // m_stall.
        String qry="select stall_cat,product_name,name,mobile from m_stall where product_cat='"+product_cat+"' and stall_no='"+stall_no+"' and is_sell=1";
        myclass_show_data m1=new myclass_show_data();
        m1.execute(qry);
    }

    class myclass_show_data extends AsyncTask<String, String, String> {
        ProgressDialog pd;

        protected String doInBackground(String... params) {
            String res = Connectivity.get_one_row_sql(params[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(sell_entry.this, "ProgressDialog", "Wait for a few Seconds");
        }

        protected void onPostExecute(String res) {
            pd.dismiss();
            txt_amt.setText("");
            // The row arrives as columns joined by __. Two or more parts fill the four labels,
            // with missing trailing columns shown as empty, and start the amount lookup. One part,
            // as from an empty result, clears the labels and keeps save hidden.
            String[] arr = res.split("__");
            if (arr.length > 1) {
                lbl_stall_cat.setText(arr.length >= 1 ? arr[0] : "");
                lbl_product_nm.setText(arr.length >= 2 ? arr[1] : "");
                lbl_nm.setText(arr.length >= 3 ? arr[2] : "");
                lbl_mob.setText(arr.length >= 4 ? arr[3] : "");
                show_previous_amount();
            } else {
                lbl_stall_cat.setText("");
                lbl_product_nm.setText("");
                lbl_nm.setText("");
                lbl_mob.setText("");
                btn_save.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fills the stall spinner from a result whose rows are separated by ::: and whose columns are
     * separated by __. A placeholder sits at position 0, so spinner position p maps to arr[p-1].
     * That mapping holds only while every row is added, which the one-column stall query gives.
     */
    class myclass_add_item_in_stall_no extends AsyncTask<String, String, String> {
        ProgressDialog pd;
        ArrayList<String> al = new ArrayList<String>();
        String[] arr = null;

        protected String doInBackground(String... params) {
            String res = Connectivity.get_records_sql(params[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(sell_entry.this, "ProgressDialog", "Wait for a few Seconds");
        }

        protected void onPostExecute(String res) {
            pd.dismiss();
            arr = res.split(":::");
            // split always returns at least one element, so this branch runs even for an empty
            // result. That result splits into one empty string, which is added as a blank item
            // after the placeholder.
            if (arr.length >= 1) {
                al.add(0, "---SELECT STALL NO.---");
                for (String s : arr) {
                    String[] vt = s.split("__");
                    if (vt.length == 1)
                        al.add(vt[0]);
                }
                ArrayAdapter<String> da = new ArrayAdapter<String>(sell_entry.this, android.R.layout.simple_spinner_item, al);
                da.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                cmb_stall_no.setAdapter(da);

                cmb_stall_no.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        int pos= cmb_stall_no.getSelectedItemPosition();
                        // Position 0 is the placeholder: it clears the stall, the details and the
                        // amount and hides save.
                        if(pos>0) {
                            // The stall value is taken from the raw result rather than from the
                            // adapter text; picking position 2 reads arr[1].
                            stall_no=arr[pos-1].split("__")[0];
                            show_all_details();
                        } else {
                            stall_no="";
                            txt_amt.setText("");
                            lbl_stall_cat.setText("");
                            lbl_product_nm.setText("");
                            lbl_nm.setText("");
                            lbl_mob.setText("");
                            btn_save.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        }
    }


    /**
     * Same loading pattern as the stall task, but for categories, and its selection drives the
     * stall task.
     */
    class myclass_add_item_in_product_cat extends AsyncTask<String, String, String> {
        ProgressDialog pd;
        ArrayList<String> al = new ArrayList<String>();
        String[] arr = null;

        protected String doInBackground(String... params) {
            String res = Connectivity.get_records_sql(params[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(sell_entry.this, "ProgressDialog", "Wait for a few Seconds");
        }

        protected void onPostExecute(String res) {
            pd.dismiss();
            arr = res.split(":::");
            if (arr.length >= 1) {
                al.add(0, "--SELECT PRODUCT CATEGORY--");
                for (String s : arr) {
                    String[] vt = s.split("__");
                    if (vt.length == 1)
                        al.add(vt[0]);
                }
                ArrayAdapter<String> da = new ArrayAdapter<String>(sell_entry.this, android.R.layout.simple_spinner_item, al);
                da.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                cmb_product_cat.setAdapter(da);
                cmb_product_cat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Any category change clears the amount first.
                        txt_amt.setText("");
                        int pos = cmb_product_cat.getSelectedItemPosition();
                        // A real category replaces the stall adapter through a fresh task. The
                        // placeholder removes the stall adapter altogether, so no stall stays
                        // selected under a cleared category.
                        if (pos > 0) {
                            product_cat=arr[pos-1].split("__")[0];
                            String stall_qry="select stall_no from m_stall where product_cat='"+product_cat+"' and is_sell=1 order by stall_no";
                            myclass_add_item_in_stall_no m1 = new myclass_add_item_in_stall_no();
                            m1.execute(stall_qry);
                        } else {
                            product_cat="";
                            cmb_stall_no.setAdapter(null);
                            lbl_stall_cat.setText("");
                            lbl_product_nm.setText("");
                            lbl_nm.setText("");
                            lbl_mob.setText("");
                            btn_save.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        }
    }

    class myclass_save_data extends AsyncTask<String, String, String> {
        ProgressDialog pd;
        protected String doInBackground(String... params) {
            String res = Connectivity.save_record_sql(params[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(sell_entry.this, "ProgressDialog", "Save Data, Wait for a few Seconds");
        }

        protected void onPostExecute(String res) {
            pd.dismiss();
            // Success is only the exact result "1". Any other text shows the failure dialog and
            // leaves the button as it was.
            if(res.equals("1")) {
                AlertDialog.Builder bldr = Utility.msgdlg(sell_entry.this,"Saras Mela","Successfully Saved Data.");
                bldr.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The button is hidden only when OK is pressed, not when the dialog is
                        // dismissed another way.
                        btn_save.setVisibility(View.INVISIBLE);
                    }
                });
                bldr.show();
            }
            else {
                Utility.msgdlg(sell_entry.this,"Saras Mela","Data Not Saved Either already saved or Internet Problem.").show();
            }
        }
    }
}
