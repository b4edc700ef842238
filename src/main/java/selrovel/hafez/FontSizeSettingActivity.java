/*
 * Screen for picking the text font size with a SeekBar whose progress is the size minus 10. On
 * creation it tints the top and bottom images with the header color from ResourceManager, styles
 * the labels with the bundled font and reshaped text, and sets the bar from the fontsize row of
 * settings.db. Save writes the bar's value plus 10 both to that row and to the singleton, then
 * closes. Default only moves the bar to 8, so nothing is stored until Save. Cancel closes without
 * writing.
 */
package selrovel.hafez;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

import persian.entity.MyDataBaseHelper;
import persian.entity.ResourceManager;

public class FontSizeSettingActivity extends Activity {
	long currentID;
	Bitmap favBit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fontsizesettingctivity);
		ImageView image=(ImageView)findViewById(R.id.mytopimage);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// ImageView alpha runs from 0 to 255, so 200 leaves the header image mostly opaque.
		image.setAlpha(200);
		int color = ResourceManager.getInstance().getHeaderColor();
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// setColorFilter(int) tints with SRC_ATOP using the header color rebuilt from its R, G and
		// B parts. Older API levels get a fixed image instead of the tint.
		if (currentapiVersion >= android.os.Build.VERSION_CODES.FROYO){
			image.setColorFilter(android.graphics.Color.
					rgb(ResourceManager.getInstance().getR(color),
							ResourceManager.getInstance().getG(color),
							ResourceManager.getInstance().getB(color)));
		}
		else{
			image.setImageResource(R.drawable.oldglass); 
		}
		image=(ImageView)findViewById(R.id.mybottomimage);
		image.setAlpha(200);
		if (currentapiVersion >= android.os.Build.VERSION_CODES.FROYO){
			image.setColorFilter(android.graphics.Color.
					rgb(ResourceManager.getInstance().getR(color),
							ResourceManager.getInstance().getG(color),
							ResourceManager.getInstance().getB(color)));
		}
		else{
			image.setImageResource(R.drawable.oldglass);
		}
		ImageView img=(ImageView)findViewById(R.id.background);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		// An alpha of 40 out of 255 keeps the background image faint over the white layout.
		img.setAlpha(40);
		FrameLayout mylayout=(FrameLayout)findViewById(R.id.mylayout);
		mylayout.setBackgroundColor(Color.WHITE);
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/BYekan.ttf");
		TextView textview = (TextView) findViewById(R.id.headertext);
		textview.setTextColor(Color.WHITE);
		// All visible labels pass through reshape, so they follow the reshaping method chosen in
		// ResourceManager.
		textview.setText(ResourceManager.getInstance().reshape(" \u062a\u0646\u0638\u06cc\u0645\u0627\u062a"));
		textview.setTypeface(tf);
		textview.setTextSize(20);
		{
			final Button btn = (Button) findViewById(R.id.cancelbutton);
			btn.setTypeface(tf);
			btn.setText(ResourceManager.getInstance().reshape("\u0644\u063a\u0648"));
			btn.setTextSize(12);
			btn.setTextColor(Color.WHITE);
			OnClickListener onclick = new OnClickListener() {
				@Override
				public void onClick(View v) {
					handleCancelClick();
				}
			};
			btn.setOnClickListener(onclick);
		}
		{
			final Button btn = (Button) findViewById(R.id.savebutton);
			btn.setTypeface(tf);
			btn.setText(ResourceManager.getInstance().reshape("\u0630\u062e\u064a\u0631\u0647"));
			btn.setTextSize(12);
			btn.setTextColor(Color.WHITE);
			OnClickListener onclick = new OnClickListener() {
				@Override
				public void onClick(View v) {
					handleSaveClick();
				}
			};
			btn.setOnClickListener(onclick);
		}
		{
			final Button btn = (Button) findViewById(R.id.defaultbutton);
			btn.setTypeface(tf);
			btn.setText(ResourceManager.getInstance().reshape("\u067e\u06cc\u0634 \u0641\u0631\u0636"));
			btn.setTextSize(12);
			btn.setTextColor(Color.WHITE);
			OnClickListener onclick = new OnClickListener() {
				@Override
				public void onClick(View v) {
					handleDefaultClick();
				}
			};
			btn.setOnClickListener(onclick);
		}
		{
			TextView textView = (TextView) findViewById(R.id.fontssize);
			textView.setTypeface(tf);
			textView.setText(ResourceManager.getInstance().reshape("\u0627\u0646\u062f\u0627\u0632\u0647 \u0642\u0644\u0645 \u0645\u062a\u0646"));
			textView.setTextSize(18);
			textView.setTextColor(Color.BLACK);
			textView.setGravity(Gravity.RIGHT);
		}
		// seek bar progress is the font size minus 10
		SeekBar seekbar = (SeekBar)findViewById(R.id.fontsizetextseek);
		// A stored size of 18 gives progress 8. An empty lookup result would make parseInt throw
		// before the bar is set.
		int progress = Integer.parseInt(getFontSize("fontsize")) - 10;
		seekbar.setProgress(progress);
		seekbar.setSecondaryProgress(progress);
	}
	
	/**
	 * Same steps as FirstActivity.getFontSize: it concatenates every matching row's value and
	 * returns "" when no row matches.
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
						int value = c.getInt(c.getColumnIndex("atrvalue"));
						mainContent += value;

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

	private void handleCancelClick() {
		finish();
	}

	private void handleSaveClick() {
		SeekBar seekbar = (SeekBar)findViewById(R.id.fontsizetextseek);
		// Progress 8 is saved as 18. The database row and the singleton get the same value before
		// the screen closes.
		saveFontSizeValue("fontsize", seekbar.getProgress()+10);
		ResourceManager.getInstance().setFontSize(seekbar.getProgress()+10);
		finish();
	}

	private void handleDefaultClick() {
		SeekBar seekbar = (SeekBar)findViewById(R.id.fontsizetextseek);
		// Progress 8 maps to size 18, and it is shown only until Save or Cancel.
		seekbar.setProgress(8);
		seekbar.setSecondaryProgress(8);
	}
	/**
	 * Only updates an existing row: if no row has the given name, zero rows change and nothing is
	 * inserted. Creation and SQL failures propagate as in getFontSize.
	 */
	void saveFontSizeValue(String fid,int newval) {
		String db_name = "settings.db";

		SQLiteDatabase database = null;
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
			ContentValues args = new ContentValues();
		    args.put("atrvalue", newval);
		    database.update("mysettings", args, "name=?", new String[] { fid });

		}
		catch (SQLException sqle) {
			throw sqle;
		}
		myDbHelper.close();
		if (database.isOpen())
			database.close();
	}
}
