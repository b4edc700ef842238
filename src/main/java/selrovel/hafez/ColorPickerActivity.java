/*
 * Lets the user choose one stored color (font, list or header), selected by the FIELD_NAME intent
 * extra, and save it. onCreate tints the header images with the current header color, reads the
 * stored integer for the field from settings.db through getColorValue, and shows it on the subject
 * label. Each ColorPickerView change updates choosedColor and that label. Save puts choosedColor
 * into ResourceManager, writes it back through handleSaveColorButton and saveColorValue, then
 * finishes. Cancel finishes without writing, so the picked color exists only in choosedColor until
 * Save.
 */
package selrovel.hafez;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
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

import persian.entity.ColorPickerView;
import persian.entity.ColorPickerView.OnColorChangedListener;
import persian.entity.MyDataBaseHelper;
import persian.entity.ResourceManager;

public class ColorPickerActivity extends Activity {
	/**
	 * Setting name taken from the FIELD_NAME extra; it is both the mysettings row key and the
	 * selector for which ResourceManager setter runs.
	 */
	String fieldName;
	/**
	 * Color shown on the label, packed as R*65536 + G*256 + B; it starts as the stored value and
	 * is replaced by every picker change.
	 */
	int choosedColor;
	Bitmap favBit;
	long currentID;
	/**
	 * Expects a FIELD_NAME extra: with no extras, bundleData is null and getString throws, and
	 * with a missing key fieldName is null, so the equals checks throw.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, so the title bar is removed and
		// fullscreen set before the layout is inflated.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.colorpickerctivity);

		ImageView image = (ImageView) findViewById(R.id.mytopimage);
		image.setAlpha(200);
		int color =ResourceManager.getInstance().getHeaderColor();
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
	    // On Froyo and later the glass image is tinted with the header color; on older releases no
	    // tint is applied and a prebuilt drawable is shown instead.
	    if (currentapiVersion >= android.os.Build.VERSION_CODES.FROYO){
            image.setColorFilter(Color.rgb(ResourceManager.getInstance().getR(color), ResourceManager.getInstance().getG(color),
            		ResourceManager.getInstance().getB(color)));
	    } else {
	    	image.setImageResource(R.drawable.oldglass);
	    }
		image = (ImageView) findViewById(R.id.mybottomimage);
		image.setAlpha(200);
		if (currentapiVersion >= android.os.Build.VERSION_CODES.FROYO){
            image.setColorFilter(Color.rgb(ResourceManager.getInstance().getR(color), ResourceManager.getInstance().getG(color),
            		ResourceManager.getInstance().getB(color)));
	     } else {
	    	 image.setImageResource(R.drawable.oldglass);
	     }
		ImageView img = (ImageView) findViewById(R.id.background);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		img.setAlpha(40);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.mylayout);
		frameLayout.setBackgroundColor(Color.WHITE);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
		
		Button btn = (Button) findViewById(R.id.cancelbtn);
		btn.requestFocus();
		btn.setTypeface(tf);
		btn.setText(ResourceManager.getInstance().reshape("لغو و بازگشت"));
		btn.setTextSize(16);
		btn.setTextColor(Color.WHITE);		
		// Cancel only closes the screen; nothing is written, so the stored color stays as it was.
		OnClickListener onclick = new OnClickListener() {

			public void onClick(View v) {
				ColorPickerActivity.this.finish();
			}

		};
		btn.setOnClickListener(onclick);
		
		Button btn1 = (Button) findViewById(R.id.submitbtn);
		btn1.requestFocus();
		btn1.setTypeface(tf);
		btn1.setText(ResourceManager.getInstance().reshape("ذخیره"));
		btn1.setTextSize(14);
		btn1.setTextColor(Color.BLACK);		
		
		TextView textview = (TextView) findViewById(R.id.headertext);
		textview.setTextColor(Color.WHITE);
		textview.setText(ResourceManager.getInstance().reshape("تنظیمات رنگ"));
		textview.setTypeface(tf);
		textview.setTextSize(18);
		
		// Declared final because the anonymous color listener below captures it.
		final TextView textview1 = (TextView) findViewById(R.id.textsubject);
		textview1.setTypeface(tf);
		textview1.setTextSize(18);
		textview1.setTextColor(Color.BLACK);
		textview1.setGravity(Gravity.RIGHT);
		
		Intent intent = getIntent();
		Bundle bundleData = intent.getExtras();
		fieldName = bundleData.getString("FIELD_NAME");
		// Only these three names set a label; any other value leaves the text as laid out, while
		// the read and Save below still use it as the row key.
		if (fieldName.equals("fontcolor"))
		   textview1.setText(ResourceManager.getInstance().reshape("رنگ قلم"));
		if (fieldName.equals("listcolor"))
			   textview1.setText(ResourceManager.getInstance().reshape("رنگ لیست ها"));
		if (fieldName.equals("headercolor"))
			   textview1.setText(ResourceManager.getInstance().reshape("رنگ قالب"));
		
		 // The stored value comes back as decimal text; parseInt throws if no row matched, because
		 // getColorValue then returns an empty string.
		 String s = getColorValue(fieldName);     
		 choosedColor = Integer.parseInt(s);		
		 textview1.setTextColor(Color.rgb(getR(choosedColor), getG(choosedColor),getB(choosedColor)));
		
		OnColorChangedListener colorChangeListener= new OnColorChangedListener(){

			@Override
			public void onColorChanged(int color) {
				choosedColor=color;
				textview1.setTextColor(Color.rgb(getR(color), getG(color),getB(color)));	
			}
			
		};
		ColorPickerView colorPickerView =(ColorPickerView) findViewById(R.id.colorpicker);
		colorPickerView.setOnColorChangedListener(colorChangeListener);
		colorPickerView.setColor(choosedColor);
		
		   // Save applies the color in memory, persists it under fieldName, and closes the screen.
		   OnClickListener onclick1 = new OnClickListener() {

				public void onClick(View v) {
					if (fieldName.equals("fontcolor"))
						ResourceManager.getInstance().setFontColor(choosedColor);
					if (fieldName.equals("listcolor"))
						ResourceManager.getInstance().setListColor(choosedColor);
					if (fieldName.equals("headercolor"))
						ResourceManager.getInstance().setHeaderColor(choosedColor);					
					// The ResourceManager setters above run again inside handleSaveColorButton, so
					// the in-memory value is set twice before the row is written.
					handleSaveColorButton(fieldName,choosedColor);
					handleColorMenuClick();
				}

			};		
		btn1.setOnClickListener(onclick1);			
	}
	/**
	 * These three extract channels from a value packed as R*65536 + G*256 + B, expecting 0 to
	 * 16777215. Example: 1193046 (0x123456) gives R = 1193046/65536 = 18, G = (1193046 %
	 * 65536)/256 = 13398/256 = 52, B = 1193046 % 256 = 86.
	 */
	int getR(int color){
		return color / (256*256);
	}
	int getG(int color){
		return (color % (256*256))/256;
	}
	int getB(int color){
		return color  % 256;
	}
	/**
	 * Reads atrvalue for rows whose name equals fieldName and returns it as text. Each matching
	 * row's integer is appended, so one row holding 255 yields "255", rows holding 12 and 34 would
	 * yield "1234", and no row yields an empty string.
	 */
	String getColorValue(String fieldName) {
		 Cursor cursor;
		 String mainContent;
		 String db_name="settings.db";
	   	 MyDataBaseHelper myDbHelper = new MyDataBaseHelper(this,db_name);
		 SQLiteDatabase db;
		 try {
		       // An IOException here becomes an unchecked Error that propagates to the caller; a
		       // SQLException below is rethrown unchanged.
		       myDbHelper.createDataBase();
	     } catch (IOException e) {
	           throw new Error("Unable to create database");
	     }
	     try {
	           myDbHelper.openDataBase();
	           db= myDbHelper.getReadableDatabase();
	           cursor = db.rawQuery("SELECT atrvalue FROM mysettings WHERE name=?", new String[] { fieldName });
	           mainContent="";
	           if (cursor != null) {
	            	if (cursor.moveToFirst()) {
		            	do {
		            		int value = cursor.getInt(cursor.getColumnIndex("atrvalue"));
		            		mainContent=mainContent+value;
		            	} while (cursor.moveToNext());
	            	  }
	    			cursor.close();
		          }
	            db.close();
	      }catch(SQLException sqle){
	            throw sqle;
	      }
		 // The database was already closed inside the try, and the isOpen check keeps it from
		 // being closed a second time.
		 myDbHelper.close();		 
		 cursor.close();
		 if(db.isOpen())
		    db.close();
	     return mainContent;
		}
	/**
	 * Writes value into atrvalue of the mysettings row named fieldName with a parameterised
	 * UPDATE; if no row has that name, nothing changes and no row is inserted.
	 */
	void saveColorValue(String fieldName,int value){
		 String db_name="settings.db";
		 MyDataBaseHelper myDbHelper = new MyDataBaseHelper(this,db_name);
		 SQLiteDatabase db;
		 try {
		       myDbHelper.createDataBase();
		 } catch (IOException e) {
		 		throw new Error("Unable to create database");
		 }
		 try {
		        myDbHelper.openDataBase();
		        db= myDbHelper.getReadableDatabase();
		        ContentValues args = new ContentValues();
		        args.put("atrvalue", value);		 
		        db.update("mysettings", args, "name=?", new String[] { fieldName });
		 	}catch(SQLException sqle){
		        	throw sqle;
		 	}
		 	myDbHelper.close();
		 	if(db.isOpen())
			   db.close();		
	}
		/**
		 * Persists first and then updates the matching ResourceManager setting, so the in-memory
		 * color changes only after the write returns without throwing.
		 */
		void handleSaveColorButton(String fieldName,int value){
			saveColorValue(fieldName, value);
			if (fieldName.equals("fontcolor"))
				ResourceManager.getInstance().setFontColor(value);
			if (fieldName.equals("listcolor"))
				ResourceManager.getInstance().setListColor(value);
			if (fieldName.equals("headercolor"))
				ResourceManager.getInstance().setHeaderColor(value);
		}
	    /**
	     * Finishing returns to whichever activity started this one.
	     */
	    private void handleColorMenuClick() {
	    	this.finish();
	    }	
}
