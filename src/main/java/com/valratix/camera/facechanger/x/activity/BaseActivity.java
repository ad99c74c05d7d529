package com.valratix.camera.facechanger.x.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens that host support fragments.
 */
public class BaseActivity extends FragmentActivity {
}
