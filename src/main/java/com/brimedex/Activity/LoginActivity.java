package com.brimedex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimedex.AppUtils.Applog;
import com.brimedex.AppUtils.ConnectivityDetector;
import com.brimedex.AppUtils.Fonts;
import com.brimedex.AppUtils.SessionManager;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import org.json.JSONObject;

/**
 * The launcher. A user already logged in goes straight to the appointment list; otherwise the
 * user name and password are sent to the Login service, and on success the unique key, the role
 * ("Specialist" or "Patient") and the full name are stored before the appointment list opens.
 */
public class LoginActivity extends AppCompatActivity {
    @BindView(R.id.tvLoginH1)
    TextView tvLoginH1;
    @BindView(R.id.edtUserName)
    EditText edtUserName;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.btnLogin)
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A stored login skips the form: the appointment list opens at once, and finishing here
        // keeps back from returning to this screen.
        if (SessionManager.isLogin(getApplicationContext())) {
            openWelcome();
            return;
        }

        setContentView(R.layout.activity_login);
        // Binding must follow setContentView because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        setTypeface();

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkLogin();
            }
        });
    }

    private void setTypeface() {
        tvLoginH1.setTypeface(Fonts.setMyriadpro(getApplicationContext()));
        edtUserName.setTypeface(Fonts.setMyriadpro(getApplicationContext()));
        edtPassword.setTypeface(Fonts.setMyriadpro(getApplicationContext()));
        btnLogin.setTypeface(Fonts.setMyriadpro(getApplicationContext()));
    }

    /**
     * Only the first empty field is reported, and nothing is sent while one is empty.
     */
    private void checkLogin() {
        String userName = edtUserName.getText().toString().trim();
        String password = edtPassword.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(getApplicationContext(), "Please enter user name", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(getApplicationContext(), "Please enter password", Toast.LENGTH_SHORT).show();
        } else {
            login(userName, password);
        }
    }

    /**
     * Sends the credentials to the Login service. Without a connection only a toast is shown and
     * nothing is requested. On "Failed" the Response text is shown and the form stays.
     */
    private void login(final String userName, final String password) {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getApplicationContext())) {

                JSONObject jSonObject = new JSONObject();
                jSonObject.put("UserName", userName);
                jSonObject.put("Password", password);
                // The request carries the password, which must not be logged
                Applog.e("Json Req", "Login");
                new GetJsonWithCallBack(LoginActivity.this, jSonObject, 1, "Login", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject jsonObject, boolean isLoaded) {
                        if (isLoaded) {
                            try {
                                String message = jsonObject.getString("Message");
                                if (message.equalsIgnoreCase("Success")) {
                                    JSONObject response = jsonObject.getJSONObject("Response");
                                    String uniqueKey = response.getString("UniqueKey");
                                    String role = response.getString("Role");
                                    String fullName = response.getString("FullName");

                                    SessionManager.setUniqueKey(getApplicationContext(), uniqueKey);
                                    SessionManager.setUser(getApplicationContext(), role);
                                    // The third value is stored under "FullName", the name the
                                    // video publisher shows.
                                    SessionManager.saveUserData(getApplicationContext(), userName, password, fullName);
                                    SessionManager.setLogin(getApplicationContext(), true);
                                    openWelcome();
                                } else if (message.equalsIgnoreCase("Failed")) {
                                    Toast.makeText(getApplicationContext(), jsonObject.getString("Response"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).execute();
            } else {
                Toast.makeText(getApplicationContext(), "Internet is not available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openWelcome() {
        Intent intent = new Intent(LoginActivity.this, WelcomeActivity.class);
        startActivity(intent);
        finish();
    }
}
