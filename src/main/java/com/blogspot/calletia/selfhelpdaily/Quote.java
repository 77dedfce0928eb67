/*
 * Shows one quote at a time from the local quotetb SQLite table over a rotating background image,
 * and lets the user step through quotes with buttons or swipes, mark favorites, share or copy
 * them, and open list screens. On creation it fills the table from a bundled asset if it is empty
 * and works out how many quotes are unlocked from the days since install. It then starts a
 * background task that downloads a newer quote file when the online data version is higher and
 * imports the file from external storage. The current quote id (rowid) and image index
 * (ImageIndex) are shared state: the navigation methods compute a new id, and quote_display
 * renders it and saves both values to preferences so the next launch resumes there. Interstitial
 * ads are counted per navigation, and most user actions send an analytics event.
 */
package com.blogspot.calletia.selfhelpdaily;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that also receives swipe and double-tap callbacks from SimpleGestureFilter, which gets
 * every touch event through dispatchTouchEvent.
 */
public class Quote extends Activity implements SimpleGestureFilter.SimpleGestureListener  {
    // Progress Dialog
    public ProgressDialog pDialog;
    ProgressDialog mProgressDialog;
    /**
     * Dialog id matched by the case in onCreateDialog of the download task.
     */
    public static final int progress_bar_type = 0; 

	public Context MainContext;
	private CX_Quote cx_quote;
	private String cx_link;
	private String cx_title;	
	private SimpleGestureFilter detector;
	/**
	 * Total row count of quotetb, refreshed and saved to preferences by SetMaxRecords.
	 */
	private Integer MaxDBRecords = 0;
	/**
	 * Number of quotes unlocked on the day of installation; SetMaxRecords adds one per elapsed day
	 * to this base.
	 */
	private Integer InitialRecords = 50;
	
	/**
	 * Path under the external storage root where DownloadFile writes the fetched quotes and
	 * Populate_FromSD reads them back.
	 */
	private String downfile = "/quotes.txt";
	/**
	 * Highest quote id the user may currently reach; quote_next wraps to 1 past it, Display_Today
	 * uses it as the upper bound, and the counter shows it as the denominator.
	 */
	private Integer MaxRecords = 0;
	private Boolean iADShown = false;
	
	/**
	 * Request codes that onActivityResult uses to tell list screens apart from the settings
	 * screen.
	 */
	private Integer MY_REQUEST_ID = 1;
	private Integer REQUEST_SETTINGS = 2;	
	/**
	 * Background alpha for both text views on the 0–255 scale, so 150 leaves them about 59% opaque
	 * over the image.
	 */
	private Integer alpha = 150;
	
	/**
	 * Margins in pixels that quote_display applies to the scroll view on every display.
	 */
	private Integer LeftMargin = 20;
	private Integer RightMargin = 20;
	private Integer TopMargin = 60;
	private Integer BottomMargin = 30;
	/**
	 * One-based suffix of the asset image m<N>.jpg; Image_Next and Image_Prev keep it within
	 * 1..MaxImages.
	 */
	private Integer ImageIndex = 1;
	private Integer MaxImages = 59;
	private String market = "PLAYSTORE";		
	
    /**
     * _id of the quote on screen; -1 means no row was passed in by the caller.
     */
    int rowid = -1;
    /**
     * Choice index shared by the category and author dialogs, so each dialog resets it to 0 before
     * it is shown.
     */
    private int selectedItem;
    String caller = "";
    boolean debug = false;
    
    private InterstitialAd iAD;    
    /**
     * Number of interstitials shown during this activity's life; ad_show stops at two.
     */
    private Integer AD_ShowCount = 0;
    /**
     * Navigation counter that cycles 1..10 and decides which navigations may show an ad.
     */
    private Integer AD_Action = 0;
    
    
 
	/**
	 * Creates a fresh interstitial and starts loading it, with the emulator registered as a test
	 * device; the listener callbacks do nothing, so ad_show checks isLoaded itself.
	 */
	public void ad_load(){
		  iAD = new InterstitialAd(this);
		  iAD.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		  
		  AdRequest adRequest2 = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		  iAD.loadAd(adRequest2);
		  iAD.setAdListener(new AdListener() {
				
				public void onAdFailedToLoad(int errorCode) {
				}
				public void onAdLoaded() {
				}
		  });
		  

	}	
	
	public void ad_show(){
		// show the interstitial on the first of every ten navigations, at most twice
		AD_Action++;
		// Wrapping 11 back to 1 keeps the counter in 1..10, so the 1st, 11th and 21st navigations
		// reach value 1; if the ad is not loaded on such a call, nothing is retried until the next
		// cycle.
		if (AD_Action == 11) AD_Action = 1;
		if (AD_Action == 1 &&  AD_ShowCount < 2 && iAD != null && iAD.isLoaded()) {
			iAD.show();
			AD_ShowCount++;
			// An interstitial is shown only once, so a new one is loaded right away for the next
			// eligible navigation.
			ad_load();
		}
		
	}	
	
    @Override
    public void onPause() {
    	super.onPause();
    	   	
    
    }
   
    @Override
    public void onResume() {
    	super.onResume();
    	   	
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStop in onStop so analytics sees when this screen is visible.
        EasyTracker.getInstance(this).activityStart(this);
    
    }    
    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);

    }        

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
  	    MainContext = this;
    	// Locks the screen to portrait, so a rotation never recreates the activity.
    	this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) ;
    	
	    detector = new SimpleGestureFilter(this,this);    	
	    // A thread policy that permits every operation, so the database and file work done here on
	    // the main thread is not flagged.
	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build(); StrictMode.setThreadPolicy(policy);
    			
    	setContentView(R.layout.activity_quote);
    	
    	// Starts loading the interstitial early so it may be ready by the first navigation that
    	// qualifies.
    	ad_load();
    	
		AdView adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        adView.loadAd(adRequest);  
        
		
        // Reads the row id and caller name sent by the launching screen; with no extras the quote
        // id stays -1 and caller is empty.
        if (getIntent() != null) {
        	Bundle extras = getIntent().getExtras();
        	rowid         = (extras != null) ? extras.getInt  ("RowId") : -1;
        	caller        = (extras != null) ? extras.getString("caller") : "";
        }

        // setup listeners
        addListenerOnButton_next();
        addListenerOnButton_prev();
        addListenerOnButton_favorite();
        addListenerOnButton_share();
        addListenerOnButton_market();
   
        
        // Applies the background and font size before the table is filled and the saved quote is
        // restored.
        BackgroundSet();
        FontSizeSet();
        
		// Populate_Local fills the table if needed and sets MaxRecords synchronously;
		// Populate_Online then starts the asynchronous version check and import.
		this.Populate_Local();	
		this.Populate_Online();
        
        // Unless the activity was opened from a list screen (caller starting with "list"), the
        // last viewed quote is resumed, which also restores ImageIndex.
        if (!caller.startsWith ("list")) rowid = quote_getlast();
   
        quote_display(rowid);

        
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    String sFrequency = prefs.getString("prefSyncFrequency", "");
	    
	    // An empty sync frequency marks the first run: a default value is stored and the
	    // AlarmSetup screen is opened once.
	    if (sFrequency.length() == 0)   
	    {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("prefSyncFrequency", "1440");	
			editor.commit();		    		    	
	    	Intent as = new Intent(this, AlarmSetup.class);
	    	startActivity(as);	    	
	    }
	    
		market_set();        
	}  

	
	@Override
	public void onBackPressed() {
		   finish();
		   // The activity is finished first, and for the PLAYSTORE market build the ExitAd screen
		   // is opened as it closes.
		   if (market.startsWith("PLAYSTORE"))
		   {
	           Intent i = new Intent(MainContext, ExitAd.class);
	           startActivity(i);
		   }	           
	}	

	
	/**
	 * Builds a plain-text recommendation with a subject and a link and offers it through the
	 * system share chooser.
	 */
	public void App_Share()  {
		String content = "I recommend downloading this app";
		
		 Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		 sharingIntent.setType("text/plain");
		 String title = "Practicle Business Quotes";
		 content = content + "\n http://link.example/app"; 
		
		 sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title+ ": ");
		 sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
		 startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
		
	
	
	/**
	 * Opens the URL in any app that handles ACTION_VIEW; the analytics event is sent only when an
	 * activity was started, and a missing handler is ignored silently.
	 */
	public void Web_Goto(String url, String Title)  {

		Uri uri = Uri.parse(url);
	    Intent goToWeb = new Intent(Intent.ACTION_VIEW, uri);
	    
	    try {
	       this.startActivity(goToWeb);
	       reg_event (Title);
	    } catch (ActivityNotFoundException e) {
	    }
				
	}    	
	
	
	/**
	 * Opens the store page with the market scheme and falls back to the web store page when no app
	 * handles that scheme; the package name is logged as the event label afterwards.
	 */
	public void market_Goto(String pkg)  {

	    try {
	    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        
	    } catch (android.content.ActivityNotFoundException anfe) {
	    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
	    }
	    
	    reg_event (pkg);
					
	}    	
	
	/**
	 * Only redisplays the current quote, which also reapplies the text alpha and replays the
	 * background image fade.
	 */
	public void BackgroundSet() {

		quote_display(rowid);
                
	}
	
	/**
	 * Maps the stored level "1".."5" to 10, 14, 18, 22 or 26 sp in steps of 4; the default "3"
	 * gives 18 sp, and any other value leaves the size unchanged.
	 */
	public void FontSizeSet() {

        String fontsize  =   PreferenceManager.getDefaultSharedPreferences(this).getString("preffontsize", "3");
	
		TextView tv;
		tv = (TextView) findViewById(R.id.txTitle);
		
		if (fontsize.startsWith("1")     )   	tv.setTextSize(10);
		if (fontsize.startsWith("2")  )  		tv.setTextSize(14);
		if (fontsize.startsWith("3"))     	 	tv.setTextSize(18);
		if (fontsize.startsWith("4")  )   tv.setTextSize(22);
		if (fontsize.startsWith("5")      )   tv.setTextSize(26);
		// Adds 10 pixels of extra line spacing with a multiplier of 1.
		tv.setLineSpacing(10,1);
		
					
		tv = (TextView) findViewById(R.id.txContent);
		if (fontsize.startsWith("1")     )   	tv.setTextSize(10);
		if (fontsize.startsWith("2")  )  		tv.setTextSize(14);
		if (fontsize.startsWith("3"))     	 	tv.setTextSize(18);
		if (fontsize.startsWith("4")  )   tv.setTextSize(22);
		if (fontsize.startsWith("5")      )   tv.setTextSize(26);
		tv.setLineSpacing(10,1);

		            
	}
	
	/**
	 * Raises the stored font level by one step; every check tests the original string, not the
	 * edited value, so only one step is applied, e.g. "3" becomes "4", and "5" stays at 5 because
	 * no branch matches it.
	 */
	public void FontSizeIncrease() {
		
		SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(this);
		
        String fontsize  =  prefs.getString("preffontsize", "3");
        SharedPreferences.Editor editor = prefs.edit();
        
        if (fontsize.startsWith("1") ) editor.putString("preffontsize", "2");
        if (fontsize.startsWith("2") ) editor.putString("preffontsize", "3");
        if (fontsize.startsWith("3") ) editor.putString("preffontsize", "4");
        if (fontsize.startsWith("4") ) editor.putString("preffontsize", "5");
        
		editor.commit();

	}	

	/**
	 * Lowers the stored font level by one step in the same way, e.g. "4" becomes "3"; "1" has no
	 * branch and stays at 1.
	 */
	public void FontSizeDecrease() {
		
		SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(this);
        String fontsize  =  prefs.getString("preffontsize", "3");
        SharedPreferences.Editor editor = prefs.edit();
        
        if (fontsize.startsWith("2") ) editor.putString("preffontsize", "1");
        if (fontsize.startsWith("3") ) editor.putString("preffontsize", "2");
        if (fontsize.startsWith("4") ) editor.putString("preffontsize", "3");
        if (fontsize.startsWith("5") ) editor.putString("preffontsize", "4");
       
		editor.commit();

	}	
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        
            case R.id.menu_listfav:
            	this.Display_Favorites();
               return true;
            
            case R.id.menu_list:
            	this.Display_All();
               return true;            

            // The zoom items only change the preference, so FontSizeSet must run afterwards for
            // the views to pick up the new size.
            case R.id.menu_zoom:
            	FontSizeIncrease();
            	FontSizeSet();
            	return true;  
            	
            case R.id.menu_unzoom:
            	FontSizeDecrease();
            	FontSizeSet();
            	return true;  				            
            
            case R.id.menu_today:
            	this.Display_Today();
               return true;               
               
            case R.id.menu_clipcopy:
            	this.quote_clipcopy(rowid);
               return true;               	               	                    
               	              
            case R.id.menu_share:
 			  	reg_event("menu_share");
            	this.quote_share (rowid);
               return true;
              
            case R.id.menu_settings:

               // Started for a result so that onActivityResult reapplies the background and font
               // when the settings screen returns.
               Intent i1 = new Intent(this, Settings.class);
               startActivityForResult(i1, REQUEST_SETTINGS);                    

               return true;
               
            case R.id.menu_about:

              Intent i2 = new Intent(this, About.class);
 			  reg_event("about_menu");
	          startActivity(i2);                    
              
 	          return true;
 		              
              
            case R.id.menu_rateapp:
 			  	reg_event("rate_menu");

 			  	// Uses this app's own package name, so the store page shown is the one for this
 			  	// app.
 			  	Uri uri = Uri.parse("market://details?id=" + getPackageName());
 			  	Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
 		  			    
 			  	try {
 			  		this.startActivity(goToMarket);
 			    } catch (ActivityNotFoundException e) {
 			   	    Toast.makeText(this, "Can not access the market", Toast.LENGTH_LONG).show();
 			    } 			  	
	            return true;  
 		              
              
            case R.id.menu_ourapps:
				reg_event("appshare_menu");	            	

				Uri uri1 = Uri.parse("market://search?q=pub:Sample Publisher");
				Intent goToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
			  			    
				try {
				    this.startActivity(goToMarket1);
				} catch (ActivityNotFoundException e) {
				     Toast.makeText(this, "Can not access the market", Toast.LENGTH_LONG).show();
				}

	            
	            return true;  		       
           
            default:
                return super.onOptionsItemSelected(item);
        }
    }	
    
    
    public  void cx_quote_display(){
    	
    }
    

    /**
     * Loads the row for the given id, fills the title and content views, sets the favorite star,
     * then saves the position, resets the scroll view and refreshes the counter and background
     * image.
     */
    public  void quote_display(int rowid){
    	
    	SQLiteAdapter mySQLiteAdapter;
    	mySQLiteAdapter=new SQLiteAdapter(this);
   	    mySQLiteAdapter.openToRead();
   	    
    	Cursor cursor = mySQLiteAdapter.quote_edit_cursor(rowid);
    	
    	String value = "";
    	int fav;
    	
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                 // Column 5 goes to the title view and column 3 to the content view; column 6
                 // holds the favorite flag.
                 value = cursor.getString(5);         
                 TextView text1  =(TextView) findViewById(R.id.txTitle);
                 text1.setText(value);
                 text1.getBackground().setAlpha (alpha); 
                 
                 value = cursor.getString(3);         
                 TextView text2  =(TextView) findViewById(R.id.txContent);
                 text2.getBackground().setAlpha (alpha);
                 text2.setText(value);

                 
                 fav = cursor.getInt(6);
                         
                 // Only a flag of exactly 1 shows the filled star; any other value shows the empty
                 // one.
                 if (fav==1) ((ImageButton) findViewById(R.id.btFavorite)).setImageResource(android.R.drawable.btn_star_big_on);
                 else ((ImageButton) findViewById(R.id.btFavorite)).setImageResource(android.R.drawable.btn_star_big_off);                                

            }
            else {
            	quote_next(rowid);
            }
            
        }
        
        cursor.close();
        mySQLiteAdapter.close();		   		    	
        // Saves the quote id and image index so quote_getlast can resume both on the next launch;
        // an id of -1 is skipped.
        quote_savelast(rowid);
    	cx_quote_display();
    	
    	final ScrollView scrollView =(ScrollView) findViewById(R.id.scroller);
    	ViewGroup.MarginLayoutParams lpt = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
    	// The margins are set again on every display before the scroll view is moved back to the
    	// top, so a new quote always starts at its first line.
    	lpt.setMargins(LeftMargin, TopMargin, RightMargin, BottomMargin);
    	scrollView.setLayoutParams(lpt);  	
    	
    	scrollView.scrollTo(0, 0);
        
        
        Counter_Display();
        Image_Display();
    	
        
    }

    
    /**
     * Returns the id after the given one, counts the navigation for ads and advances the
     * background image. The first _id greater than id in ascending order is taken; when no row
     * follows (value stays 0) or that id is past MaxRecords, it wraps to 1. Example: with
     * MaxRecords 50 and id 50, the query gives 51, which is over 50, so 1 is returned.
     */
    public int quote_next(int id){
    	
    	ad_show();
    	
    	int value;
    	value = 0;
    	
   	    SQLiteAdapter vSQLiteAdapter;
   	    
  	    vSQLiteAdapter=new SQLiteAdapter(this);
   	    vSQLiteAdapter.openToRead();
   	    Cursor vcursor = vSQLiteAdapter.query("Select  _id From  quotetb  where _id > "+Integer.toString (id) + " Order by _id Asc ");
    
        if (vcursor != null && vcursor.moveToFirst()) {
             value = vcursor.getInt(0);
        }
         
        if (value > MaxRecords || value==0) value=1;
      
        vcursor.close();
        vSQLiteAdapter.close();
        
        Image_Next();
        return value;
    }	
    
    
    /**
     * Returns the first _id smaller than id, taken in descending order, and steps the background
     * image back. No bound by MaxRecords is needed here because the result is always below the
     * current id.
     */
    public int quote_prev(int id){
    	
    	ad_show();
    	
   	    int value = 0;
   	    
   	    SQLiteAdapter vSQLiteAdapter;
   	    vSQLiteAdapter=new SQLiteAdapter(this);
   	    vSQLiteAdapter.openToRead();
   	    Cursor vcursor = vSQLiteAdapter.query("Select  _id From  quotetb  where _id < "+Integer.toString (id)+" Order by _id Desc ");
        
        if (vcursor != null && vcursor.moveToFirst()) {
            value = vcursor.getInt(0);
        }

       	// isBeforeFirst is still true only when moveToFirst failed on an empty result, that is,
       	// when no earlier quote exists; then value stays 0 and becomes 1, so from id 1 the user
       	// stays on 1 and sees "First Quote".
       	if (vcursor.isBeforeFirst()) Toast.makeText(this, "First Quote", Toast.LENGTH_LONG).show();
        
        if (value == 0) value=1;
        
        vcursor.close();
        vSQLiteAdapter.close();

        Image_Prev();
        return value;        
    }
    
    

    public  void quote_favorite(int id){
    	
    	 SQLiteAdapter vSQLiteAdapter;    	 
    	 vSQLiteAdapter=new SQLiteAdapter(this);
    	 // The CASE flips 1 to 0 and turns any other value, including 0 or NULL, into 1.
    	 vSQLiteAdapter.exec("update quotetb set favorite=(case favorite when 1 then 0 else 1 end)   where _id = "+Integer.toString(id));           
         vSQLiteAdapter.close();
         
    }
    
 
    public  void quote_savelast(int id){

    	
    	// Only a real id is saved, so a display with -1 never overwrites the last position.
    	if (id != -1) {
        	Tools.Prefs_SaveInt(MainContext, "LastQuote", id);
        	Tools.Prefs_SaveInt(MainContext, "LastImage", ImageIndex);
        }		    	
    	
    }
    
    /**
     * Returns the saved quote id and restores ImageIndex as a side effect; any stored value below
     * 1 becomes 1 for both.
     */
    public  int quote_getlast(){

        Integer Value =   Tools.Prefs_ReadInt(MainContext, "LastQuote");
        if (Value < 1) Value = 1;
           
        ImageIndex =   Tools.Prefs_ReadInt(MainContext, "LastImage");
        if (ImageIndex < 1) ImageIndex = 1;
        
    	return Value;
    	
    }     
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_quote, menu);
        return true;
    }
    
    /**
     * Sends one "ui_action"/"button_press" analytics event with the given label and no value.
     */
    public void reg_event(String label)
    {

	  	EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder
			    .createEvent("ui_action",     // Event category (required)
			                 "button_press",  // Event action (required)
			                 label,   			 // Event label
			                 null)            // Event value
			    .build());    	    	
    	
    	
    }
    
    public void addListenerOnButton_share() {
    	
    	
    	ImageButton button = (ImageButton) findViewById(R.id.btshare);
    	
        button.setOnClickListener(new OnClickListener() {
        	  @Override
        	  public void onClick(View arg0) {
        		  reg_event("share_button");
                  // quote_share logs its own "share_menu" event as well, so a button press records
                  // two events.
                  quote_share(rowid);

        	  }
        	});      	
    }

    
    public void addListenerOnButton_market() {
    	ImageButton button = (ImageButton) findViewById(R.id.btmarket);
    	
        button.setOnClickListener(new OnClickListener() {
        	  @Override
        	  public void onClick(View arg0) {

        		  
        		Uri uri1 = Uri.parse("market://search?q=pub:Sample Publisher");        		  
        		Intent goToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);

        		// The event is logged before the store is opened, so it is recorded even when no
        		// app handles the search and the exception is swallowed.
        		try {
        		 reg_event("market_button");							 
        		 startActivity(goToMarket1);
        		} catch (ActivityNotFoundException e) {                  
        		}
        		

        	  }	
        	});      	
    }    
    
 
    public void addListenerOnButton_WebLink() {
    		
    }    
       
    public void addListenerOnButton_next() {
    	
    	ImageButton button = (ImageButton) findViewById(R.id.btNext);

    	button.setOnClickListener(new OnClickListener() {
        	 @Override
        	 public void onClick(View arg0) {        		 
                 // The new id is computed first, stored in rowid and then displayed, so the saved
                 // position and the counter follow the navigation.
                 rowid = quote_next(rowid);
                 quote_display(rowid);
        	  }
        	});      	
    }    
    
    public void addListenerOnButton_prev() {
    	
    	ImageButton button = (ImageButton) findViewById(R.id.btPrev);
    	
       button.setOnClickListener(new OnClickListener() {
        	  @Override
        	  public void onClick(View arg0) {
                  rowid = quote_prev(rowid);
                  quote_display(rowid);
        	  }
        	});      	
    }    
    
    public void addListenerOnButton_favorite() {
    	
    	ImageButton button = (ImageButton) findViewById(R.id.btFavorite);
    	
        button.setOnClickListener(new OnClickListener() {
        	  @Override
        	  public void onClick(View arg0) {
        		  reg_event("favorite_button");
                  // The toggle is written to the database, then the row is redisplayed so the star
                  // icon matches the new flag.
                  quote_favorite(rowid);
                  quote_display(rowid);
        	  }
        	});      	
    }    
  

    
    /**
     * Returns column 0 of the first row as a string, or "" when the query returns no row.
     */
    public String queryString(String sql){
    	
    	String value;
    	value="";
    	
   	    SQLiteAdapter vSQLiteAdapter;
   	    
  	    vSQLiteAdapter=new SQLiteAdapter(this);
   	    vSQLiteAdapter.openToRead();
   	    Cursor vcursor = vSQLiteAdapter.query(sql);        
   	    
        if (vcursor != null && vcursor.moveToFirst()) {
             value = vcursor.getString(0);
        }
   	
         
        vcursor.close();
        vSQLiteAdapter.close();
        
        return value;
    }	    
    
    
    public  void quote_share(int id){
    	
    	reg_event("share_menu");
    	
		// The author column is used both as the share subject and, in brackets, at the end of the
		// body.
		String title = queryString("Select  author From  quotetb  where _id = "+Integer.toString(id));
		String content = queryString("Select  content From  quotetb  where _id = "+Integer.toString(id));
		content = content + "[ "+ title +"]";
	    
		 
		 Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		 sharingIntent.setType("text/plain");
		 
		 // Strips this specific font tag and the line-break tags so the shared body is plain text;
		 // replaceAll treats each pattern as a regular expression, and these contain no special
		 // characters.
		 content=content.replaceAll("<font color='#1D831D' >", "");
		 content=content.replaceAll("</font>", "");
		 content=content.replaceAll("<br><br>", "");
		 content=content.replaceAll("<br>", "");	
		 
		 // The "More.." line with the app link is appended only for the PLAYSTORE market build.
		 if (market.startsWith("PLAYSTORE")) {
		     content = content + "\n\n More.. " ;
		     content = content + " http://link.example/app"; 
		 }
	
		 sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title+ ": ");
		 sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
		 startActivity(Intent.createChooser(sharingIntent, "Share via"));
	        
    }  
    
    public  void quote_clipcopy(int id){
    	
    	reg_event("copy");    	
    	
		String content = queryString("Select  content From  quotetb  where _id = "+Integer.toString(id));
		// Unlike quote_share, the prefix here comes from the title column, joined to the content
		// as "title: content".
		String title   = queryString("Select  title From  quotetb  where _id = "+Integer.toString(id));

		 content=content.replaceAll("<font color='#1D831D' >", "");
		 content=content.replaceAll("</font>", "");
		 content=content.replaceAll("<br><br>", "");
		 content=content.replaceAll("<br>", "");	
		 
		 
		 String tocopy = title+ ": " + content; 
		 
		 // Uses the older text ClipboardManager, which takes a plain string through setText.
		 ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		 clipboard.setText(tocopy);	    	
	    	
	     Toast.makeText(this, "\u00ca\u00e3 \u00e4\u00d3\u00ce \u00c7\u00e1\u00e4\u00d5", Toast.LENGTH_LONG).show();    	
   	    
   }
    

    /**
     * Shares screenshot.jpg from the app's private files directory as a JPEG through a file Uri
     * and the system chooser.
     */
    public  void quote_shareBack(){

	    Intent sharingIntent = new Intent(Intent.ACTION_SEND); 
	    sharingIntent.setType("image/jpeg");

	    Uri uri = Uri.fromFile(getFileStreamPath("screenshot.jpg"));
	    sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
	    startActivity(Intent.createChooser(sharingIntent, "Share via"));

        
    }      
    
    
    
    /**
     * Returns column 0 of the first row as an integer, or 0 when the query returns no row.
     */
    public Integer queryInt(String sql){
    	
    	Integer value;
    	value=0;
    	
   	    SQLiteAdapter vSQLiteAdapter;
   	    
  	    vSQLiteAdapter=new SQLiteAdapter(this);
   	    vSQLiteAdapter.openToRead();
   	    Cursor vcursor = vSQLiteAdapter.query(sql);        
   	    
        if (vcursor != null && vcursor.moveToFirst()) {
             value = vcursor.getInt(0);
        }
   	    
        vcursor.close();
        vSQLiteAdapter.close();
        
        return value;
    }	    
      

	private void Populate_Local()
	{
		
		
		String mCode, mTitle, mAuthor, mContent, mCategory;
		
		// The table is filled only when the first _id read is 0, which is the case when the table
		// has no rows.
		if (queryInt("select _id from quotetb").intValue() == 0)
		{
			
			SQLiteAdapter mySQLiteAdapter;
			mySQLiteAdapter=new SQLiteAdapter(this);		
	
		
			MaxRecords = 0;
			
			mySQLiteAdapter.openToWrite();	        
	       
			try
			 {
				 // The asset is read in records of four lines: a skipped separator line, the code,
				 // the content and the author; title and category are always stored empty.
				 BufferedReader reader = new BufferedReader( new InputStreamReader(getAssets().open("quotes.txt")))  ;
				 Integer counter = 0;
				 mCode = "Start";
				 
				 // mCode starts as "Start" only so that the loop is entered; it ends when the code
				 // line of a record reads null. Example: an 8-line file gives two inserts with
				 // counter 1 and 2, and the third pass reads null and stops.
				 while (mCode !=null )
				 {
					 counter++;
					 reader.readLine();
					 
					 mTitle = "" ;
					 mCode = reader.readLine();
					 mContent = reader.readLine();
					 mAuthor = reader.readLine();
					 mCategory = "";
					 
					 		
					 
					 if (mCode != null)
					 {
						 mCode     = mCode.trim();
					         
						 // Counts inserted records, though SetMaxRecords overwrites MaxRecords
						 // right after this block.
						 MaxRecords = counter;					 					 
						 mySQLiteAdapter.insert(mTitle, mCode, mContent, mAuthor, mCategory, false);
		
					 }
		
				 }
				 
				 reader.close();
		
				} catch (java.io.IOException e) 
				{}
					 
		  
			// Called even when reading failed part way, after whatever records were inserted.
			mySQLiteAdapter.sys_init(MainContext);
	   	
		 
		}


	   // Runs on every launch, whether or not the table was filled, so MaxRecords always reflects
	   // the row count and install age.
	   SetMaxRecords();
       
	}

	
	/**
	 * Imports the downloaded file with the same four-line record format as Populate_Local, passing
	 * true as the last insert argument. A missing file raises an IOException that is swallowed, so
	 * nothing is inserted, but sys_init still runs.
	 */
	private void Populate_FromSD()
	{
		
		String mCode, mTitle, mAuthor, mContent, mCategory;
		Integer counter;
			
		SQLiteAdapter mySQLiteAdapter;
	    String FileName;
	    
		mySQLiteAdapter=new SQLiteAdapter(this);			
		FileName = Environment.getExternalStorageDirectory().toString() + this.downfile;	
	    BufferedReader reader = null;
        try {
        	
        	File myFile = new File(FileName);        	
        	FileInputStream fIn = new FileInputStream(myFile);
        	
			 reader = new BufferedReader( new InputStreamReader(fIn)) ;
			 
			 counter = 0;
			 mCode = "Start";
			 
			 while (mCode !=null )
			 {
				 counter++;
				 reader.readLine();
				 
				 mTitle = "" ;
				 mCode = reader.readLine();
				 mContent = reader.readLine();
				 mAuthor = reader.readLine();
				 mCategory = "";
						 			 
				 if (mCode != null)
				 {
					 mCode     = mCode.trim();
				     mySQLiteAdapter.insert(mTitle, mCode, mContent, mAuthor, mCategory, true);
				 }
	
			 }
		        
        }
		
		catch (java.io.IOException e) 
		{}
		finally {
			// The reader is closed in finally whether or not reading failed, and a failure while
			// closing is ignored.
			try { if (reader != null) reader.close(); } catch (java.io.IOException e) {}
		}
		 	 
		
		mySQLiteAdapter.sys_init(MainContext);
   	 
	}
	

	private void Populate_Online()
	{
        // The empty argument is not read by doInBackground; all work happens on the task's worker
        // thread.
        new DownloadFileFromURL().execute("");
	}	
	

	
	public void Display_All(){
	
	   Intent i = new Intent(MainContext, Main.class);
       // Only the full list receives MaxRecords, passed as a string extra; a chosen row comes back
       // through onActivityResult.
       i.putExtra("maxrecords", MaxRecords.toString());
       i.putExtra("filter", "all");
       startActivityForResult(i, MY_REQUEST_ID);
	}	
	
	
	public void Display_Favorites(){
		
	   Intent i = new Intent(MainContext, Main.class);
       i.putExtra("filter", "favorites");
       startActivityForResult(i, MY_REQUEST_ID);
       
	}	
	
	
	/**
	 * Shows the highest id not above MaxRecords, i.e. the newest unlocked quote, without moving
	 * the user's position. Example: with MaxRecords 57 and the user on 12, quote 57 is displayed,
	 * then rowid goes back to 12 and 12 is saved again, overwriting the 57 that quote_display
	 * stored.
	 */
	public void Display_Today(){
		
		
		int OldRowID = rowid;
    	
		rowid = Tools.Query_Int("select _id from quotetb where _id <=" + MaxRecords.toString() +" order by _id desc"  , MainContext);
        
        quote_display(rowid);
    	rowid = OldRowID;
    	quote_savelast(rowid);
	}
	
	public void Display_Category(){
		
        List<String> listItems = new ArrayList<String>() ;
        
        SQLiteAdapter mySQLiteAdapter;
        mySQLiteAdapter=new SQLiteAdapter(this);			
        

        
        mySQLiteAdapter.openToRead();
        // Distinct categories trimmed on the right; NULL entries are skipped, and "All" is added
        // first so it is always index 0.
        Cursor mCursor = mySQLiteAdapter.query("Select DISTINCT (rtrim(category)) as c From  quotetb order by category ");	
        
        listItems.add("All");

        mCursor.moveToFirst();
        
        int i;
        for (i=0; i<mCursor.getCount(); i++)
        {
            if (mCursor.getString(0) != null) listItems.add (mCursor.getString(0));
            mCursor.moveToNext();
        };        
 
        final AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        final CharSequence[] choiceList = listItems.toArray(new CharSequence[listItems.size()]);
        
        alt_bld.setIcon(R.drawable.ic_launcher);
        alt_bld.setTitle("Select Category");
        
        selectedItem = 0; // Set the default selected item (Zero = first)
        
        // The default selection is index 0, matching the reset of selectedItem, so pressing OK
        // without a tap sends "All".
        alt_bld.setSingleChoiceItems(choiceList, 0, new DialogInterface.OnClickListener() {
        
            public void onClick(DialogInterface dialog, int item){
            	selectedItem = item;
            }
        
        });
        
        alt_bld.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	
      	       Intent i = new Intent(MainContext, Main.class);
      	       // The chosen text itself is passed as the category, with the filter set to
      	       // "category".
      	       i.putExtra("category", choiceList[selectedItem]);
      	       i.putExtra("filter", "category");
      	       startActivityForResult(i, MY_REQUEST_ID);
            }
        });
                
        alt_bld.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = alt_bld.create();
        
        alert.show();
                       
               	
	}	
	
	
	public void Display_Author(){
		
        List<String> listItems = new ArrayList<String>() ;
        
        SQLiteAdapter mySQLiteAdapter;
        mySQLiteAdapter=new SQLiteAdapter(this);			
                
        mySQLiteAdapter.openToRead();
        // Distinct authors trimmed on both sides and sorted by that trimmed value, with "All"
        // added as the first choice.
        Cursor mCursor = mySQLiteAdapter.query("Select DISTINCT (rtrim(ltrim(author))) From  quotetb order by rtrim(ltrim(author)) ");	
                
        listItems.add("All");

        mCursor.moveToFirst();
        
        int i;
        for (i=0; i<mCursor.getCount(); i++)
        {
            if (mCursor.getString(0) != null) listItems.add (mCursor.getString(0));
            mCursor.moveToNext();
        };        
 
        final AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        final CharSequence[] choiceList = listItems.toArray(new CharSequence[listItems.size()]);
        
        alt_bld.setIcon(R.drawable.ic_launcher);
        alt_bld.setTitle("Select Author");
        
        selectedItem = 0; // Set the default selected item (Zero = first)
        
        alt_bld.setSingleChoiceItems(choiceList, 0, new DialogInterface.OnClickListener() {
        
            public void onClick(DialogInterface dialog, int item){
            	selectedItem = item;
            }
        
        });
        
        alt_bld.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	
      	       Intent i = new Intent(MainContext, Main.class);
      	       i.putExtra("author", choiceList[selectedItem]);
      	       i.putExtra("filter", "author");
      	       startActivityForResult(i, MY_REQUEST_ID);
            }
        });
                
        alt_bld.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = alt_bld.create();
        
        alert.show();
                       
               	
	}	
	
	
	/**
	 * Handles list screens by showing the returned RowId (-1 if absent) and the settings screen by
	 * reapplying background and font whatever its result code. Any exception, such as a null data
	 * intent with RESULT_OK, is caught and shown as a toast.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	   
		try {
			
		   if (requestCode == MY_REQUEST_ID && resultCode == RESULT_OK) {	 
		      rowid = data.getIntExtra("RowId", -1);
		      quote_display(rowid);
		   }   
		   
        
	      if (requestCode == REQUEST_SETTINGS) {
	    	  
	    	  BackgroundSet();
	    	  FontSizeSet();
		
	      }
	    }
	    catch (Exception e) {
	    	Toast.makeText(MainContext, "onActivityResult: "+e.getMessage(), Toast.LENGTH_LONG).show();  
	     }

	}	
		
 

	@Override
	public boolean dispatchTouchEvent(MotionEvent me){
	    // Call onTouchEvent of SimpleGestureFilter class
	   this.detector.onTouchEvent(me);
	   return super.dispatchTouchEvent(me);
	} 	

	@Override
	public void onSwipe(int direction) {
	     
	    switch (direction) {
	     
	    // A left swipe goes to the previous quote and a right swipe to the next one.
	    case SimpleGestureFilter.SWIPE_LEFT : 	rowid = quote_prev(rowid);
	    			quote_display(rowid);
                    break;
	    case SimpleGestureFilter.SWIPE_RIGHT :  	rowid = quote_next(rowid);
	    			quote_display(rowid);					    										
	                break;
	    }    
	 	 
	}

	@Override
	public void onDoubleTap() {
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    
	}
	

	/**
	 * Fades the image out, and when the fade-out ends loads m<ImageIndex>.jpg from assets, sets it
	 * and fades it in. The index is read only at the end of the fade-out, so after quick
	 * navigation the latest image is the one shown.
	 */
	public void Image_Display() {

	    	ImageView mImage = (ImageView) findViewById(R.id.mImage);
	    	    	
	    	Animation animationFadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout);
	    	final Animation animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
	        
	        animationFadeOut.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					
					try {
				        InputStream imageStream = MainContext.getAssets().open("m" + String.valueOf(ImageIndex) + ".jpg");
				        Drawable d = Drawable.createFromStream(imageStream, null);
				        imageStream.close();
				        ImageView mImage = (ImageView) findViewById(R.id.mImage);
				        mImage.setImageDrawable(d);	
				        mImage.startAnimation(animationFadeIn);
					} catch (IOException e) {
						// A missing or unreadable asset leaves the old image in place and shows
						// the error text.
						Toast.makeText(MainContext,"Could not load :"+e.getMessage()+"'!", Toast.LENGTH_LONG).show();
					}					
					
					
				}});

		    if (mImage != null) mImage.startAnimation(animationFadeOut);
	
	}
		
	void Image_Next()	
	{
		ImageIndex++;
		// Wraps forward from MaxImages to 1, e.g. 59 becomes 1.
		if (ImageIndex > MaxImages) ImageIndex = 1;
		Image_Display();
	}
	
	
	void Image_Prev()	
	{
		ImageIndex--;
		// Wraps back from 1 to MaxImages, e.g. 1 becomes 59.
		if (ImageIndex <=0) ImageIndex  =  MaxImages;
		Image_Display();
	}	
	

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The store-related menu items are removed for any market other than PLAYSTORE.
		if (!market.startsWith("PLAYSTORE"))
		{
			menu.removeItem(R.id.menu_ourapps);
			menu.removeItem(R.id.menu_rateapp);
		}	
		return true;		
	}
	
	public void market_set() {
		if (!market.startsWith("PLAYSTORE"))
		{
			((ImageButton) findViewById(R.id.btmarket)).setVisibility(View.GONE);
	    }
	}
	
	
	private void Counter_Display()
	{
    	TextView counter = (TextView) findViewById(R.id.counter);
    	String temp = String.valueOf(rowid);
    	// Shows the position as "rowid/MaxRecords", e.g. "12/57".
    	counter.setText(temp+"/"+MaxRecords.toString());		
	}

	
	/**
	 * Sets MaxRecords to the number of quotes currently unlocked. On the first run (no install
	 * date stored) it saves the current time and allows InitialRecords; afterwards it allows
	 * InitialRecords plus the whole days since install, capped at the table's row count.
	 */
	private void SetMaxRecords()
	{
		

 	   MaxDBRecords = Tools.Query_Int("select count(*) from quotetb"  , MainContext);
 	   
 	   
 	   Long DaysSinceInstall = 0L;
 	   Long InstallDate  =  Tools.Prefs_ReadLong(MainContext, "InstallDate");
 	   
 	   
 	   Tools.Prefs_SaveInt(MainContext, "MaxDBRecords", MaxDBRecords);
 	   
       if (InstallDate == 0) 
       {
    	 	Tools.Prefs_SaveLong(MainContext, "InstallDate", System.currentTimeMillis());
       		MaxRecords = InitialRecords;
       }
       else
       {
	 	   // 86,400,000 is the number of milliseconds in a day, and the integer division drops
	 	   // partial days. Example: 10.5 days since install with 200 rows gives 10 days and
	 	   // MaxRecords 60; with 55 rows the cap makes it 55.
	 	   DaysSinceInstall = (System.currentTimeMillis() - InstallDate)/86400000;

	 	   // one more quote becomes available for each day since installation
	 	   if (MaxDBRecords > (DaysSinceInstall + InitialRecords)) 
	 	   {
	 		   MaxRecords = (int) (DaysSinceInstall + InitialRecords) ;
	 	   }
	 	   else
	 	   { 
	 		   MaxRecords  = MaxDBRecords;
	 	   }
     
       }
       
       
       
	}
		
	
	

	/**
	 * Background sync: doInBackground compares the stored and online data versions, downloads the
	 * quote file only when the online version is higher and saves that version only after a
	 * successful download. It then imports the file and recomputes MaxRecords; onPostExecute runs
	 * on the UI thread and refreshes the counter with the new value.
	 */
	class DownloadFileFromURL extends AsyncTask<String, String, String> {
	

    	
    	@Override
    	protected void onPreExecute()
    	{
			super.onPreExecute();
            
	    }
    	
        @Override
            protected String doInBackground(String... f_url) {
    			    Integer Local_Dataversion = 0;
    			    Integer Online_Dataversion = 0;
    			     
    			         
    				 Local_Dataversion = Tools.Prefs_ReadInt(MainContext, "dataversion");  
    				 if (debug) Tools.Message(MainContext, "lOCAL_Dataversion" + Local_Dataversion.toString());  
    				 
    	        	 if(Tools.haveNetworkConnection(MainContext)) {
    	        		 Online_Dataversion = Tools.OL_Config_ReadInt(MainContext, "http://data.example/app/dataversion.txt");
    	        	     if (debug) Tools.Message(MainContext,"Online_Dataversion" + Online_Dataversion.toString());
    	        	     
    	        		 // The SD import below runs on every pass, whether or not a download
    	        		 // happened here.
    	        		 if (Online_Dataversion > Local_Dataversion) {
    	        			 if (DownloadFile("http://data.example/app/quotes.txt"))
    	        				 Tools.Prefs_SaveInt(MainContext, "dataversion", Online_Dataversion);
    	        		 }
    	        	 }	   
    	
    	             Populate_FromSD();
    	             SetMaxRecords();
    	             
    				 return null;
    	             
    			}     
    	
    		   /**
    		    * Copies the URL's content to the external storage file in 1024-byte chunks through
    		    * an 8192-byte buffered stream. It returns true after flushing, and any exception
    		    * is logged and gives false; the finally block closes both streams before either
    		    * value is returned.
    		    */
    		   private boolean DownloadFile(String UrlFile){
    			   
    			    InputStream input = null;
    			    OutputStream output = null;
    			    try {
    			        String FileName;
    			        FileName = Environment.getExternalStorageDirectory().toString()+downfile;
    			        URL url = new URL(UrlFile);
    			        URLConnection connection = url.openConnection();
    			        connection.connect();
    			        connection.getContentLength();
    	 
    			        // download the file
    			        input = new BufferedInputStream(url.openStream(), 8192);
    			        output = new FileOutputStream(FileName );
    	 
    			        byte data[] = new byte[1024];
    	 
    			        long total = 0;
    			        int count;
    			        while ((count = input.read(data)) != -1) {
    			            total += count;
    			            output.write(data, 0, count);
    			        }
    	 
    			        // flushing output
    			        output.flush();
    			        return true;
    			       
    			    } catch (Exception e) {
    			        Log.e("Error: ", e.getMessage());
    			        return false;
    			    } finally {
    			        // closing streams
    			        try {
    			            if (output != null) output.close();
    			            if (input != null) input.close();
    			        } catch (IOException e) {
    			        }
    			    }
    	 
    			}
       
            @Override
            	protected void onProgressUpdate(String... progress) {
            }
       
            @Override
            protected void onPostExecute(String file_url) {
                // Runs on the UI thread after the import, so the counter shows the MaxRecords
                // recomputed in doInBackground.
                Counter_Display();
            }
    
      /**
       * For id 0 it builds, shows and stores in pDialog a cancelable horizontal progress dialog
       * with a range of 0–100; any other id returns null.
       */
      protected Dialog onCreateDialog(int id) {
            switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(MainContext);
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
            }
        }        
     };
	
     
}
