/*
 * Shows a settings menu whose first three buttons open the color, font-size and reshape-method
 * screens. The fourth button resets font size, font color, header color and list color. Each value
 * is written to the mysettings table of settings.db through saveFontSizeValue or saveColorValue,
 * then applied to the ResourceManager singleton, and the activity finishes. Both save methods
 * open, update and close the database on every call.
 */
package selrovel.hafez;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import java.io.IOException;

import persian.entity.MyDataBaseHelper;
import persian.entity.ResourceManager;

public class SettingsActivity extends Activity 
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.settingsactivity);
		// Components are wired after setContentView, because findViewById only finds views once
		// the layout is inflated.
		AddComponents();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	void AddComponents()
	{
		ImageView imgback = (ImageView)super.findViewById(R.id.image);
	    // FIT_XY stretches the background image to fill the view in both directions, ignoring its
	    // aspect ratio.
	    imgback.setScaleType(ScaleType.FIT_XY);
	    
		{
			Button btn = ((Button)super.findViewById(R.id.color));
		     
			View.OnClickListener onclick = new View.OnClickListener()
			{
			    public void onClick(View v) 
			    {
			    	handleColorSettingButtonClick();
			    }
			};
			btn.setOnClickListener(onclick);
		}
		
		{
			Button btn = ((Button)super.findViewById(R.id.fontsize));
		     
			View.OnClickListener onclick = new View.OnClickListener()
			{
			    public void onClick(View v) 
			    {
			    	handleFontSizeSettingButtonClick();
			    }
			};
			btn.setOnClickListener(onclick);
		}

		{
			Button btn = ((Button)super.findViewById(R.id.farsi));
		     
			View.OnClickListener onclick = new View.OnClickListener()
			{
			    public void onClick(View v) 
			    {
			    	handleFarsiButtonClick();
			    }
			};
			btn.setOnClickListener(onclick);
		}

		{
			Button btn = ((Button)super.findViewById(R.id.defaultbtn));
		     
			View.OnClickListener onclick = new View.OnClickListener()
			{
			    public void onClick(View v) 
			    {
			    	handleDefaultButtonClick();
			    }
			};
			btn.setOnClickListener(onclick);
		}
	}
	
	private void handleColorSettingButtonClick()
	{
		final Intent nextIntent = new Intent(this, ColorSettingCategoryActivity.class);

		startActivity(nextIntent);

	}

	private void handleFontSizeSettingButtonClick()
	{
		final Intent nextIntent = new Intent(this, FontSizeSettingActivity.class);

		startActivity(nextIntent);

	}

	private void handleFarsiButtonClick()
	{
		final Intent nextIntent = new Intent(this, ReshapeSettingActivity.class);

		startActivity(nextIntent);

	}
	
	void handleDefaultButtonClick()
	{
		// Each setting is saved first and then applied in memory; the defaults are font size 18,
		// header color 0xB40F0F, and 0 for font and list colors.
		saveFontSizeValue("fontsize", 18);
		ResourceManager.getInstance().setFontSize(18);
		saveColorValue("fontcolor", 0);
		ResourceManager.getInstance().setFontColor(0);
		saveColorValue("headercolor", 0xB40F0F);
		ResourceManager.getInstance().setHeaderColor(0xB40F0F);
		saveColorValue("listcolor", 0);
		ResourceManager.getInstance().setListColor(0);
		// finish closes this screen and returns to the activity that opened it.
		finish();
	}
	
	void saveFontSizeValue(final String fieldName, final int value)
	{
		final String db_name="settings.db"; 
        MyDataBaseHelper myDbHelper = new MyDataBaseHelper(this, db_name);
        try 
        {
        	// createDataBase runs on every save; an IOException from it becomes an Error, which
        	// ends the call with no update.
        	myDbHelper.createDataBase();
        } 
        catch (IOException ioe) 
        {
        	throw new Error("Unable to create database");
        }
        SQLiteDatabase db;
        try 
        {
	    	myDbHelper.openDataBase();        
        	db = myDbHelper.getReadableDatabase();
        	ContentValues args = new ContentValues();
        	args.put("atrvalue", value);
        	// Updates atrvalue in rows whose name equals fieldName, with the name bound as a
        	// parameter; if no row matches, SQLite changes nothing and raises no error.
        	db.update("mysettings", args, "name=?", new String[] { fieldName });
        }
        catch(SQLException sqle)
        {
        	// An SQLException is rethrown unchanged, so the caller sees it and the close calls
        	// below are skipped.
        	throw sqle;
        }
	    
		// The helper is closed first, and db is also closed if it is still open afterwards.
		myDbHelper.close();
		if(db.isOpen())
			db.close();
	}
	
	/**
	 * Follows the same steps as saveFontSizeValue; both write to the same atrvalue column, keyed
	 * by name.
	 */
	void saveColorValue(final String fieldName, final int value)
	{
		final String db_name="settings.db"; 
        MyDataBaseHelper myDbHelper = new MyDataBaseHelper(this, db_name);
        try 
        {
        	myDbHelper.createDataBase();
        } 
        catch (IOException ioe) 
        {
        	throw new Error("Unable to create database");
        }
        SQLiteDatabase db;
        try 
        {
	    	myDbHelper.openDataBase();        
        	db = myDbHelper.getReadableDatabase();
        	ContentValues args = new ContentValues();
        	args.put("atrvalue", value);
        	db.update("mysettings", args, "name=?", new String[] { fieldName });
        }
        catch(SQLException sqle)
        {
        	throw sqle;
        }
	    
		myDbHelper.close();
		if(db.isOpen())
			db.close();
	}
}
