package com.mirato.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

public final class GuideActivity2 extends Activity {

    int Swidth,Sheight;
    float dpi;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to precede setContentView, since features cannot be requested once content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guide2);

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
        // Finishing first keeps this page off the back stack, so Back does not return to it.
        finish();
        startActivity(new Intent(this, GuideActivity3.class));
    }

    // Scales a size from the 720px design width to the screen width
    public int getMyWidth(int width) {
        // Integer math, multiplied first: on a 1080px-wide screen 103 becomes 1080*103/720 = 154,
        // truncated from 154.5.
        return Swidth*width/720;
    }
}
