/*
 * Shows a sales and footfall dashboard: on creation it starts two background tasks, one for the
 * overall totals and one for the per-day rows of the grid. The summary task returns both sums
 * joined by "__", and its onPostExecute splits them back into the two labels. The per-day task
 * fills the shared gridArray off the UI thread, and only its onPostExecute creates the
 * CustomGridViewAdapter over that list and wires the grid. Tapping a cell opens
 * stall_wise_sale_entry with that row's date and amount.
 */
package com.example.sarasmela;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class dashboard extends AppCompatActivity {

    GridView grd_dashboard;
    TextView lbl_tot_sale,lbl_tot_footfall;
    /**
     * Shared between the per-day task, the adapter and the click listener; the adapter holds this
     * same list, so a grid position is also an index into it.
     */
    ArrayList<Item> gridArray = new ArrayList<Item>();
    CustomGridViewAdapter customGridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);

        lbl_tot_sale=findViewById(R.id.lbl_dashboard_tot_sale);
        lbl_tot_footfall=findViewById(R.id.lbl_dashboard_tot_footfall);
        grd_dashboard=findViewById(R.id.grd_dashboard_grid);


        // The two tasks are independent and each shows its own progress dialog, so the labels and
        // the grid may be filled in either order.
        myclass_fetch_summary_data m1=new myclass_fetch_summary_data();
        m1.execute();

        myclass_fetch_data m=new myclass_fetch_data();
        m.execute();


    }

    /**
     * Binds each Item to a cell inflated from layoutResourceId, showing date, amount and footfall
     * as plain text.
     */
    class CustomGridViewAdapter extends ArrayAdapter<Item> {
        ArrayList<Item> data = new ArrayList<Item>();
        int layoutResourceId;
        Context cntx;

        public CustomGridViewAdapter(Context context, int layoutResourceId,
                                     ArrayList<Item> data) {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.cntx = context;
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell already carries its RecordHolder as its tag, so the inflate and the
            // findViewById lookups run only for new cells.
            View row = convertView;
            RecordHolder holder = null;

            if (row == null) {
                // Casting to Activity requires the adapter to be built with an Activity context;
                // the dashboard passes itself.
                LayoutInflater inflater = ((Activity) cntx)
                        .getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new RecordHolder();

                holder.lbl_sale_date=row.findViewById(R.id.lbl_grid_template_sale_date);
                holder.lbl_sale_amt=row.findViewById(R.id.lbl_grid_template_sale_amt);
                holder.lbl_foot_fall=row.findViewById(R.id.lbl_grid_template_footfall);

                row.setTag(holder);
            } else {
                holder = (RecordHolder) row.getTag();
            }

            // The cell at a position shows the item at the same index of data, so the grid order
            // is the list order.
            Item item = data.get(position);
            holder.lbl_sale_date.setText(item.getDate());
            holder.lbl_sale_amt.setText(item.getAmount());
            holder.lbl_foot_fall.setText(item.getFootfall());
            return row;

        }

        class RecordHolder {
            TextView lbl_sale_date,lbl_sale_amt,lbl_foot_fall;
        }
    }
    /**
     * Holds one grid row as display strings; the amount and footfall are kept exactly as the query
     * returned them, or "0".
     */
    class Item {
        String date;
        public Item(String date,String sale_amt,String foot_fall) {
            super();
            this.date = date;
            this.sale_amt=sale_amt;
            this.foot_fall=foot_fall;
        }

        String sale_amt;
        String foot_fall;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getAmount() {
            return sale_amt;
        }

        public void setAmount(String sale_amt) {
            this.sale_amt = sale_amt;
        }

        public String getFootfall() {
            return foot_fall;
        }

        public void setFootfall(String foot_fall) {
            this.foot_fall = foot_fall;
        }
    }
    /**
     * Fetches the overall sale sum and footfall sum, then puts them into the two summary labels.
     */
    class myclass_fetch_summary_data extends AsyncTask<String, String, String> {
        ProgressDialog pd;

        @Override
        protected String doInBackground(String... strings) {

            String qry1="select sum(amount) from sale_entry";
            String qry2="select sum(total_footfall) from foot_fall_entry";

            String tot_amt=Connectivity.find_one_record_sql(qry1);
            String tot_footfall=Connectivity.find_one_record_sql(qry2);

            // "__" is the separator that onPostExecute splits on, so neither value can contain it
            // without shifting the fields.
            return tot_amt+"__"+tot_footfall;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(dashboard.this, "ProgressDialog", "Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String res) {


            pd.dismiss();
            // For example "5000__320" gives two parts; "5000__" gives just "5000", because split
            // drops trailing empty strings, so the footfall label falls back to "0"; "__320" keeps
            // an empty first part, so the sale label shows empty text.
            String [] arr=res.split("__");

            lbl_tot_sale.setText((arr.length>=1?arr[0]:"0"));
            lbl_tot_footfall.setText((arr.length>=2?arr[1]:"0"));

        }

    }
    class myclass_fetch_data extends AsyncTask<String, String, String> {
        ProgressDialog pd;

        @Override
        protected String doInBackground(String... strings) {
            // Builds fifteen rows, one per loop day, with two single-value queries each.
            for(int i=1;i<=15;i++)
            {
                // The query key puts the fixed month part before the loop day, while the label
                // stored in the Item puts the day first.
                String dt="12-"+i+"-2019";
                String qry_amt="select sum(amount) from sale_entry where sale_date='"+dt+"'";
                String amt=Connectivity.find_one_record_sql(qry_amt);
                // An empty result means no sales for that day, shown as "0" rather than an empty
                // cell.
                if(amt.length()==0)
                {
                    amt="0";
                }
                Utility.sleep(25);
                String qry_footfall="select total_footfall from foot_fall_entry where foot_fall_date='"+dt+"'";
                String footfall=Connectivity.find_one_record_sql(qry_footfall);
                if(footfall.length()==0)
                {
                    footfall="0";
                }
                Utility.sleep(25);
                // Items are added in loop order, so the first cell is day 1 and the last is day
                // 15.
                gridArray.add(new Item(i+"-12-2019",amt,footfall));
            }
            // The result is unused; onPostExecute reads gridArray directly.
            return null;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(dashboard.this, "ProgressDialog", "Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String res) {


            pd.dismiss();
            // The adapter is created only after all fifteen rows exist, so the grid is never bound
            // to a list still being filled.
            customGridAdapter = new CustomGridViewAdapter(dashboard.this, R.layout.grid_template, gridArray);
            grd_dashboard.setAdapter(customGridAdapter);
            grd_dashboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View v,
                                        int position, long arg3) {
                    // The position indexes gridArray directly, which holds because the adapter
                    // wraps this same list.
                    String sale_date=gridArray.get(position).getDate();
                    String sale_amt=gridArray.get(position).getAmount();

                    // The tapped row's date label and amount go to the next screen as the extras
                    // "sale_date" and "sale_amt".
                    Intent p1=new Intent(dashboard.this,stall_wise_sale_entry.class);
                    p1.putExtra("sale_date",sale_date);
                    p1.putExtra("sale_amt",sale_amt);
                    startActivity(p1);
                }
            });



        }

    }
}
