package com.mirato.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

public final class GuideActivity3 extends Activity {

    int Swidth,Sheight;
    float dpi;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guide3);

        // Clearing this flag makes the splash screen skip the guide on later launches; the key
        // must match SplashActivity's read.
        CommonPrefs.putBoolean(this, "guideIn", false);

        Sheight=this.getResources().getDisplayMetrics().heightPixels;
        Swidth=this.getResources().getDisplayMetrics().widthPixels;
        dpi=this.getResources().getDisplayMetrics().density;

        GifMovieView gif = (GifMovieView)this.findViewById(R.id.gif);
        ViewGroup.LayoutParams g = gif.getLayoutParams();
        g.width=getMyWidth(500);

        Button btn = (Button)this.findViewById(R.id.btn);
        ViewGroup.LayoutParams b = btn.getLayoutParams();
        b.width=getMyWidth(500);
        b.height=getMyWidth(103);
    }

    public void next(View view) {
        finish();
        // The last guide page leads on to MainActivity and closes itself.
        startActivity(new Intent(this, MainActivity.class));
    }

    // Scales a size from the 720px design width to the screen width
    public int getMyWidth(int width) {
        // Same scaling as the other guide pages; a 720px-wide screen returns the width unchanged.
        return Swidth*width/720;
    }
}
