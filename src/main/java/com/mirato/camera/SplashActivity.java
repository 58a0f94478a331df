package com.mirato.camera;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;

public final class SplashActivity extends BaseActivity{

    private static final int WHAT_BOOT_APP = 1;
    
    private BaseHandler<SplashActivity> mHandler = new BaseHandler<SplashActivity>(this) {
        @Override
        public void handleMessage(Message msg, SplashActivity t) {
            switch (msg.what) {
            case WHAT_BOOT_APP:
                // Defaults to true, so a missing preference counts as a first launch;
                // GuideActivity3 writes false to end the guide.
                boolean isFirstLaunch = CommonPrefs.getBoolean(t, "guideIn", true);
                if(isFirstLaunch){
                    startActivity(new Intent(t, GuideActivity.class));
                }else{
                    startActivity(new Intent(t, MainActivity.class));
                }
                t.finish();
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        // Launch is deferred one second so the splash layout stays visible.
        mHandler.sendEmptyMessageDelayed(WHAT_BOOT_APP, 1000);
    }
    
}
