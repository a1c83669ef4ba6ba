package com.welvatro.waimai.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens without swipe back.
 */
public class BaseFragmentActivity extends AppCompatActivity {
}
