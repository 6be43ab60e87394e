package ixdevan.pwl.android;

import app.home.RegisterViewListener;

import app.update.DeviceVersion;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import util.AppUtils;

import widget.HostContext;

public class RegisterActivity extends HostContext {

    public EditText usernameInput;
    public EditText codeInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public Button codeButton;
    public Button submitButton;
    public int countdown;
    public Dialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(0x2000); // Light status bar
        setContentView(2131492894);
        DeviceVersion actionBar = getSupportActionBar();
        actionBar.setElevation(0.0f);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(AppUtils.decode(new byte[]{},
                new byte[]{}))));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(AppUtils.decode(new byte[]{},
                new byte[]{}));
        usernameInput = findViewById(2131296652);
        codeInput = findViewById(2131296649);
        passwordInput = findViewById(2131296662);
        confirmPasswordInput = findViewById(2131296663);
        codeButton = findViewById(2131296655);
        submitButton = findViewById(2131296664);
        codeButton.setOnClickListener(new RegisterViewListener(this, 0));
        submitButton.setOnClickListener(new RegisterViewListener(this, 1));
    }
}
