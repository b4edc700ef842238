/*
 * Shows a full-screen text page built from every title row of a bundled database, tinted with the
 * saved header color, with a button that closes the page. getContent opens the database, joins the
 * rows into one string and closes it. onCreate then reshapes and displays that string.
 */
package selrovel.hafez;

import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.TextView;

import java.io.IOException;

import persian.entity.MyDataBaseHelper;
import persian.entity.ResourceManager;

public class BiographyActivity  extends Activity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.biographyactivity);
		ImageView img = (ImageView)findViewById(R.id.mytopimage);
		int color =  ResourceManager.getInstance().getHeaderColor(); 
		int currentapiVersion = Build.VERSION.SDK_INT;
		if (currentapiVersion >= Build.VERSION_CODES.FROYO){
			img.setColorFilter(Color.rgb(ResourceManager.getInstance().getR(color), ResourceManager.getInstance().getG(color),ResourceManager.getInstance().getB(color)));
		}
		else {
			img.setImageResource(R.drawable.oldglass);
		}
		// Both bars get alpha 190 of 255, roughly three quarters opaque, whether they are tinted
		// or replaced on older devices.
		img.setAlpha(190);
		img = (ImageView)findViewById(R.id.mybottomimage);
		img.setAlpha(190);
		if (currentapiVersion >= Build.VERSION_CODES.FROYO){
			img.setColorFilter(Color.rgb(ResourceManager.getInstance().getR(color), ResourceManager.getInstance().getG(color),ResourceManager.getInstance().getB(color)));
		}
		else {
			img.setImageResource(R.drawable.oldglass);
		}
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");

		ImageView back = (ImageView) findViewById(R.id.background);
		back.setAlpha(40);
		FrameLayout layout = (FrameLayout) findViewById(R.id.mylayout);
		layout.setBackgroundColor(Color.WHITE);

		// The whole text is loaded before any text view is filled; if the database cannot be
		// created, the Error from getContent ends onCreate.
		String s = getContent();

		TextView text = (TextView) findViewById(R.id.text1);
		text.setText(ResourceManager.getInstance().reshape(s));
		text.setTextSize(18);
		text.setTextColor(Color.BLACK);

		text.setGravity(Gravity.RIGHT);
		text.setTypeface(tf);
		
		

		Button btn = (Button) findViewById(R.id.falbtn);
		btn.setTypeface(tf);
		btn.setTextColor(Color.WHITE);
		btn.setTextSize(16);
		// The button label is reshaped like the body, so it follows the same ReshapeMethod.
		btn.setText(ResourceManager.getInstance().reshape("\u0628\u0627\u0632\u06af\u0634\u062a"));
		OnClickListener onclick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish closes only this activity and returns to whichever screen started it.
				finish();
			}
		};
		btn.setOnClickListener(onclick);
	}
	
	

	
	String getContent() {

		// content starts empty so the concatenation below has a base; with no rows, the page shows
		// an empty string.
		String content = "" , db_name = "hafezname.db";


		MyDataBaseHelper myDbHelper = new MyDataBaseHelper(this,db_name);
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		try {
			myDbHelper.openDataBase();

		} catch (SQLException sqle) {
			throw sqle;

		}
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		
		// Row values are joined with no separator, so any line breaks must already be in the
		// stored text; two rows "a" and "b" give "ab".
		Cursor cursor = db.rawQuery("SELECT * FROM table1", null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					String mainContent = cursor.getString(cursor
							.getColumnIndex("title"));
					content += mainContent;

				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		db.close();
		return content;
	}

}
