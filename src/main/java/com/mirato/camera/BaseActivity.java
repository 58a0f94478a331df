package com.mirato.camera;

import android.app.Activity;

public class BaseActivity extends Activity {
}
