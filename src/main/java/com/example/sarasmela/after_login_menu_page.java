/*
 * Acts as the main menu after login. It displays the user's name and type from user_info, and its
 * four buttons open the sale entry, footfall entry, user permission and add-user screens. For
 * users whose type is crp, compared ignoring case, the activate and add-user buttons are hidden.
 */
package com.example.sarasmela;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class after_login_menu_page extends AppCompatActivity {
    TextView lbl_unm,lbl_utype;
    Button btn_sale_entry,btn_footfall_entry,btn_activate,btn_add_new_user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_login_menu_page);
        lbl_unm=findViewById(R.id.lbl_after_login_menu_page_user_nm);
        lbl_utype=findViewById(R.id.lbl_after_login_menu_page_utype);
        btn_sale_entry=findViewById(R.id.btn_after_login_menu_page_sell_entry);
        btn_footfall_entry=findViewById(R.id.btn_after_login_menu_page_footfall_entry);
        btn_activate=findViewById(R.id.btn_after_login_menu_page_activate_user);
        btn_add_new_user=findViewById(R.id.btn_after_login_menu_page_add_new_user);
        // user_info.user_nm and utype are read directly, so they must be set before this screen
        // starts; a null utype would throw at the equalsIgnoreCase check below.
        lbl_unm.setText(user_info.user_nm);
        lbl_utype.setText(user_info.utype);
        if(user_info.utype.equalsIgnoreCase("crp")){
            // INVISIBLE hides the buttons but keeps their space in the layout, and hidden buttons
            // receive no taps.
            btn_activate.setVisibility(View.INVISIBLE);
            btn_add_new_user.setVisibility(View.INVISIBLE);
        }
        btn_sale_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button starts a new activity on top of this one, leaving the menu on the
                // back stack to return to.
                Intent it=new Intent(after_login_menu_page.this,sell_entry.class);
                startActivity(it);
            }
        });
        btn_footfall_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it=new Intent(after_login_menu_page.this,footfall_entry.class);
                startActivity(it);
            }
        });
        btn_activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it=new Intent(after_login_menu_page.this,user_permission.class);
                startActivity(it);
            }
        });
        btn_add_new_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it=new Intent(after_login_menu_page.this,add_new_user.class);
                startActivity(it);
            }
        });
    }
}
