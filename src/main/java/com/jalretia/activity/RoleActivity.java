package com.jalretia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.view.View;
import android.widget.Toast;

import com.jalretia.entity.UserDTO;
import com.jalretia.fragment.MultiplStudentList;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.jalretia.util.AppUtils;
import com.jalretia.util.Constants;
import com.jalretia.volly.Webutil;

import java.util.ArrayList;

/**
 * Launcher: sign-in with role, user name and password. From the launcher a signed-in user goes
 * straight home; opened by the app (logout, password change) it always shows the sign-in.
 */
public class RoleActivity extends Activity {

    ImageView imgLogo;
    RadioGroup radioGroupRole;
    EditText edtUserName, edtPassword;
    Button btnLogin;
    String role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Intent.ACTION_MAIN.equals(getIntent().getAction()) && Pref.getInstance(this).getIsLogin()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_role);
        initViews();
    }

    private void initViews() {
        imgLogo = findViewById(R.id.img_logo);
        radioGroupRole = findViewById(R.id.radio_group_role);
        edtUserName = findViewById(R.id.edt_user_name);
        edtPassword = findViewById(R.id.edt_password);
        btnLogin = findViewById(R.id.btn_login);
        imgLogo.setImageResource(AppUtils.getLogoViaBuild());
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        int checked = radioGroupRole.getCheckedRadioButtonId();
        role = checked == R.id.radio_teacher ? Constants.ROLE_TEACHER
                : checked == R.id.radio_principal ? Constants.ROLE_PRINCIPAL : Constants.ROLE_STUDENT;
        String userName = edtUserName.getText().toString().trim();
        String password = edtPassword.getText().toString();
        if (userName.isEmpty()) {
            Toast.makeText(this, "Please Enter Username", Toast.LENGTH_SHORT).show();
        } else if (password.isEmpty()) {
            Toast.makeText(this, "Please Enter Password", Toast.LENGTH_SHORT).show();
        } else if (!AppUtils.isConnectedInternet(this)) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        } else {
            Webutil.login(this, new LoginHandler(), userName, password, role);
        }
    }

    class LoginHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ArrayList<UserDTO> list = (ArrayList<UserDTO>) msg.obj;
            if (list == null || list.isEmpty()) {
                Toast.makeText(RoleActivity.this, "Invalid Username or Password", Toast.LENGTH_SHORT).show();
                return;
            }
            UserDTO user = list.get(0);
            Pref pref = Pref.getInstance(RoleActivity.this);
            pref.setUserModel(user);
            pref.setUserRole(role);
            pref.setIsLogin(true);
            pref.setMultipleStudent(list);
            Intent intent;
            if (Constants.ROLE_STUDENT.equals(role) && list.size() > 1) {
                intent = new Intent(RoleActivity.this, MultiplStudentList.class);
                intent.putExtra("STUDENT_LIST", list);
            } else {
                intent = new Intent(RoleActivity.this, MainActivity.class);
            }
            startActivity(intent);
            finish();
        }
    }
}
