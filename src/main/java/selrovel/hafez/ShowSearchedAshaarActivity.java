/*
 * Shows one poem as a list of couplet rows and lets the user flip its read flag. onCreate reads
 * the "ID" and "SEARCH_WORD" extras. getContents loads both hemistich columns for that id from the
 * bundled database. highlight reshapes each line and wraps lines containing the word in a red font
 * tag, and the result is split into the two static arrays that the static EfficientAdapter
 * renders. The button label is chosen from isRead, and each click writes the opposite value
 * through setRead.
 */
package selrovel.hafez;

import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import java.io.IOException;

import persian.entity.MyDataBaseHelper;
import persian.entity.ResourceManager;

public class ShowSearchedAshaarActivity extends ListActivity {

	EfficientAdapter adap;
	String word;
	/**
	 * Mirrors the isread flag stored for this poem, so each click knows which value to write next.
	 */
	boolean currentRead;
	static Typeface typeface;
	/**
	 * Static so the static adapter can read them. They are filled by getContents and must be set
	 * before the adapter is attached.
	 */
	static String[] firstHemistichs, secondHemistichs;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, so this call stays ahead of
		// the layout inflation below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.showashaaractivity);
		ImageView image = (ImageView) findViewById(R.id.mytopimage);
		image.setAlpha(200);
		int color = ResourceManager.getInstance().getHeaderColor();
		final int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// From FROYO (API 8) up, the header image is tinted with the configured header color.
		// Older versions get a fixed drawable instead.
		if (currentapiVersion >= android.os.Build.VERSION_CODES.FROYO) {
			image.setColorFilter(Color.rgb(ResourceManager.getInstance().getR(
					color), ResourceManager.getInstance().getG(color),
					ResourceManager.getInstance().getB(color)));
		} else {
			image.setImageResource(R.drawable.oldglass);
		}
		image = (ImageView) findViewById(R.id.mybottomimage);
		image.setAlpha(200);
		if (currentapiVersion >= android.os.Build.VERSION_CODES.FROYO) {
			image.setColorFilter(Color.rgb(ResourceManager.getInstance().getR(
					color), ResourceManager.getInstance().getG(color),
					ResourceManager.getInstance().getB(color)));
		} else {
			image.setImageResource(R.drawable.oldglass);
		}
		image = (ImageView) findViewById(R.id.background);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setAlpha(20);
		FrameLayout mylayout = (FrameLayout) findViewById(R.id.mylayout);
		mylayout.setBackgroundColor(Color.WHITE);
		// Must run before the adapter exists, because getView applies the static typeface to every
		// new row.
		Initialize();
		Bundle b = this.getIntent().getExtras();
		// The id arrives as a string extra. A missing or non-numeric value throws here, before any
		// database access.
		final long table3_id = Long.parseLong(b.getString("ID"));
		word = b.getString("SEARCH_WORD");
		// Fills firstHemistichs and secondHemistichs, so it has to come before setListAdapter,
		// whose getCount reads their length.
		getContents(table3_id, word);
		adap = new EfficientAdapter(this);
		setListAdapter(adap);
		Button buttonRead = (Button) findViewById(R.id.read);
		buttonRead.setTypeface(typeface);
		buttonRead.setTextSize(16f);
		buttonRead.setTextColor(Color.WHITE);
		// The label is picked from the stored state: one text when the poem is already marked
		// read, the other when it is not.
		currentRead = isRead(table3_id);
		if (currentRead)
			buttonRead.setText(ResourceManager.getInstance().reshape("خوانده نشد"));
		else
			buttonRead.setText(ResourceManager.getInstance().reshape("خوانده شد"));
		OnClickListener onclick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes the negation of currentRead, swaps the label, then flips the field, so
				// the field, the label and the stored row stay in step.
				if (currentRead) {
					buttonRead.setText(ResourceManager.getInstance().reshape("خوانده شد"));
					setRead(table3_id, false);
				} else {
					buttonRead.setText(ResourceManager.getInstance().reshape("خوانده نشد"));
					setRead(table3_id, true);
				}
				currentRead = !currentRead;
			}
		};
		buttonRead.setOnClickListener(onclick);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	void Initialize() {
		typeface = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
	}

	/**
	 * The id given here is matched against table2_id. The method returns true as soon as any
	 * matching row has isread equal to the string 1, and false when no row matches.
	 */
	boolean isRead(long table2_id) {
		final String DB_NAME = "ghazaliat1.db";
		MyDataBaseHelper myDbHelper = new MyDataBaseHelper(this, DB_NAME);
		SQLiteDatabase myDataBase;
		try {
			try {
				myDbHelper.createDataBase();
			} catch (IOException ioe) {
				throw new Error("Unable to create database");
			}
			myDbHelper.openDataBase();
			myDataBase = myDbHelper.getReadableDatabase();
			Cursor cursor = myDataBase.rawQuery(
					"SELECT isread FROM table2 where table2_id="
							+ table2_id,
					null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String text = cursor.getString(cursor
							.getColumnIndex("isread"));
					// Only the exact text 1 counts as read; 0 or any other value falls through to
					// the next row.
					if (text.equals("1")) {
						cursor.close();
						myDataBase.close();
						return true;
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (SQLException sqle) {
			throw sqle;
		}
		myDataBase.close();
		return false;
	}

	/**
	 * Stores 1 for true and 0 for false in the isread column of every table2 row whose table2_id
	 * equals the given id.
	 */
	void setRead(long table2_id, boolean read) {
		final String DB_NAME = "ghazaliat1.db";
		int readInt = 0;
		if (read)
			readInt = 1;
		MyDataBaseHelper myDbHelper = new MyDataBaseHelper(this, DB_NAME);
		SQLiteDatabase myDataBase;
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		try {
			myDbHelper.openDataBase();
			myDataBase = myDbHelper.getReadableDatabase();
			ContentValues values = new ContentValues();
			values.put("isread", readInt);
			myDataBase.update("table2", values, "table2_id="
					+ table2_id, null);
		} catch (SQLException sqle) {
			throw sqle;
		}
		myDbHelper.close();
		if (myDataBase.isOpen())
			myDataBase.close();
	}

	/**
	 * Concatenates the me1 and me2 columns of every table3 row with this id. Each column holds
	 * several lines separated by newlines, and the matching lines of the two columns form one
	 * couplet.
	 */
	void getContents(long table3_id, String word) {
		final String DB_NAME = "ghazaliat1.db";
		String contents1 = "", contents2 = "";
		MyDataBaseHelper myDbHelper = new MyDataBaseHelper(this, DB_NAME);
		SQLiteDatabase myDataBase;
		try {
			try {
				myDbHelper.createDataBase();
			} catch (IOException ioe) {
				throw new Error("Unable to create database");
			}
			myDbHelper.openDataBase();
			myDataBase = myDbHelper.getReadableDatabase();
			Cursor cursor = myDataBase.rawQuery(
					"SELECT * FROM table3 where table3_id="
							+ table3_id,
					null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String mainContent = cursor.getString(cursor
							.getColumnIndex("me1"));
					contents1 += mainContent;
					mainContent = cursor.getString(cursor.getColumnIndex("me2"));
					contents2 += mainContent;
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (SQLException sqle) {
			throw sqle;
		}
		myDataBase.close();
		// Highlighting happens before the split, so each array element already holds reshaped text
		// and, where matched, a complete font tag.
		contents1 = highlight(contents1, word);
		contents2 = highlight(contents2, word);
		// Line i of each array forms one couplet row.
		firstHemistichs = contents1.split("\n");
		secondHemistichs = contents2.split("\n");
	}

	// reshapes each line and wraps the lines containing the word in a red font tag
	String highlight(String poem, String word) {
		// Example: for poem "x\ny word" and word "word", the loop yields reshape("x")+"\n"+"<font
		// color ='red'>"+reshape("y word")+"</font>\n". Splitting that on newlines later gives one
		// plain row and one red row.
		String res="";
		String[] beyts=poem.split("\n");
		for (int i=0; i<beyts.length; i++){
			if (beyts[i].contains(word)){
				String temp=ResourceManager.getInstance().reshape(beyts[i]);
				// Drops any newline inside a matched line so the later split cannot separate the
				// opening and closing font tags.
				temp=temp.replaceAll("\n", "");
				res+="<font color ='red'>"+temp+"</font>";
			}
			else {
				res+=ResourceManager.getInstance().reshape(beyts[i]);
			}
			res+="\n";
		}
		return res;
	}

	/**
	 * Renders row i from firstHemistichs[i] and secondHemistichs[i]. It relies on the static
	 * arrays and typeface being set by the activity beforehand.
	 */
	public static class EfficientAdapter extends BaseAdapter implements
			Filterable {
		private LayoutInflater mInflater;

		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public Filter getFilter() {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public int getCount() {
			// The row count comes from the first array only, so secondHemistichs must have at
			// least as many lines for getView not to index past its end.
			return firstHemistichs.length;
		}

		public Object getItem(int position) {
			return firstHemistichs[position];
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows get their fonts, size and color set once and cache their TextViews in a
			// tag. Recycled rows reuse that holder and only get new text.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.adaptor_showashaaractivity, null);
				holder = new ViewHolder();
				holder.mes1 = (TextView) convertView.findViewById(R.id.mes1);
				holder.mes1.setTypeface(typeface);
				holder.mes2 = (TextView) convertView.findViewById(R.id.mes2);
				holder.mes2.setTypeface(typeface);
				holder.mes1.setTextSize(ResourceManager.getInstance().getFontSize());
				holder.mes2.setTextSize(ResourceManager.getInstance().getFontSize());
				holder.mes1.setTextColor(Color.BLACK);
				holder.mes2.setTextColor(Color.BLACK);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Html.fromHtml turns the font tag added by highlight into a colored span, so matched
			// lines appear red.
			holder.mes1.setText(Html.fromHtml(firstHemistichs[position]), BufferType.SPANNABLE);
			holder.mes2.setText(Html.fromHtml(secondHemistichs[position]), BufferType.SPANNABLE);
			return convertView;
		}

		static class ViewHolder {
			TextView mes1, mes2;
		}
	}
}
