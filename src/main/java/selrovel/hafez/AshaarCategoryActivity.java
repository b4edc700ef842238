/*
 * Lists category titles read from table1 of a bundled database, each with a fixed count, and opens
 * SpecificAshaarCategoryActivity for the tapped row. onCreate styles the screen, then Initialize
 * and getSubjects fill the static subjects list and typeface. The static EfficientAdapter reads
 * these when drawing rows. Tapping a row passes its position as the ID extra, along with the
 * database and table names.
 */
package selrovel.hafez;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import persian.entity.MyDataBaseHelper;
import persian.entity.ResourceManager;

public class AshaarCategoryActivity extends ListActivity {

	static Typeface tf;
	static List<String> subjects;
	/**
	 * Shown beside each row by position; getView indexes this array directly, so table1 must hold
	 * no more than five rows.
	 */
	static int[] counts = new int[] { 495, 3, 2, 34, 42 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.ashaarcategoryactivity);
		ImageView img = (ImageView) findViewById(R.id.mytopimage);
		int color = ResourceManager.getInstance().getHeaderColor();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			img.setColorFilter(Color.rgb(ResourceManager.getInstance().getR(
					color), ResourceManager.getInstance().getG(color),
					ResourceManager.getInstance().getB(color)));
		} else {
			img.setImageResource(R.drawable.oldglass);
		}

		img.setAlpha(200);
		img = (ImageView) findViewById(R.id.background);
		img.setScaleType(ScaleType.CENTER_CROP);
		// 60 of 255 keeps the background image faint behind the list.
		img.setAlpha(60);
		FrameLayout lay = (FrameLayout) findViewById(R.id.mylayout);
		lay.setBackgroundColor(Color.WHITE);

		// Order matters: getSubjects adds to the list that Initialize creates, and getView uses
		// the typeface it loads, so swapping these calls in a fresh process throws a
		// NullPointerException.
		Initialize();
		getSubjects();
		adap = new EfficientAdapter(AshaarCategoryActivity.this);
		setListAdapter(adap);
	}

	EfficientAdapter adap;

	public static class EfficientAdapter extends BaseAdapter implements
			Filterable {

		/**
		 * The list color is read once when the adapter is built, so a later color change shows
		 * only in a new adapter.
		 */
		int color = ResourceManager.getInstance().getListColor();

		private LayoutInflater mInflater;

		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return subjects.size();
		}

		@Override
		public Object getItem(int position) {
			return subjects.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;


			// Recycles row views: inflation and styling happen only for a new view, and the
			// ViewHolder kept in its tag saves repeated findViewById calls.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.adaptor_ashaarcategoryactivity, null);
				holder = new ViewHolder();

				holder.number = (TextView) convertView.findViewById(R.id.number);
				holder.number.setTypeface(tf);

				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.title.setTextColor(Color.rgb(
						ResourceManager.getInstance().getR(color),
						ResourceManager.getInstance().getG(color),
						ResourceManager.getInstance().getB(color)));
				holder.title.setTypeface(tf);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Text and count are set on every call, since a recycled view still shows the row it
			// last held.
			holder.title.setText(ResourceManager.getInstance().reshape(
					subjects.get(position)));
			holder.number.setText("" + counts[position]);

			return convertView;
		}

		static class ViewHolder {
			TextView title;
			TextView number;
		}

		@Override
		public Filter getFilter() {
			return null;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		super.onListItemClick(l, v, position, id);

		handleShowCategoryClick(position);

	}

	/**
	 * The tapped position is zero-based and goes out as the ID extra; for example, the third row
	 * sends 2.
	 */
	private void handleShowCategoryClick(int index) {

		Intent nextIntent = new Intent(this, SpecificAshaarCategoryActivity.class);
		nextIntent.putExtra("DB_NAME", "ghazaliat1.db");
		nextIntent.putExtra("TABLE_NAME", "table2");
		nextIntent.putExtra("ID", index);
		startActivity(nextIntent);
	}

	void Initialize() {
		subjects = new ArrayList<String>();

		tf = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
	}

	void getSubjects() {

		String db_name = "ghazaliat1.db";

		MyDataBaseHelper myDbHelper = new MyDataBaseHelper(this, db_name);
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			// The IOException is rethrown as an unchecked Error, so onCreate cannot continue past
			// this point.
			throw new Error("Unable to create database");
		}
		try {
			myDbHelper.openDataBase();

		} catch (SQLException sqle) {
			throw sqle;

		}
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		
	
		String mainContent;
		// Rows come in the order SQLite returns them, with no ORDER BY; the + "" turns a null
		// title into the string "null".
		Cursor cursor = db.rawQuery("SELECT * FROM table1 ", null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					mainContent = cursor.getString(cursor.getColumnIndex("title"));
					subjects.add(mainContent + "");

				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		// The titles are already copied into the list, so the database is closed before the
		// adapter reads them.
		db.close();
	}

}
