/*
 * Lists every sale entry for one day, after showing the date and total passed in by the launching
 * Intent. onCreate builds a query from the day part of the date, and a background task fetches the
 * rows. disp_all hands the rows to LstViewAdapter, which splits each one into stall number,
 * category and amount.
 */
package com.example.sarasmela;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class stall_wise_sale_entry extends AppCompatActivity {
    ListView lst_view;
    TextView lbl_sale_date,lbl_sale_amt;
    String sale_date,tot_amt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stall_wise_sale_entry);

        lst_view= findViewById(R.id.lstview_stall_wise_sale_entrys);
        lbl_sale_date= findViewById(R.id.lbl_stall_wise_sale_entry_sale_date);
        lbl_sale_amt= findViewById(R.id.lbl_stall_wise_sale_entry_sale_amt);


        // The launching Intent must carry both extras as strings.
        sale_date= getIntent().getExtras().getString("sale_date");
        tot_amt=getIntent().getExtras().getString("sale_amt");
        lbl_sale_date.setText(sale_date);
        lbl_sale_amt.setText(tot_amt);
        // Only the text before the first hyphen is kept and appended to a fixed year-month prefix.
        // A date label starting 07- is queried as the prefix followed by 07.
        String dt=sale_date.split("-")[0];
        dt="2019-12-"+dt;
        String qry="select stall_no,product_cat,amount from sale_entry where sale_date='"+dt+"' order by product_cat, stall_no";

        myclass_show_all_sale_entry m1=new myclass_show_all_sale_entry();
        m1.execute(qry);
    }

    public void disp_all(String res) {
        String[] arr= res.split(":::");
        // At least one row with two or more __-separated columns fills the list. An empty result
        // splits into one empty string, which has a single column, so the list is cleared.
        if(arr.length>=1 && arr[0].split("__").length>1) {
            LstViewAdapter adapter = new LstViewAdapter(stall_wise_sale_entry.this, R.layout.template_stall_wise_sale_entry, R.id.lbl_template_stall_wise_sale_stall_no, arr);
            lst_view.setAdapter(adapter);
        } else {
            lst_view.setAdapter(null);
        }
    }

    /**
     * Adapter over the raw row strings. The text view id given to super is the stall-number label,
     * but getView fills all three labels itself.
     */
    class LstViewAdapter  extends ArrayAdapter<String> {
        Context context;
        int groupid;

        String[] item_list;

        public LstViewAdapter(Context context, int vg, int id, String[] item_list) {
            super(context, vg, id, item_list);
            this.context = context;
            groupid = vg;
            this.item_list = item_list;
        }


        /**
         * Rows are recycled: a ViewHolder is created and stored in the tag only when convertView
         * is null, and is read back from the tag otherwise.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View rowView = convertView;
            if (rowView == null) {
                holder = new ViewHolder();

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(groupid, parent, false);
                holder.lbl_stall_no = rowView.findViewById(R.id.lbl_template_stall_wise_sale_stall_no);
                holder.lbl_product_type = rowView.findViewById(R.id.lbl_template_stall_wise_sale_product_type);
                holder.lbl_amt = rowView.findViewById(R.id.lbl_template_stall_wise_sale_amt);

                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            // Columns missing from a row show as empty labels.
            String[] items = item_list[position].split("__");
            holder.lbl_stall_no.setText(items.length >= 1 ? items[0] : "");
            holder.lbl_product_type.setText(items.length >= 2 ? items[1] : "");
            holder.lbl_amt.setText(items.length >= 3 ? items[2] : "");

            return rowView;
        }

        class ViewHolder {
            public TextView lbl_stall_no;
            public TextView lbl_product_type;
            public TextView lbl_amt;
        }
    }

    class myclass_show_all_sale_entry extends AsyncTask<String, String, String> {
        ProgressDialog pd;
        protected String doInBackground(String... params) {
            String res = Connectivity.get_records_sql(params[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(stall_wise_sale_entry.this, "ProgressDialog", "Wait for a few Seconds");
        }

        protected void onPostExecute(String s) {
            // The list is built before the progress dialog is closed.
            disp_all(s);
            pd.dismiss();
        }
    }
}
