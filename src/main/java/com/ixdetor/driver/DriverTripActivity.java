package com.ixdetor.driver;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Trip screen, where a booked trip waits for its driver.
 */
public class DriverTripActivity extends AppCompatActivity {
}
