package com.blogspot.calletia.selfhelpdaily;

import android.app.ListActivity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Main extends ListActivity {

	private Notification myNotification;
	private static final int MY_NOTIFICATION_ID = 1;
	private NotificationManager notificationManager;
	private SQLiteAdapter mySQLiteAdapter;
	private Cursor cursor;
	private static final int ACTIVITY_EDIT = 1;
	private RelativeLayout layout;
	private Context MainContext;
	private String MaxRecords = "1000000";
	Context context;
	private String filter="ALL";

	private InterstitialAd iAD;
	private Boolean iADShown=false;

	
	
	
	
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.reminder_list);
        ListView view = (ListView) findViewById(R.id.contentlist);
        
        if (getIntent() != null)
        {
            Bundle extras = getIntent().getExtras();
            // When there are no extras, category, author and filter are all empty, and the else
            // branch lists everything.
            String lCategory = (extras != null ? extras.getString("category"):"");
            String lAuthor = (extras != null ? extras.getString("author"):"");
            MaxRecords = (extras != null ? extras.getString("maxrecords"):null);
            String lFilter = (extras != null ? extras.getString("filter"):"");	
            
            // A missing "maxrecords" extra gets the default here, before parsing, so toRecordLimit
            // is never passed null.
            if (MaxRecords==null) {MaxRecords="100000";}
            MaxRecords = toRecordLimit(MaxRecords);
            
            // The checks use startsWith, so any filter value that begins with these words matches.
            // A value matching none of them shows all records.
            if (lFilter.startsWith("category"))
            {
	            // A category starting with "All" means no category filter.
	            if (lCategory.startsWith("All"))
	            {
	            	listall();   
	            } else
	            {
	                ListCategory(lCategory);            	
	            }
            } else if (lFilter.startsWith("author"))
            {
            	// An author starting with "All" means no author filter.
            	if (lAuthor.startsWith("All"))
            	{
            		listall();
            	} else
            	{
            	    ListAuthor(lAuthor); 
            	}
            } else if (lFilter.startsWith("favorites"))
            {
            	listfav();  
            } else
            {
            	listall();  
            }


            	
        } else { listall(); }
        // Ads load after the list is set, whatever branch chose it.
        ShowAD(); 
    }
    



    


	
	//FUNCTION:  read the record limit as a whole number
	private static String toRecordLimit(String value) {
		try {
			// Parsing to a long and writing it back means only a plain whole number can reach the
			// query in listall. For example, " 250 " becomes "250". Text that is not a number, or
			// a value outside the long range, falls back to "100000".
			return String.valueOf(Long.parseLong(value.trim()));
		} catch (NumberFormatException e) {
			return "100000";
		}
	}

	//class to allow Html format to work on list items
	private class HtmlCursorAdapter extends SimpleCursorAdapter {

	    /**
	     * This adapter takes the same arguments as SimpleCursorAdapter; only the way text is set
	     * changes.
	     */
	    public HtmlCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
	        super(context, layout, c, from, to);
	    }

	    @Override
	    public void setViewText(TextView v, String text) {
	        // The text is read as HTML, so tags in author or content are shown as formatting
	        // rather than as literal text.
	        v.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
	        // Preference values "1" to "5" map to 10, 14, 18, 22 and 26, in steps of 4. The
	        // default "3" gives 18. A value with any other first character leaves the text size
	        // unchanged.
	        String fontsize=PreferenceManager.getDefaultSharedPreferences(Main.this.context).getString("preflistfontsize", "3");
	        if (fontsize.startsWith("1")) { v.setTextSize(10); }
	        if (fontsize.startsWith("2")) { v.setTextSize(14); }
	        if (fontsize.startsWith("3")) { v.setTextSize(18); }
	        if (fontsize.startsWith("4")) { v.setTextSize(22); }
	        if (fontsize.startsWith("5")) { v.setTextSize(26); }
	        // This adds 10 pixels of extra spacing between lines, with a multiplier of 1.
	        v.setLineSpacing(10, 1);   
	    }
	}
	
	
	//FUNCTION:  increase font size of list
	public void FontSizeIncrease()
	{
		String fontsize;
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        fontsize=sharedPrefs.getString("preflistfontsize", "3");
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // Every check tests the value read before any change, so one call moves up exactly one
        // step, even though the checks are not chained with else. At "5" nothing is written, which
        // caps the size.
        if (fontsize.startsWith("1")) { editor.putString("preflistfontsize", "2"); }
        if (fontsize.startsWith("2")) { editor.putString("preflistfontsize", "3"); }
        if (fontsize.startsWith("3")) { editor.putString("preflistfontsize", "4"); }
        if (fontsize.startsWith("4")) { editor.putString("preflistfontsize", "5"); }
        // commit() writes synchronously, so the list rebuilt right after this call reads the new
        // value.
        editor.commit();		
	}
	
//FUNCTION:  decrease font size of list
	public void FontSizeDecrease()
	{
		String fontsize;
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        fontsize=sharedPrefs.getString("preflistfontsize", "3");
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // This mirrors FontSizeIncrease. At "1" nothing is written, so the size never goes below
        // the smallest step.
        if (fontsize.startsWith("2")) { editor.putString("preflistfontsize", "1"); }
        if (fontsize.startsWith("3")) { editor.putString("preflistfontsize", "2"); }
        if (fontsize.startsWith("4")) { editor.putString("preflistfontsize", "3"); }
        if (fontsize.startsWith("5")) { editor.putString("preflistfontsize", "4"); }
        editor.commit();		
	}	
	
	
	 //FUNCTION:  list all records
	 private void listall() {
	        mySQLiteAdapter = new SQLiteAdapter(this);
	        mySQLiteAdapter.openToRead();
	        // MaxRecords always comes from toRecordLimit, so this compares _id against a number.
	        // Rows whose _id is above the limit are left out.
	        cursor = mySQLiteAdapter.query("Select  * From  quotetb where _id <=" + MaxRecords);
	        // The activity closes and requeries this cursor along with its own lifecycle.
	        startManagingCursor(cursor);
	        
            
	 
	       // Allow activity to manage lifetime of the cursor.
	       // DEPRECATED! Runs on the UI thread, OK for small/short queries.
	        String[] from = new String[] { "author","content" };
	        // The author column goes to text1 and the content column goes to text2 in
	        // R.layout.row.
	        int[] to = new int[] { android.R.id.text1,android.R.id.text2 };
	        
	        HtmlCursorAdapter cursorAdapter = null;
	 // It allows the use of HTML tags in ListView
	        cursorAdapter = new HtmlCursorAdapter(this, R.layout.row, cursor, from, to);
	        setListAdapter(cursorAdapter);
	        
	        // The filter field tells the zoom menu items which list to rebuild. ListCategory and
	        // ListAuthor set their own value, so their lists are kept.
	        filter="ALL";
	    }
	    
	//FUNCTION:  list favorites		
	 private void listfav() {
	        mySQLiteAdapter = new SQLiteAdapter(this);
	        mySQLiteAdapter.openToRead();
	        cursor = mySQLiteAdapter.query("Select  * From  quotetb  where favorite=1 ");
	        startManagingCursor(cursor);
	
	 
	       // Allow activity to manage lifetime of the cursor.
	       // DEPRECATED! Runs on the UI thread, OK for small/short queries.
	        String[] from = new String[] { "author","content" };
	        int[] to = new int[] { android.R.id.text1,android.R.id.text2 };
	        
	        HtmlCursorAdapter cursorAdapter = null;
		 // It allows the use of HTML tags in ListView
		    cursorAdapter = new HtmlCursorAdapter(this, R.layout.row, cursor, from, to);
	        setListAdapter(cursorAdapter);
	        
	        filter="FAV";	        
	    }	    
	    

	 
	 
	    
	 //FUNCTION:  list category
	 private void ListCategory(String pCategory) {
	        mySQLiteAdapter = new SQLiteAdapter(this);
	        mySQLiteAdapter.openToRead();
	        // Doubling each single quote keeps the value inside the SQL string literal. For
	        // example, O'Neil becomes O''Neil.
	        String lCategory= pCategory.replace("'", "''");
	        cursor = mySQLiteAdapter.query("Select  * From  quotetb  where category='" + lCategory + "'");
	        startManagingCursor(cursor);
	        
	        
	        
	 
	       // Allow activity to manage lifetime of the cursor.
	       // DEPRECATED! Runs on the UI thread, OK for small/short queries.
	        String[] from = new String[] { "author","content" };
	        int[] to = new int[] { android.R.id.text1,android.R.id.text2 };
	        
	        SimpleCursorAdapter cursorAdapter = null;
		    // This is the plain adapter, so HTML tags are not rendered here. The list font size
		    // preference is not applied either.
		    cursorAdapter = new SimpleCursorAdapter(this, R.layout.row, cursor, from, to);
	        setListAdapter(cursorAdapter);
	        filter="CATEGORY";
	    } 
	 
	 
	 //FUNCTION:  list author
	 private void ListAuthor(String pAuthor) {
	        mySQLiteAdapter = new SQLiteAdapter(this);
	        mySQLiteAdapter.openToRead();
	        // Quotes are doubled for the same reason as in ListCategory.
	        String lAuthor= pAuthor.replace("'", "''");
	        cursor = mySQLiteAdapter.query("Select  * From  quotetb  where author='" + lAuthor + "'");
	        startManagingCursor(cursor);
	        
	 
	       // Allow activity to manage lifetime of the cursor.
	       // DEPRECATED! Runs on the UI thread, OK for small/short queries.
	        String[] from = new String[] { "author","content" };
	        int[] to = new int[] { android.R.id.text1,android.R.id.text2 };
	        
	        SimpleCursorAdapter cursorAdapter = null;
		    cursorAdapter = new SimpleCursorAdapter(this, R.layout.row, cursor, from, to);
	        setListAdapter(cursorAdapter);
	        filter="AUTHOR";
	    }    

	 
	 
	    
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.main, menu);
	        return true;
	    }
	    
	//FUNCTION:  click a list item	    
	    @Override
	 	protected void onListItemClick(ListView l, View v, int position, long id) {
	    	try    
	        {

	        	//pass the id of the selected quote back to the caller
	    		cursor.moveToPosition(position);
	    		int rowid= cursor.getInt(cursor
    			          .getColumnIndexOrThrow("_id"));    
	    				    		
	            	Intent i = new Intent(this, Quote.class);
	                i.putExtra("RowId", rowid);
	                // The chosen row's _id goes back to the caller as "RowId", and this screen
	                // then closes.
	                setResult(RESULT_OK, i);
	                finish();         

	        }catch(Exception e)
	        {
	        	 // Any failure here is shown as a long toast instead of ending the activity.
	        	 Toast.makeText(context, "onListItemClick: " + e.getMessage(), Toast.LENGTH_LONG).show();
	        }

	 	}
   //END click a list item	    
	    
	    
	    @Override
	   protected void onActivityResult(int requestCode, int resultCode,
	     Intent intent)
	   {
	    super.onActivityResult(requestCode, resultCode, intent);
        }    
	    

	    @Override
	   public boolean onOptionsItemSelected(MenuItem item) {
	        // Handle action bar item clicks here. The action bar will
	        // automatically handle clicks on the Home/Up button, so long
	        // as you specify a parent activity in AndroidManifest.xml.
	        switch (item.getItemId()) {
	         
	        case R.id.menu_zoom:
	                FontSizeIncrease();
	                // The list is rebuilt so that setViewText runs again with the new size. A
	                // category or author list uses the plain adapter, so it is kept as it is.
	                if (filter=="ALL")
	                {listall();} else if (filter=="FAV") {listfav();}
	                break;
	        case R.id.menu_unzoom:
                FontSizeDecrease();
                if (filter=="ALL")
                {listall();} else if (filter=="FAV") {listfav();}
                break;                
	        case R.id.menu_listall:
	                listall();    //list all quotes
	                break;
	        case R.id.menu_listfav:
	        		listfav();	//list all favorites  
	        		break;
	        default:
	                // Unhandled items go to the superclass, which reports them as not consumed.
	                return super.onOptionsItemSelected(item);
	        }
			return true;
	 
	    }    
	    
	
	 /** Displays a notification. */
  public void createNotification(View view) {
    // Prepare intent which is triggered if the 
    // notification is selected
   
    
    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
  // Gets an instance of the NotificationManager service 
    myNotification= new Notification(R.drawable.ic_launcher, "Notification!", System.currentTimeMillis());
    Context context = getApplicationContext();
    String notificationTitle = "Exercise of Notification!";
    String notificationText = "http://blog.example/";

 // Tapping the notification opens this same activity.
 Intent myIntent = new Intent(this, Main.class);
	PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,myIntent,Intent.FLAG_ACTIVITY_NEW_TASK);	

	myNotification.defaults |= Notification.DEFAULT_SOUND;
// FLAG_AUTO_CANCEL removes the notification once it is tapped.
myNotification.flags |= Notification.FLAG_AUTO_CANCEL;
myNotification.setLatestEventInfo(context, notificationTitle, notificationText, pendingIntent);
// A fixed id means each new notification replaces the one shown before.
notificationManager.notify(MY_NOTIFICATION_ID, myNotification);        
              
    
  }


  
  @Override
  public void onPause() { 
  	super.onPause(); 
  } 
  

  @Override
  public void onResume(){
	  super.onResume();
  } 
  
  protected void ShowAD() {
      // Look up the AdView as a resource and load a request.
      AdView adView = (AdView) this.findViewById(R.id.adView);
      AdRequest adRequest = new AdRequest.Builder()
      .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
      .build();
      adView.loadAd(adRequest);
  }
  
  
}
