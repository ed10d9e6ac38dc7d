/*
 * Lets a user switch other users' active flag on or off and save the list. A background task loads
 * every user except the current one as name, user_id, utype and active rows, joined by __. The
 * adapter's check boxes rewrite the fourth column of each row in place, and save_records sends one
 * update per row. The cnt and done counters tally successful updates and finished tasks, and a
 * summary toast appears once every task has returned.
 */
package com.example.sarasmela;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class user_permission extends AppCompatActivity {
    ListView lstview;
    Button btn_save;
    /**
     * cnt counts updates that returned "1"; done counts tasks whose onPostExecute has run.
     * save_records resets both.
     */
    int cnt=0;
    int done=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_permission);
        lstview = findViewById(R.id.lst_users_activate_permission_lv1);
        btn_save = findViewById(R.id.btn_users_activate_permission_save);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save_records();
            }
        });

        myclass_show_all_users m1=new myclass_show_all_users();
        m1.execute();
    }

    /**
     * Reads each row back from the list, so check box changes written by getView are what get
     * saved. Every listed user is updated whether changed or not, and each update runs as its own
     * task with its own progress dialog.
     */
    void save_records() {
        cnt=0;
        done=0;
        for(int i=0;i<lstview.getCount();i++) {
            String[] items = ((String) lstview.getItemAtPosition(i)).split("__");
            // items[1] is user_id and items[3] is the active flag, following the column order of
            // the load query.
            String mob = items[1];
            int active = items[3].equals("1") ? 1 : 0;
            String qry = "update app_user_table set active='" + active + "' where user_id='" + mob + "'";
            myclass_save_activate m1 = new myclass_save_activate();
            m1.execute(qry);
        }
    }

    class myclass_save_activate extends AsyncTask<String, String, String> {
        ProgressDialog pd;

        protected String doInBackground(String... params) {
            String res = Connectivity.save_record_sql(params[0]);
            // The success is counted before the task returns, so it is already included when this
            // task's onPostExecute raises done.
            if(res.equals("1"))
                cnt++;
            return null;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(user_permission.this, "ProgressDialog", "Saving Activate/Deactivate Users, Wait for a few Seconds");
        }

        protected void onPostExecute(String s) {
            pd.dismiss();
            // The toast appears only when done reaches the list count. With 5 users and 4
            // successes it reports Only 4 of 5.
            if(++done==lstview.getCount())
                Toast.makeText(user_permission.this,cnt==done ? "Successfully Updated. " : "Only "+cnt+" of "+done+" Users Updated, Internet Problem.",Toast.LENGTH_LONG).show();
        }
    }

    public void disp_all(String res) {
        String[] arr= res.split(":::");
        // At least one row with two or more columns fills the list; an empty result clears it.
        if(arr.length>=1 && arr[0].split("__").length>1) {
            LstViewAdapter adapter = new LstViewAdapter(user_permission.this, R.layout.template_user_permission, R.id.txt_template_users_activate_permission_mob, arr);
            lstview.setAdapter(adapter);
        } else {
            lstview.setAdapter(null);
        }
    }

    class myclass_show_all_users extends AsyncTask<String, String, String> {
        ProgressDialog pd;
        protected String doInBackground(String... params) {
            // Excludes the logged-in user, so that user never appears in the list and cannot
            // change their own flag here.
            String res = Connectivity.get_records_sql("select name,user_id,utype,active from app_user_table where user_id !='"+user_info.user_id+"' order by name");
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(user_permission.this, "ProgressDialog", "Wait for a few Seconds");
        }

        protected void onPostExecute(String s) {
            disp_all(s);
            pd.dismiss();
        }
    }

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


        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View rowView = convertView;
            if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(groupid, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.txt_nm = rowView.findViewById(R.id.txt_template_users_activate_permission_nm);
                viewHolder.txt_mob = rowView.findViewById(R.id.txt_template_users_activate_permission_mob);
                viewHolder.txt_utype = rowView.findViewById(R.id.txt_template_users_activate_permission_utype);
                viewHolder.chk_active = rowView.findViewById(R.id.chk_template_users_activate_permission_active);
                rowView.setTag(viewHolder);
            }
            String[] items = item_list[position].split("__");
            // The holder is read from the tag for both new and recycled rows.
            viewHolder = (ViewHolder) rowView.getTag();
            viewHolder.txt_nm.setText(items[0]);
            viewHolder.txt_mob.setText(items[1]);
            viewHolder.txt_utype.setText(items[2]);
            // The listener is removed before setChecked. Otherwise, setting a recycled row's box
            // from data would fire the previous row's listener and overwrite that row's flag.
            viewHolder.chk_active.setOnCheckedChangeListener(null);
            viewHolder.chk_active.setChecked(items[3].equals("1")?true:false);
            viewHolder.chk_active.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // items and position are captured per getView call. A toggle writes 1 or 0
                    // into the fourth column and joins the columns back into item_list[position],
                    // which save_records later reads through getItemAtPosition.
                    items[3] = isChecked ? "1" : "0";
                    item_list[position] = TextUtils.join("__", items);
                }
            });
            return rowView;
        }

        class ViewHolder {
            public TextView txt_nm;
            public TextView txt_mob;
            public TextView txt_utype;
            public CheckBox chk_active;
        }
    }
}
