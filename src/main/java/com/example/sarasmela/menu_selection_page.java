/*
 * Two image taps open either the login screen or the sign-up screen, while this menu stays on the
 * back stack.
 */
package com.example.sarasmela;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class menu_selection_page extends AppCompatActivity {
    ImageView img_login,img_signup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_selection_page);
        img_login=findViewById(R.id.img_menu_page_login);
        img_signup=findViewById(R.id.img_menu_page_signup);

        img_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent p1=new Intent(menu_selection_page.this,login_page.class);
                startActivity(p1);

            }
        });
        img_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent p1=new Intent(menu_selection_page.this,add_new_user.class);
                startActivity(p1);
            }
        });
    }
}
