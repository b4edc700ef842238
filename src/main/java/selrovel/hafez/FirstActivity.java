/*
 * Main menu screen. On creation it loads the saved display preferences into the shared
 * ResourceManager singleton, then wires each menu button to open another screen. The reshape flag
 * comes from a small app-private text file through readsettings and writesettings. Font size and
 * the three colors come from rows of the mysettings table in settings.db, looked up by name
 * through MyDataBaseHelper. The settings are loaded before AddComponents runs, and each button
 * handler only starts another activity.
 */
package selrovel.hafez;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import persian.entity.MyDataBaseHelper;
import persian.entity.ResourceManager;

public class FirstActivity extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or the call
		// fails, so the order of these lines must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		// If the settings file is missing, openFileInput throws FileNotFoundException, which is an
		// IOException. The file is then created holding "0", so the next launch reads it normally,
		// and reshaping is set to method 0 for this run.
		try {
			LoadReshapingSetting();
		} catch (IOException e) {
			writesettings("mysettings.txt", "0");
			ResourceManager.getInstance().setReshapeMethod(0);
		}
		{
			// parseInt needs at least one matching row: with no row the string is "" and a
			// NumberFormatException ends onCreate. With one row holding 18 the string is "18".
			int num = Integer.parseInt(getFontSize("fontsize"));
			ResourceManager.getInstance().setFontSize(num);
		}
		{
			// The three colors use the same lookup as font size, differing only in the row name
			// passed.
			int num = Integer.parseInt(getColorValue("fontcolor"));
			ResourceManager.getInstance().setFontColor(num);
		}
		{
			int num = Integer.parseInt(getColorValue("headercolor"));
			ResourceManager.getInstance().setHeaderColor(num);
		}
		{
			int num = Integer.parseInt(getColorValue("listcolor"));
			ResourceManager.getInstance().setListColor(num);
		}
		
		AddComponents();
	}
	/**
	 * Only the first character decides the method. A file holding "1" gives method 1, and any
	 * other first character, including the NUL padding of an empty file, gives 0.
	 */
	void LoadReshapingSetting() throws IOException
	{
		String s = readsettings("mysettings.txt");
		
		if(s.charAt(0)=='1'){
			ResourceManager.getInstance().setReshapeMethod(1);
		}
		else{
			ResourceManager.getInstance().setReshapeMethod(0);
		}
	}
	/**
	 * openFileOutput in MODE_PRIVATE replaces any earlier content of the app-private file. Any
	 * exception is printed and swallowed, so callers cannot tell whether the write happened.
	 */
	public void writesettings(String filename,String Contents){
		try{
		    FileOutputStream fOut = openFileOutput(filename,MODE_PRIVATE);
		    OutputStreamWriter osw = new OutputStreamWriter(fOut); 

		    try {
		    	// Write the string to the file
		    	osw.write(Contents);
		    	/* ensure that everything is
		    	 * really written out and close */

		    	osw.flush();
		    } finally {
		    	osw.close();
		    }
		    
		    } catch (Exception e) {
			    e.printStackTrace(System.err);
			}
	}
	/**
	 * Throws FileNotFoundException when the file has not been written yet, which is the case
	 * onCreate relies on.
	 */
	public String readsettings(String filename) throws IOException { 
		 File f = new File(filename);
		 if(!f.exists())
			 f.mkdir();
		 
		    FileInputStream fIn = openFileInput(filename); 
		    InputStreamReader isr = new InputStreamReader(fIn); 

		    // A single read fills at most 30 chars, and the returned String is always 30 chars
		    // long, with unfilled slots left as '\0'. For example, a file holding "1" yields '1'
		    // followed by 29 NUL characters.
		    char[] inputBuffer = new char[30]; 

		 isr.read(inputBuffer); 

		    // Convert the chars to a String 
		    String readString = new String(inputBuffer); 
		    isr.close();
		    return readString;
		} 

	protected void onStart() {
		super.onStart();
	}
	/**
	 * createDataBase must succeed before openDataBase. An IOException there becomes an Error, and
	 * a query SQLException is rethrown unchanged, so neither is handled here.
	 */
	String getFontSize(String fid) {
		String db_name = "settings.db";

		SQLiteDatabase database = null;
		Cursor c = null;
		String mainContent = "";
		MyDataBaseHelper myDbHelper;

		myDbHelper = new MyDataBaseHelper(this, db_name);
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}

		try {
			myDbHelper.openDataBase();
			database = myDbHelper.getReadableDatabase();

			c = database.rawQuery(
					"SELECT atrvalue FROM mysettings WHERE name=?",
					new String[] { fid });
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						// Every matching row's integer is appended as text. One row gives its
						// plain number, while two rows holding 12 and 5 would give "125".
						int value = c.getInt(c.getColumnIndex("atrvalue"));
						mainContent+=value;

					} while (c.moveToNext());
				}
				c.close();

			}

			database.close();
		}

		catch (SQLException sqle) {
			throw sqle;
		}
		myDbHelper.close();
		c.close();
		if (database.isOpen())
			database.close();
		return mainContent;
	}
	/**
	 * Same steps and query as getFontSize, and it returns "" when no row has the given name.
	 */
	String getColorValue(String fid) {
		String db_name = "settings.db";

		SQLiteDatabase database = null;
		Cursor c = null;
		String mainContent = "";
		MyDataBaseHelper myDbHelper;

		myDbHelper = new MyDataBaseHelper(this, db_name);
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}

		try {
			myDbHelper.openDataBase();
			database = myDbHelper.getReadableDatabase();

			c = database.rawQuery(
					"SELECT atrvalue FROM mysettings WHERE name=?",
					new String[] { fid });
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						int value = c.getInt(c.getColumnIndex("atrvalue"));
						mainContent+=value;

					} while (c.moveToNext());
				}
				c.close();

			}

			database.close();
		}

		catch (SQLException sqle) {
			throw sqle;
		}
		myDbHelper.close();
		c.close();
		if (database.isOpen())
			database.close();
		return mainContent;
	}
	/**
	 * Every view id must exist in R.layout.main, since findViewById returns null for a missing id
	 * and the following call would throw. Each block gives one button a listener that forwards to
	 * its handler.
	 */
	void AddComponents() {
		ImageView imgback = (ImageView) findViewById(R.id.image);
		imgback.setScaleType(ImageView.ScaleType.FIT_XY);
		
		
		final Button btn = (Button) findViewById(R.id.fal);
		OnClickListener onclick = new OnClickListener() {

			@Override
			public void onClick(View v) {
				handleFalButtonClick();
			}
		};
		btn.setOnClickListener(onclick);
		{
			final Button settbtn = (Button) findViewById(R.id.settings);
			OnClickListener onclick1 = new OnClickListener() {

				@Override
				public void onClick(View v) {
					handleSettingsButtonClick();
				}
			};
			settbtn.setOnClickListener(onclick1);
		}
		{
			final Button btndiv = (Button) findViewById(R.id.divan);
			OnClickListener onclickdiv = new OnClickListener() {

				@Override
				public void onClick(View v) {
					handleDivanButtonClick();
				}
			};
			btndiv.setOnClickListener(onclickdiv);
		}
		{
			final Button btnHafez = (Button) findViewById(R.id.hafez);
			OnClickListener onclickdiv = new OnClickListener() {

				@Override
				public void onClick(View v) {
					handleHafezButtonClick();
				}
			};
			btnHafez.setOnClickListener(onclickdiv);
		}
		{
			final Button btnAbout = (Button) findViewById(R.id.about);
			OnClickListener onclickabout = new OnClickListener() {

				@Override
				public void onClick(View v) {
					handleAboutButtonClick();
				}
			};
			btnAbout.setOnClickListener(onclickabout);
		}
		{
			final Button btnAmarAshaar = (Button) findViewById(R.id.vazn);
			OnClickListener onclickAmarAshaar = new OnClickListener() {

				@Override
				public void onClick(View v) {
					handleAmarAshaarButtonClick();
				}
			};
			btnAmarAshaar.setOnClickListener(onclickAmarAshaar);

		}
		{
			final Button btnSearch = (Button) findViewById(R.id.search);
			OnClickListener onclicksearch = new OnClickListener() {

				@Override
				public void onClick(View v) {
					handleSearchButtonClick();
				}
			};
			btnSearch.setOnClickListener(onclicksearch);
		}
	}
	/**
	 * Each handler starts an explicit intent for one activity in this package. This screen is not
	 * finished, so Back returns to it.
	 */
	private void handleFalButtonClick() {
		Intent nextIntent = new Intent(this, FalActivity.class);
		startActivity(nextIntent);
	}

	private void handleSettingsButtonClick() {
		Intent nextIntent = new Intent(this, SettingsActivity.class);
		startActivity(nextIntent);
	}

	private void handleDivanButtonClick() {
		Intent nextIntent = new Intent(this, AshaarCategoryActivity.class);
		startActivity(nextIntent);
	}

	private void handleHafezButtonClick() {
		Intent nextIntent = new Intent(this,
				BiographyActivity.class);
		startActivity(nextIntent);
	}

	private void handleAboutButtonClick() {
		Intent nextIntent = new Intent(this, AboutActivity.class);
		startActivity(nextIntent);
	}

	private void handleAmarAshaarButtonClick() {
		Intent nextIntent = new Intent(this, ShowAmarAshaarActivity.class);
		startActivity(nextIntent);
	}

	private void handleSearchButtonClick() {
		Intent nextIntent = new Intent(this, SearchActivity.class);
		startActivity(nextIntent);
	}
}
