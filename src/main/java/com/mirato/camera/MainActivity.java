/*
 * Runs a single-screen camera feed. A ViewPager page holds a ListView whose first rows are an
 * AdMob banner, a live camera cell and a Facebook native ad, followed by joke rows read from an
 * Excel sheet in the assets. onCreate builds the list data, the shared CameraPreview and the ad
 * and screen-off hooks. onResume opens the camera chosen by mCameraCurrentlyLocked and onPause
 * releases it. The photo and camera-switch handlers share the isSave flag, so a switch is skipped
 * while a capture is pending; the mPicture callback writes each JPEG to DCIM/Camera and restarts
 * the preview.
 */
package com.mirato.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;

@SuppressLint("NewApi")
public class MainActivity extends Activity  {
	
	/**
	 * Joke rows built once by getData; MyListAdapter reads this list for its row count and for
	 * every row from position 3 on.
	 */
	private List<Map<String, Object>> data;
	private ListView listview;
	private ViewPager viewPager;
	private MyAdapter myAdapter;
	private ArrayList<String> mData;
	/**
	 * Pages of the ViewPager. onCreate adds a single page, and that page's ListView holds all of
	 * the content.
	 */
	private List<View> lists = new ArrayList<View>();
	private TextView textView1,textView2;
	
	private LinearLayout adView;
	private LinearLayout nativeAdContainer;
	private NativeAd nativeAd;
	private static final String TAG = "NativeAD";
	private static final String FB_NATIVE_AD_PLACEMENT_ID = "YOUR_FB_PLACEMENT_ID";
	private static final String FB_INTERSTITIAL_AD_PLACEMENT_ID = "YOUR_FB_PLACEMENT_ID";
	private InterstitialAd mInterstitialAd;
	
	private Camera mCamera;
	private boolean mHasRequestedMore;
	private CameraPreview mPreview;
	/**
	 * Index passed to Camera.open. frontOrBack flips it between 0 and 1, and onResume reopens the
	 * camera by it.
	 */
	int mCameraCurrentlyLocked;
    int mDefaultCameraId;
    /**
     * Filled as a side effect of getDefaultCameraId; frontOrBack switches cameras only when this
     * is above 1.
     */
    int mNumberOfCameras;
    /**
     * Surface holder taken from mPreview; frontOrBack attaches each newly opened camera to it
     * again.
     */
    private SurfaceHolder mHolder;
    /**
     * Display density factor, used in getView to turn fixed dp amounts into pixels.
     */
    float dpi;
    MediaRecorder mMediaRecorder;
    /**
     * Screen size in pixels, read in onCreate; Swidth is the base of getMyWidth.
     */
    int Sheight,Swidth;
    	
	/**
	 * Step shown by isHide: one of 0, 30, 60 or 100, advanced on each tap and used to pick the
	 * overlay opacity and label.
	 */
	int alpha = 0;
	boolean isBack = false;
	int pictureNum = 0;	//how many pictures has taken
	boolean isRecord = true;
	Boolean af = false;	//whether autofocus
	/**
	 * Cleared while a capture or camera switch is in progress and set again when it ends;
	 * takephotos and frontOrBack start nothing while it is false.
	 */
	boolean isSave = true;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	BroadcastReceiver mScreenOffReceiver;
	
	/**
	 * Type codes for getOutputMediaFile, which chooses an IMG_ .jpg or a VID_ .mp4 name from them.
	 */
	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;
	public static final String SAVED_DATA_KEY = "SAVED_DATA";
		
	//init the InterstitialAd
	private void initInterstitialAd(Context context) {
	
		// The listener is attached before the first load, so the loaded and failed callbacks also
		// cover the first request.
		mInterstitialAd = new InterstitialAd(context);
		mInterstitialAd.setAdUnitId(context.getString(R.string.admob_interstitical));
		
		mInterstitialAd.setAdListener(new AdListener(){
			
			@Override
			public void onAdClosed(){

				Log.d(TAG,"on InterstitialAd Closed");
				requestNewInterstitial(); //load the next interstitial once the last one is closed
			}
			@Override
			public void onAdOpened() {
				Log.d(TAG,"on InterstitialAd opened");
			}
			@Override
			public void onAdLoaded() {
				Log.d(TAG,"on InterstitialAd Loaded");
			}

			@Override
			public void onAdFailedToLoad(int result) {
				Log.d(TAG,"on InterstitialAd FailedToLoad");
			}
		});
		
		// The first load starts here; later loads come from onAdClosed, so each closed ad triggers
		// the next request.
		requestNewInterstitial();
	
	}
		
	private void requestNewInterstitial() {
		// The listed devices receive test ads; any other device gets live ads for the unit id.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
		.addTestDevice("C2A350B48B26FA91E1E933FEFC59A3D7")
		.addTestDevice("ABC8AF16200178A9D14534EC29E81668")
		.build();
	
		mInterstitialAd.loadAd(adRequest);
	}
	
	private void showInterstitialAD() {
		// When no ad has loaded yet, the show is skipped rather than queued, so an early back
		// press shows nothing.
		if (mInterstitialAd.isLoaded())
			mInterstitialAd.show();
		else
			Log.d(TAG,"InterstiticalAD not loaded yet");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		//use ViewPager
		requestWindowFeature(Window.FEATURE_NO_TITLE);//hide the title bar
		// requestWindowFeature above has to run before setContentView, otherwise Android throws.
		setContentView(R.layout.activity_main);
		// The only page; its ListView is looked up below through this list.
		lists.add(getLayoutInflater().inflate(R.layout.layout1, null));
		myAdapter = new MyAdapter(lists);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(myAdapter);
		// Every page callback is empty, so paging triggers nothing.
		viewPager.setOnPageChangeListener(new OnPageChangeListener(){
			public void onPageSelected(int arg0) {
			}

			public void onPageScrolled(int arg0,float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});

		//存入数据
		listview = (ListView) lists.get(0).findViewById(R.id.MyListView);
		// data must be filled before the adapter is set, because getCount reads data.size() as
		// soon as the list lays out.
		data = getData();
		MyListAdapter adapter = new MyListAdapter(this);
		listview.setAdapter(adapter);

		// A single preview view is created here and later placed into the camera row by getView;
		// no camera is bound to it until onResume.
		mPreview = new CameraPreview(this);
		// getDefaultCameraId also fills mNumberOfCameras and may set isBack, so it has to run
		// before any camera switch.
		mDefaultCameraId = getDefaultCameraId();
        mCameraCurrentlyLocked = mDefaultCameraId;
        mHolder = mPreview.getmHolder();
        
        initInterstitialAd(this);
        
      //创建一个IntentFilter对象 
        IntentFilter filter = new IntentFilter(); 
        //注册一个广播，用来接收Intent.ACTION_SCREEN_OFF 
        filter.addAction(Intent.ACTION_SCREEN_OFF); 
        // The receiver finishes the activity when the screen turns off and ignores any other
        // action; it stays registered until onDestroy.
        mScreenOffReceiver = new BroadcastReceiver(){ 

        @Override 
        public void onReceive(Context context, Intent intent) { 
        	Log.d(TAG,"onReceive");
        		String action = intent.getAction(); 
        		if(Intent.ACTION_SCREEN_OFF.equals(action)){ 
        			Log.d(TAG,"screen off");
        		finish();
        		
        		}       
        } 

        }; 
        //注册mScreenOffReceiver 
        registerReceiver(mScreenOffReceiver, filter); 
        
        Sheight = getResources().getDisplayMetrics().heightPixels; 
        Swidth = getResources().getDisplayMetrics().widthPixels; 
        dpi = getResources().getDisplayMetrics().density;
        
        ImageView top = (ImageView) findViewById(R.id.top);
		LayoutParams params2 = top.getLayoutParams();
		// getMyWidth needs Swidth, so the metrics are read first. With Swidth 1080 the banner is
		// 1080 wide and 83*1080/720 = 124 pixels tall, because integer division drops the .5.
		params2.width = getMyWidth(720);
		params2.height = getMyWidth(83);
		
		// 使用代码 手动触发
		TCAgent.init(this);
	}
		
		/**
		 * Scales a length from a 720-pixel design width to this screen. Multiplying before
		 * dividing keeps precision: Swidth 1080 and x 120 give 129600/720 = 180.
		 */
		public int getMyWidth (int x) {
			return Swidth * x / 720;
		}
		
		//get data
		private List<Map<String, Object>> getData(){
			
			// Arrays hold 190 entries, but only indexes 0 to 179 are filled from the sheet.
			String[] name = new String[190];
			String[] jokes = new String[190];
			int i;
			
			// Columns 1 and 2 of the first 180 sheet rows supply titles and jokes. Any exception
			// is only printed, so slots not yet read stay null and those rows carry null text.
			try {
	        	// The workbook is loaded from the class path under /assets, not through the
	        	// AssetManager.
	        	InputStream jokesStream = getClass().getResourceAsStream("/assets/jokes.xls");
	            Workbook book = Workbook.getWorkbook(jokesStream);
	            book.getNumberOfSheets();
	            Sheet sheet = book.getSheet(0);
	            sheet.getRows();
	            sheet.getColumns();

	            for (i = 0; i < 180; i++) {
	                name[i] = sheet.getCell(1, i).getContents();
	            }
	            for (i = 0; i < 180; i++) {
	                jokes[i] = sheet.getCell(2, i).getContents();
	            }
	            book.close();
	        } catch (Exception e) {
	            System.out.println(e);
	        }
			
			
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			int x = 0;
			// i runs from 0 to 19 but skips 0 to 2, so the list holds 17 maps. ListView rows 0 to
			// 2 show the ad and camera layouts, so the maps at positions 0 to 2 are never drawn.
			for (i=0;i<20;i++) {
				if (i == 0 || i == 1 || i ==2) {}
				else {
					Map<String, Object> map;
					
					// ran picks one of the first 150 sheet rows, so entries can repeat. ran2 runs
					// from 0 to 9, and values up to 5 give an image a chance of 6 in 10.
					int ran = (int) (Math.random()*150);
					int ran2 = (int) (Math.random()*10);
					
					map = new HashMap<String, Object>();
					
					// avatar is an int that getView passes to setBackgroundResource; i = 3 gives
					// the literal plus 1, and each later row adds one more.
					map.put("avatar", 2130837504+i-2);
					map.put("title", name[ran]);
					map.put("info", jokes[ran]);
					
					// At most 9 maps get an img value, numbered from the literal plus 0 up to plus
					// 8 in order. Once x reaches 9 the remaining maps have no img key, and getView
					// sets a background color for them instead.
					if (ran2 <= 5 && x < 9) {
						map.put("img", 2130837572+x);
						x++;
					}
					
					list.add(map);
				}
			}
			
			return list;
		}
		
		/**
		 * A manual autofocus is requested only when continuous-picture focus is not supported;
		 * with continuous focus the tap does nothing. The null callback means the focus result is
		 * ignored.
		 */
		public void clickFocus(View view){
			if (mCamera == null) return;
			Camera.Parameters parameters = mCamera.getParameters();
			if(parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
		    }
			else{
			mCamera.autoFocus(null);
		}
		}
		
		public void takephotos(View view){
			if (mCamera == null) return;
			// The list stays disabled while the capture runs; mPicture enables it again.
			listview.setEnabled(false);
			
			// isSave stops a second takePicture before mPicture has handled the first. A blocked
			// tap still disables the list, and the pending capture's callback enables it again.
			if (isSave) {
				isSave = false;
				// The shutter and raw callbacks are null, so only the JPEG bytes reach mPicture.
				mCamera.takePicture(null, null, mPicture);	
			}
		}
		
		@SuppressLint("NewApi")
		public void isHide(View view){
			ImageView ishide = (ImageView) findViewById(R.id.ishide);
			TextView text_hide = (TextView) findViewById(R.id.text_hide);
			ImageButton button_hide = (ImageButton) findViewById(R.id.button_hide);
			
			if (alpha == 0) {
				alpha = 30;
				ishide.setAlpha(0.60f); 
				text_hide.setText(alpha+""); 
				button_hide.setImageResource(R.drawable.hide20);
			}		
			else if (alpha == 30) {
				alpha = 60;
				ishide.setAlpha(0.85f); 
				text_hide.setText(alpha+""); 
				button_hide.setImageResource(R.drawable.hide40);
			}
			else if (alpha == 60) {
				alpha = 100;
				ishide.setAlpha(1.0f); 
				text_hide.setText(alpha+"");
				button_hide.setImageResource(R.drawable.hide100);
			}
			else if (alpha == 100) {
				alpha = 0;
				ishide.setAlpha(0.0f); 
				text_hide.setText(alpha+"");
				button_hide.setImageResource(R.drawable.hide0);
			}
		}
		
		@SuppressLint("NewApi")
		public void frontOrBack(View view){
			if (mCamera == null) return;
			// isSave stays cleared for the whole switch so no capture starts meanwhile; both the
			// switch path and the single-camera path set it back.
			if (isSave) {
				isSave = false;
			
			if (mNumberOfCameras > 1) {
				
				TextView text_webcamTextView = (TextView) findViewById(R.id.text_webcam);
				Camera.CameraInfo info = new Camera.CameraInfo(); 
			    // The branch is chosen by the facing of the camera now in use. Both branches
			    // release it, flip the index between 0 and 1 and open the other camera; an index
			    // other than 0 or 1 is reopened unchanged.
			    Camera.getCameraInfo(mCameraCurrentlyLocked, info);
			    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					mCamera.stopPreview();
					try {
						mCamera.release();
						mCamera = null;
						
						if (mCameraCurrentlyLocked == 1) 
			        		mCameraCurrentlyLocked = 0;
			        	else if (mCameraCurrentlyLocked == 0) 
			        		mCameraCurrentlyLocked = 1;
			        	mCamera = Camera.open(mCameraCurrentlyLocked);
			            Camera.Parameters parameters = mCamera.getParameters();
			            
			            parameters.setPictureFormat(PixelFormat.JPEG);
			            
			            // Continuous-picture focus is preferred and auto focus is the fallback; if
			            // neither is listed, the camera's default mode stays.
			            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
			    			parameters.setFocusMode (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			    		}
			    		else if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			       		parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			    		}
			            
			            // mPreview picks the preview and picture sizes from the lists this camera
			            // reports.
			            Camera.Size pre = mPreview.getBestSupportedSize(parameters.getSupportedPreviewSizes());
			            parameters.setPreviewSize(pre.width, pre.height);
			            Camera.Size pic = mPreview.getBestSupportedSize(parameters.getSupportedPictureSizes());
			            parameters.setPictureSize(pic.width, pic.height);
			            // This branch, which leaves a back-facing camera, requests rotation 270
			            // for pictures; the display is turned 90 degrees in every branch.
			            parameters.setRotation(270);
			            mCamera.setDisplayOrientation(90);			            
			            mCamera.setParameters(parameters);
					} 
					catch (Exception e) {
						// On any failure the camera is released if open, and the default camera is
						// reopened with the same setup and rotation 90.
						Toast toast = Toast.makeText(getApplicationContext(), "Switch failed :(\nWill fix soon...", Toast.LENGTH_SHORT);toast.setGravity(Gravity.CENTER, 0, 0);toast.show();
						if (null != mCamera) {
							mCamera.release();
							mCamera = null;
						}
						mDefaultCameraId = getDefaultCameraId();
			            mCameraCurrentlyLocked = mDefaultCameraId;
			            mCamera = Camera.open(mCameraCurrentlyLocked);
			            Camera.Parameters parameters = mCamera.getParameters();
			            
			            parameters.setPictureFormat(PixelFormat.JPEG);
			            
			            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
			    			parameters.setFocusMode (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			    		}
			    		else if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			       		parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			    		}
			            
			            Camera.Size pre = mPreview.getBestSupportedSize(parameters.getSupportedPreviewSizes());
			            parameters.setPreviewSize(pre.width, pre.height);
			            Camera.Size pic = mPreview.getBestSupportedSize(parameters.getSupportedPictureSizes());
			            parameters.setPictureSize(pic.width, pic.height);
			            parameters.setRotation(90);
			            mCamera.setDisplayOrientation(90);			            
			            mCamera.setParameters(parameters);
					}
					// A newly opened Camera has no surface, so the shared holder is attached again
					// before startPreview.
					try {
						mCamera.setPreviewDisplay(mHolder);
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					mCamera.startPreview();		
					// isBack records which branch ran, while the label below reads the facing
					// actually opened; after a fallback the two can disagree.
					isBack = false;
					
					Camera.CameraInfo newinfo = new Camera.CameraInfo(); 
				    Camera.getCameraInfo(mCameraCurrentlyLocked, newinfo);
				    if (newinfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				    	text_webcamTextView.setText("Back");
				    }
				    else {
				    	text_webcamTextView.setText("Front");
				    }
				}
				else {
					// Mirror of the branch above for a camera that is not back-facing; it uses
					// rotation 90 in both paths and sets isBack to true.
					mCamera.stopPreview();
					try {
						mCamera.release();
						mCamera = null;
						
						if (mCameraCurrentlyLocked == 1) 
			        		mCameraCurrentlyLocked = 0;
			        	else if (mCameraCurrentlyLocked == 0) 
			        		mCameraCurrentlyLocked = 1;
			        	mCamera = Camera.open(mCameraCurrentlyLocked);
			            Camera.Parameters parameters = mCamera.getParameters();
			            
			            parameters.setPictureFormat(PixelFormat.JPEG);
			            
			            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
			    			parameters.setFocusMode (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			    		}
			    		else if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			       		parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			    		}
			            
			            Camera.Size pre = mPreview.getBestSupportedSize(parameters.getSupportedPreviewSizes());
			            parameters.setPreviewSize(pre.width, pre.height);
			            Camera.Size pic = mPreview.getBestSupportedSize(parameters.getSupportedPictureSizes());
			            parameters.setPictureSize(pic.width, pic.height);
			            parameters.setRotation(90);
			            mCamera.setDisplayOrientation(90);			            
			            mCamera.setParameters(parameters);
					} 
					catch (Exception e) {
						Toast toast = Toast.makeText(getApplicationContext(), "Switch failed :(\nWill fix soon", Toast.LENGTH_SHORT);toast.setGravity(Gravity.CENTER, 0, 0);toast.show();
						if (null != mCamera) {
							mCamera.release();
							mCamera = null;
						}
						mDefaultCameraId = getDefaultCameraId();
			            mCameraCurrentlyLocked = mDefaultCameraId;
			            mCamera = Camera.open(mCameraCurrentlyLocked);
			            Camera.Parameters parameters = mCamera.getParameters();
			            
			            parameters.setPictureFormat(PixelFormat.JPEG);
			            
			            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
			    			parameters.setFocusMode (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			    		}
			    		else if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			       		parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			    		}
			            
			            Camera.Size pre = mPreview.getBestSupportedSize(parameters.getSupportedPreviewSizes());
			            parameters.setPreviewSize(pre.width, pre.height);
			            Camera.Size pic = mPreview.getBestSupportedSize(parameters.getSupportedPictureSizes());
			            parameters.setPictureSize(pic.width, pic.height);
			            parameters.setRotation(90);
			            mCamera.setDisplayOrientation(90);			            
			            mCamera.setParameters(parameters);
					}
					try {
						mCamera.setPreviewDisplay(mHolder);
					} catch (IOException e) {
						e.printStackTrace();
					}
					mCamera.startPreview();		
					isBack = true;
					
					Camera.CameraInfo newinfo = new Camera.CameraInfo(); 
				    Camera.getCameraInfo(mCameraCurrentlyLocked, newinfo);
				    if (newinfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				    	text_webcamTextView.setText("Back");
				    }
				    else {
				    	text_webcamTextView.setText("Front");
				    }
				}    
			    isSave = true;
			}
			else  {
				System.err.println(mNumberOfCameras);		
				isSave = true;
			}}
		}
		
		@Override
		protected void onResume() {
			Log.d("long", "onResume");
			super.onResume();
			TCAgent.onResume(this);
			// The camera is reopened by mCameraCurrentlyLocked, so the camera chosen in
			// frontOrBack survives a pause. getCameraInstance yields null if the open fails, and
			// that null goes straight to the preview; the camera controls then do nothing.
			mCamera = getCameraInstance(mCameraCurrentlyLocked);
			mPreview.setCamera(mCamera);
		}
		
		@Override
		protected void onPause() {
			Log.d("long", "onPause");
			super.onPause();
			TCAgent.onPause(this);
			// The preview is handed null before the camera is released, and onResume hands it the
			// reopened camera, so the camera is held only while the activity is resumed.
			if (mCamera != null) {
				mPreview.setCamera(null);
				mCamera.release();
				mCamera = null;
				Log.d("long", ".....");
			}
		}
		
		@Override
		protected void onDestroy() {
			Log.d("long", "onDestroy");
			// Removes the receiver registered in onCreate; each instance registers it once and
			// removes it once.
			unregisterReceiver(mScreenOffReceiver);
			super.onDestroy();
		}
		
		@SuppressLint("NewApi")
		private int getDefaultCameraId() {
	        
			int defaultId = -1;
			mNumberOfCameras = Camera.getNumberOfCameras();
	        
	        Camera.CameraInfo info = new Camera.CameraInfo();
	        for (int i = 0; i < mNumberOfCameras; i++) {
	        	Camera.getCameraInfo(i, info);
	        	if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
	        		defaultId = i;
	        		isBack =true;
	        	}
	        }
	        
	        if (-1 == defaultId) {
	            if (mNumberOfCameras > 0) {
	            	defaultId = 0;
	            }
	        }
	        return defaultId;
	    }
		
		@SuppressLint("NewApi")
		public static Camera getCameraInstance(int id) {
			Camera c = null;
			try {
				c = Camera.open(id);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return c;
		}
		
		/**
		 * Runs after takePicture with the JPEG bytes. It names a file, writes the bytes, raises
		 * and shows the picture count, and restores isSave and the list so the next tap works.
		 */
		private Camera.PictureCallback mPicture = new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
					
				File pictureFile = getOutputMediaFile (MEDIA_TYPE_IMAGE);
				// When no file can be made, the state is restored and the preview restarted, and
				// the media scan below is skipped.
				if (pictureFile == null) {
					isSave = true;
					listview.setEnabled(true);
					mCamera.startPreview();
					return;
				}
							
				try {
					// The inner finally closes the stream even when the write fails; that write
					// error then reaches the IOException handler.
					FileOutputStream fos = new FileOutputStream(pictureFile);
					try {
						fos.write(data);
					} finally {
						fos.close();
					}
					
					Toast toast = Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();		
					 	
					// pictureNum counts only successful writes; getView reads it again whenever it
					// rebinds the camera row.
					pictureNum = pictureNum + 1;
					TextView text_camera = (TextView) findViewById(R.id.text_camera);
					// text_camera lives in the camera row, which may not be in the window at this
					// moment, hence the null check.
					if (text_camera != null) {
						text_camera.setText(pictureNum+"");		
					}		
					isSave = true;
					listview.setEnabled(true);
				} 
				catch (FileNotFoundException e){
					Toast toast = Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					isSave = true;
				} catch (IOException e){
					Toast toast = Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					isSave = true;
				}
				// The preview is restarted and the list enabled after the capture, since the
				// preview does not resume by itself after takePicture. This also happens after a
				// failed write.
				listview.setEnabled(true);
				mCamera.stopPreview();
				mCamera.startPreview();
				
				// The media scanner is told about the new file so it shows up in galleries; this
				// also runs after a failed write.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(pictureFile)));
			}
		};
		
		/**
		 * Builds a path in DCIM/Camera named IMG_yyyyMMdd_HHmmss.jpg or VID_yyyyMMdd_HHmmss.mp4
		 * from the current second, so two captures within one second share a name and the second
		 * write replaces the first. It returns null when the directory cannot be made or the type
		 * matches neither constant.
		 */
		private static File getOutputMediaFile(int type) {
			File dir = null;
			File mediaFile = null;
			try {
				 dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            }
            catch (Exception e) {
                    e.printStackTrace();
            }
			// Create the storage directory if it does not exist
			if (dir.exists() || dir.mkdirs()) {
				// Create a media file name
				String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
				if (type == MEDIA_TYPE_IMAGE) {
					mediaFile = new File(dir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg");
				}
				else if(type == MEDIA_TYPE_VIDEO) {
					mediaFile = new File(dir.getPath() + File.separator + "VID_"+ timeStamp + ".mp4");
				}
			}
			return mediaFile;
		}
			
	/**
	 * Shows four view types: row 0 is an AdMob banner, row 1 the camera cell with the shared
	 * preview, row 2 a Facebook native ad, and each later row a joke. The row count equals the
	 * data size of 17, so joke rows are positions 3 to 16.
	 */
	public class MyListAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;

		private MyListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return data.size();
		}
		@Override
		public int getViewTypeCount() {
			// Four types make the ListView recycle each kind only into the same kind, so the tag
			// cast in getView always meets the holder class it expects.
			return 4;
		}
		
		@Override
		public Object getItem(int position) {
			return data.get(position);
		}
		
		@Override
		public int getItemViewType(int position) {
			int type;
			if (position == 0)
				type = 0;
			else if (position == 1)
				type = 1;
			else if (position == 2)
				type = 2;
			else
				type = 3;
			return type;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			int type = getItemViewType(position);
			ViewHolder0 holder0;
			ViewHolder2 holder2;
			ViewHolder1 holder1 = null;
			ViewHolder3 holder3 = null;
			
        	System.err.println(position);
			// New rows are built per type and their holder is stored as the tag; recycled rows
			// reuse that tag.
			if (convertView == null) {
				if (type == 0) {
					holder0 = new ViewHolder0();
					convertView = mInflater.inflate(R.layout.advertisement1, null);

					//获取admob广告
					holder0.admobAdView = (AdView)convertView.findViewById(R.id.admobView);
					// A banner request is made only when the row is first inflated, not when it is
					// rebound.
					final AdRequest adRequest = new AdRequest.Builder()
					 .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
					 .addTestDevice("C2A350B48B26FA91E1E933FEFC59A3D7")
					 .addTestDevice("ABC8AF16200178A9D14534EC29E81668")
					 .build();
					holder0.admobAdView.loadAd(adRequest);
					convertView.setTag(holder0);
				}
				else if (type == 1) {
					holder1 = new ViewHolder1();
					convertView = mInflater.inflate(R.layout.cameracell, null);
					holder1.cameratext = (TextView)convertView.findViewById(R.id.text_camera);
					holder1.cameratext.setText(pictureNum+"");	
					holder1.preview = (FrameLayout)convertView.findViewById(R.id.camerapreview);
					// mPreview is one view shared by the activity, and a view can have only one
					// parent, so this row can be inflated only while the preview is not attached
					// elsewhere.
					holder1.preview.addView(mPreview);
					
					LayoutParams params = holder1.preview.getLayoutParams();
					// Example with Swidth 1080: the preview is 780 wide and 1040 tall (3:4
					// portrait), while the overlay below is 780 by 585.
					params.width = getMyWidth(520);
					params.height = params.width * 4 / 3;
					
					ImageView imghide = (ImageView) convertView.findViewById(R.id.ishide);
					LayoutParams params2 = imghide.getLayoutParams();
					params2.width = getMyWidth(520);
					params2.height = getMyWidth(520) * 3 / 4;
					
					ImageView imgavatar = (ImageView) convertView.findViewById(R.id.img);
					LayoutParams params3 = imgavatar.getLayoutParams();
					params3.width = getMyWidth(120);
					params3.height = getMyWidth(120);
					
					ImageView imgleft = (ImageView) convertView.findViewById(R.id.leftimg);
					LayoutParams params4 = imgleft.getLayoutParams();
					params4.width = getMyWidth(120);
					
					ImageView imgtop = (ImageView) convertView.findViewById(R.id.camerapreviewtop);
					LayoutParams params5 = imgtop.getLayoutParams();
					// These heights mix screen scaling with dp. With Swidth 1080 and density 3,
					// the top is 90 + 180 = 270 pixels and the bottom is 274 - 87 = 187 pixels.
					params5.height = (int) (30 * dpi + getMyWidth(120));
					
					ImageView imgbottom = (ImageView) convertView.findViewById(R.id.camerapreviewbottom);
					LayoutParams params6 = imgbottom.getLayoutParams();
					params6.height = (int) (getMyWidth(183) - (18+11) * dpi);
					
					convertView.setTag(holder1);
				}
				else if (type == 2) {
					holder2 = new ViewHolder2();
					convertView = mInflater.inflate(R.layout.cell2ad, null);
					
					// 获取facebook广告
					initNativeAD(convertView);
					
					ImageView nativeAdIcon = (ImageView) convertView.findViewById(R.id.nativeAdIcon);
					LayoutParams fba = nativeAdIcon.getLayoutParams();
					fba.width = getMyWidth(120);
					fba.height = getMyWidth(120);
					
					ImageView fbleftimg = (ImageView) convertView.findViewById(R.id.fbleftimg);
					LayoutParams fbl = fbleftimg.getLayoutParams();
					fbl.width = getMyWidth(120);
					
					Button fbbtn = (Button) convertView.findViewById(R.id.nativeAdCallToAction);
					LayoutParams fbb = fbbtn.getLayoutParams();
					fbb.height = getMyWidth(80);
					
					convertView.setTag(holder2);
				}
				else {
				holder3 = new ViewHolder3();
				convertView = mInflater.inflate(R.layout.my_listitem, null);	
				holder3.avatar = (ImageView)convertView.findViewById(R.id.avatar);	
				holder3.img = (ImageView)convertView.findViewById(R.id.img);
				holder3.title = (TextView)convertView.findViewById(R.id.title);
				holder3.info = (TextView)convertView.findViewById(R.id.info);
					
				LayoutParams av = holder3.avatar.getLayoutParams();	
				av.width = getMyWidth(120);
				av.height = getMyWidth(120);
				
				ImageView cellleft = (ImageView) convertView.findViewById(R.id.cellleft);
				LayoutParams cl = cellleft.getLayoutParams();
				cl.width = getMyWidth(120);		
				
				convertView.setTag(holder3);
				}
			}else {
					
					if (type == 0) holder0 = (ViewHolder0)convertView.getTag();
					else if (type == 1) holder1 = (ViewHolder1)convertView.getTag();
					else if (type == 2) holder2 = (ViewHolder2)convertView.getTag();
					else holder3 = (ViewHolder3)convertView.getTag();
			}
				// Rows 0 and 2 are not rebound, because their ads are set up only at inflation.
				// Row 1 refreshes the picture count, and joke rows copy their map values.
				if (type != 0) {
					if (type == 1) {			
										
						holder1.cameratext.setText(pictureNum+"");	
									
					}
				else if (type == 2) {}
				else {
					holder3.avatar.setBackgroundResource((Integer)data.get(position).get("avatar"));
					if (data.get(position).get("img") != null) { holder3.img.setBackgroundResource((Integer)data.get(position).get("img"));}
					else holder3.img.setBackgroundColor(128);
					holder3.title.setText((String)data.get(position).get("title"));
					holder3.info.setText((String)data.get(position).get("info"));
				}
				}
			return convertView;
		}
	}
	/**
	 * Each holder keeps the child views looked up for one row type, so rebinding a recycled row
	 * skips findViewById.
	 */
	static class ViewHolder0 {
		public AdView admobAdView;
	}
	static class ViewHolder1 {
		public TextView cameratext;
		public FrameLayout preview;
		public ImageView img;
		public TextView title;
		public TextView info;
	}
	static class ViewHolder2 {
		public LinearLayout info;
		public TextView title;
	}
	static class ViewHolder3 {
		public ImageView avatar;
		public ImageView img;
		public TextView title;
		public TextView info;
	}

	//Facebook ad
	 protected void initNativeAD(View view) {
	       
			nativeAdContainer = (LinearLayout) view.findViewById(R.id.nativeAdContainer);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer);
			showNativeAd();
			Log.i(TAG, "initNativeAD: ");
	    }
		
    /**
     * Creates a new NativeAd on each call and fills adView when it loads. The identity check drops
     * a load that finishes for an older ad object, so only the latest request fills the views.
     */
    private void showNativeAd() {
        nativeAd = new NativeAd(this, FB_NATIVE_AD_PLACEMENT_ID);
        nativeAd.setAdListener(new com.facebook.ads.AdListener(){
        
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
            	Log.i(TAG, "onError: "+error.toString());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            	Log.i(TAG, "onAdLoaded");
            	if (ad != nativeAd) {
                   return;
                }
                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.nativeAdBody);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.nativeAdMedia);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);

                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                nativeAdCallToAction.setVisibility(View.VISIBLE);
                nativeAdTitle.setText(nativeAd.getAdTitle() + " (Ad)");
                nativeAdBody.setText(nativeAd.getAdBody());

                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
                int bannerWidth = adCoverImage.getWidth();
                int bannerHeight = adCoverImage.getHeight();
                
                WindowManager wm = (WindowManager) MainActivity.this.getSystemService(Context.WINDOW_SERVICE); 
                Display display = wm.getDefaultDisplay(); 
                DisplayMetrics metrics = new DisplayMetrics(); 
                display.getMetrics(metrics); 
                // Example: a 1080x1920 screen and a 1200x628 cover give 1080/1200*628 = 565.2, cut
                // to 565, which is under the cap of 640. A cover width of 0 makes the double
                // division infinite, the cast yields Integer.MAX_VALUE, and the cap applies.
                int screenWidth = metrics.widthPixels; 
                int screenHeight = metrics.heightPixels;  

                // scale the media view to the cover image, capped at a third of the screen height
                nativeAdMedia.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,Math.min((int) ((double) screenWidth / bannerWidth * bannerHeight), screenHeight / 3)));

                // Set the Media view.
                nativeAdMedia.setNativeAd(nativeAd);
                nativeAd.getAdStarRating();
                // Registering the container lets the ad SDK track clicks and impressions on it.
                nativeAd.registerViewForInteraction(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            	Log.i(TAG, "onAdClicked");
            }
        });
        
        // Loading is asynchronous; the views keep their inflated content until onAdLoaded runs.
        nativeAd.loadAd();
        Log.i(TAG, "load ad");
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back and Home are marked as handled; every other key keeps its default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// finish is called first, and an interstitial is then shown only if one has already
			// loaded.
			finish();
			showInterstitialAD();
		}
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			finish();
			showInterstitialAD();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME
				|| super.onKeyDown(keyCode, event);
	}
   
}
