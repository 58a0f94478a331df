package com.mirato.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

public final class GuideActivity extends Activity {

    int Swidth,Sheight;
    float dpi;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guide);

        Sheight=this.getResources().getDisplayMetrics().heightPixels;
        Swidth=this.getResources().getDisplayMetrics().widthPixels;
        dpi=this.getResources().getDisplayMetrics().density;

        GifMovieView gif = (GifMovieView)this.findViewById(R.id.gif);
        ViewGroup.LayoutParams g = gif.getLayoutParams();
        g.width=getMyWidth(500);

        Button btn = (Button)this.findViewById(R.id.btn);
        ViewGroup.LayoutParams b = btn.getLayoutParams();
        b.width=getMyWidth(500);
        // Height is scaled by screen width too, keeping the button's 500:103 proportions.
        b.height=getMyWidth(103);
    }

    public void next(View view) {
        finish();
        startActivity(new Intent(this, GuideActivity2.class));
    }

    // Scales a size from the 720px design width to the screen width
    public int getMyWidth(int width) {
        // Multiplies before dividing to keep integer precision; a 1080px-wide screen maps 500 to
        // 1080*500/720 = 750.
        return Swidth*width/720;
    }
}
