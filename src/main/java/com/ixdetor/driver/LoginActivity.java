package com.ixdetor.driver;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Driver sign-in, where a finished sign-up leads.
 */
public class LoginActivity extends AppCompatActivity {
}
