/*
 * Shows a read-only statistics screen. getContents reads every row of table1 in amar1.db and
 * builds a numbered HTML string from the vazn, tedad and darsad columns, each passed through
 * ResourceManager.reshape. onCreate renders that string with Html.fromHtml into text1, shows a
 * reshaped title in subjecttxt, and wires a button that finishes the activity. Header and footer
 * images are tinted from the stored header color, as on the other screens.
 */
package selrovel.hafez;

import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

import persian.entity.MyDataBaseHelper;
import persian.entity.ResourceManager;

public class ShowAmarAshaarActivity extends Activity
{
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.showamaractivity);
        
        ImageView image = (ImageView) super.findViewById(R.id.mytopimage);        
        int color = ResourceManager.getInstance().getHeaderColor();

        { 	
        	int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        	// API level 8 (FROYO) and above get a color filter built from the three components of
        	// color; older devices show the oldglass drawable.
        	if (currentapiVersion >= android.os.Build.VERSION_CODES.FROYO)
        	{
        		image.setColorFilter(Color.rgb(ResourceManager.getInstance().getR(color), ResourceManager.getInstance().getG(color), ResourceManager.getInstance().getB(color)));
        	}
        	else
        		image.setImageResource(R.drawable.oldglass);
        }
        
        image.setAlpha(190);
        
        image = (ImageView) super.findViewById(R.id.mybottomimage);        
        image.setAlpha(190);
        
        { 	
        	int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        	if (currentapiVersion >= android.os.Build.VERSION_CODES.FROYO)
        	{
        		image.setColorFilter(Color.rgb(ResourceManager.getInstance().getR(color), ResourceManager.getInstance().getG(color), ResourceManager.getInstance().getB(color)));
        	}
        	else
        		image.setImageResource(R.drawable.oldglass);
        }
        
        final Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");

        image = (ImageView) super.findViewById(R.id.background);        
        // Alpha 40 of 255 leaves the background about 16% opaque.
        image.setAlpha(40);



        FrameLayout mylayout = (FrameLayout) super.findViewById(R.id.mylayout);
        mylayout.setBackgroundColor(Color.WHITE);
		
		// The whole table is read on the main thread, inside onCreate, before any text is shown.
		final String s = getContents();
		
		{
			TextView text = ((TextView) super.findViewById(R.id.text1)); 
	        text.setText(s);
	        text.setTextSize(18);
	        text.setTextColor(Color.BLACK);
			text.setGravity(android.view.Gravity.RIGHT);
			text.setTypeface(tf);
        // Html.fromHtml treats the "\n" characters as whitespace, so the visible line breaks and
        // the red coloring come only from the br and font tags added in getContents.
        text.setText(Html.fromHtml(s), TextView.BufferType.SPANNABLE);
		}
		
		{
	        final Button btn = ((Button)super.findViewById(R.id.falbtn));
	        btn.setTypeface(tf);
	        btn.setTextColor(Color.WHITE);
	        btn.setTextSize(16);
	        btn.setText(ResourceManager.getInstance().reshape("بازگشت"));
	        
	        View.OnClickListener onclick = new View.OnClickListener() 
	        {
	            public void onClick(View v) 
	            {
	            	// finish closes this screen and returns to whichever activity started it.
	            	finish();
	            }
	        };
	        btn.setOnClickListener(onclick);
		}
        
		{
			final String ttl = "وزن اشعار";
			TextView text = ((TextView) super.findViewById(R.id.subjecttxt)); 
	        text.setText(ResourceManager.getInstance().reshape(s));
	        text.setTextSize(18);
	        text.setTextColor(Color.BLACK);
			text.setGravity(android.view.Gravity.RIGHT);
			text.setTypeface(tf);
	        text.setText(ResourceManager.getInstance().reshape(ttl));
		}
	}	
	
	String getContents()
	{
		final String db_name="amar1.db"; 
        MyDataBaseHelper myDbHelper = new MyDataBaseHelper(this, db_name);
        try 
        {
        	// The helper creates or prepares the database file; an IOException is turned into an
        	// Error.
        	myDbHelper.createDataBase();
        } 
        catch (IOException ioe) 
        {
        	throw new Error("Unable to create database");
        }
	    Cursor cursor;
	    String s = ""; 
	    final SQLiteDatabase db; 
	    try 
        {
	    	myDbHelper.openDataBase();
        	db = myDbHelper.getReadableDatabase();
		    cursor = db.rawQuery("SELECT * FROM table1", null);
		    // If the query yields no rows, moveToFirst returns false and the empty string is
		    // returned, leaving text1 blank.
		    if (cursor != null && cursor.moveToFirst()) 
		    {
		    	// Entries are numbered from 1 in cursor order. For example, the second row renders
		    	// as "2-" plus its reshaped vazn, then, after a br and in red, its tedad and
		    	// darsad, each followed by a reshaped literal.
		    	int cnt = 1;
		    	do 
		    	{
		    		// getColumnIndex looks columns up by name, so table1 must have vazn, tedad and
		    		// darsad columns; their order does not matter.
		    		String mainContent = cursor.getString(cursor.getColumnIndex("vazn"));
		    		s += "\n";
					s += cnt + "-" + ResourceManager.getInstance().reshape(mainContent);
					s += "\n";
					mainContent = cursor.getString(cursor.getColumnIndex("tedad"));
					s += "\n";
					// The literal is appended before reshaping, so the number and its text are
					// shaped together as one string.
					s += "<br><font color ='red'>" + ResourceManager.getInstance().reshape(mainContent + " عدد، معادل ");
					mainContent = cursor.getString(cursor.getColumnIndex("darsad"));
					s += ResourceManager.getInstance().reshape(mainContent + " از کل  ") + "<br></font>";
					s += "\n";
					cnt++;
		    	} 
		    	while(cursor.moveToNext()); 
		    }
        }
        catch(SQLException sqle)
        {
       	 	throw sqle;
        }

    	// The cursor and database are closed only on the normal path; a rethrown SQLException
    	// skips these calls.
    	cursor.close();
    	db.close();
        
		return s;
	}
}
