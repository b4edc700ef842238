/*
 * Lists the titles of one category and marks the titles already read with a tick. onCreate and
 * onRestart both reset the static lists, query the table named by the "TABLE_NAME" extra in the
 * database named by "DB_NAME", and attach a fresh adapter. A tapped title is looked up again to
 * find its table2_id, which is passed to ShowAshaarActivity. Reloading in onRestart lets ticks
 * changed on that screen show up when the user returns.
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
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import persian.entity.MyDataBaseHelper;
import persian.entity.ResourceManager;

public class SpecificAshaarCategoryActivity extends ListActivity {

	/**
	 * Parallel lists: index i of isreads is the read flag of title i in subjects. Both are static
	 * so the static adapter can read them.
	 */
	static List<String> subjects;
	static List<Integer> isreads;
	static Typeface tf;
	EfficientAdapter adap;
	int table1_id;
	String db_name, table_name;
	/**
	 * Scroll position taken in onSaveInstanceState and restored in onRestart after the list is
	 * rebuilt.
	 */
	int currentPosition;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.specificashaaracategoryactivity);
		ImageView image = (ImageView) findViewById(R.id.mytopimage);
		int color = ResourceManager.getInstance().getHeaderColor();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
			image.setColorFilter(Color.rgb(ResourceManager.getInstance().getR(
					color), ResourceManager.getInstance().getG(color),
					ResourceManager.getInstance().getB(color)));
		else
			image.setImageResource(R.drawable.oldglass);
		image.setAlpha(200);
		image = (ImageView) findViewById(R.id.background);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setAlpha(60);
		FrameLayout mylayout = (FrameLayout) findViewById(R.id.mylayout);
		mylayout.setBackgroundColor(Color.WHITE);
		Bundle b = this.getIntent().getExtras();
		// The extra is shifted by one to form table1_id; for example, an ID of 0 queries rows with
		// table1_id 1.
		table1_id = b.getInt("ID") + 1;
		// Clears both lists before getSubjects adds to them. Without this a reload would append
		// duplicate titles.
		Initialize();
		db_name = b.getString("DB_NAME");
		table_name = b.getString("TABLE_NAME");
		getSubjects(table1_id, db_name, table_name);
		adap = new EfficientAdapter(this);
		setListAdapter(adap);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Records the first visible row in the field; onRestart reads the field, not the bundle.
		currentPosition = getListView().getFirstVisiblePosition();
		Bundle b = this.getIntent().getExtras();
		b.putInt("position", currentPosition);
	}

	@Override
	protected void onRestart() {
		// Repeats the loading done in onCreate so read flags changed elsewhere are fetched again,
		// then scrolls back to the saved row.
		super.onRestart();
		Bundle b = this.getIntent().getExtras();
		table1_id = b.getInt("ID") + 1;
		Initialize();
		db_name = b.getString("DB_NAME");
		table_name = b.getString("TABLE_NAME");
		getSubjects(table1_id, db_name, table_name);
		adap = new EfficientAdapter(this);
		setListAdapter(adap);
		getListView().setSelection(currentPosition);
	}

	@Override
	protected void onListItemClick(ListView lv, View v, int position, long id) {
		super.onListItemClick(lv, v, position, id);
		handleShowCategoryClick(position);
	}

	/**
	 * Finds the table2_id again by title within the same table1_id, then opens the poem screen
	 * with that id as a string extra.
	 */
	private void handleShowCategoryClick(int position) {
		Intent myIntent = new Intent(this, ShowAshaarActivity.class);
		int table2_ID = FindTable2ID(table1_id, db_name, table_name,
				subjects.get(position));
		myIntent.putExtra("ID", "" + table2_ID);
		this.startActivity(myIntent);
	}

	void Initialize() {
		subjects = new ArrayList<String>();
		isreads = new ArrayList<>();
		tf = Typeface.createFromAsset(this.getAssets(), "fonts/BYekan.ttf");
	}

	void getSubjects(long table1_id, String DB_NAME, String table_name) {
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
			// Table name and id are concatenated into the SQL text. Rows come back in the table's
			// order, which becomes the list order.
			Cursor cursor = myDataBase.rawQuery("SELECT * FROM " + table_name
					+ " where table1_id= " + table1_id, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String mainContent = cursor.getString(cursor
							.getColumnIndex("title"));
					// Appending an empty string turns a NULL title into the text "null" rather
					// than a null entry.
					subjects.add(mainContent + "");
					// isread must hold a numeric string; a NULL or non-numeric value makes
					// parseInt throw and aborts the load.
					Integer isread=Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("isread")));
					isreads.add(isread);
 				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (SQLException sqle) {
			throw sqle;
		}
		myDataBase.close();
	}

	/**
	 * Returns 1 when no row matches. The title is bound as a query argument, while the table name
	 * and id are concatenated.
	 */
	int FindTable2ID(long table1_id, String DB_NAME, String table_name,
			String title) {
		MyDataBaseHelper myDbHelper = new MyDataBaseHelper(this, DB_NAME);
		SQLiteDatabase myDataBase;
		int ID = 1;
		try {
			try {
				myDbHelper.createDataBase();
			} catch (IOException ioe) {
				throw new Error("Unable to create database");
			}
			myDbHelper.openDataBase();
			myDataBase = myDbHelper.getReadableDatabase();
			Cursor cursor = myDataBase.rawQuery("SELECT * FROM " + table_name
					+ " where table1_id= " + table1_id + " and title=?",
					new String[] { title });
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String st = cursor.getString(cursor
							.getColumnIndex("table2_id"));
					// Each matching row overwrites ID, so with duplicate titles the last row
					// returned wins.
					ID = Integer.parseInt(st);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (SQLException sqle) {
			throw sqle;
		}
		myDataBase.close();
		return ID;
	}

	public static class EfficientAdapter extends BaseAdapter implements
			Filterable {
		int color;
		private LayoutInflater mInflater;

		public EfficientAdapter(Context context) {
			// The list color is read once per adapter. Each reload builds a new adapter, so a
			// changed setting shows after returning to this screen.
			color = ResourceManager.getInstance().getListColor();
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
			return subjects.size();
		}

		public Object getItem(int position) {
			return subjects.get(position);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Fonts and title color are set only when a row view is first inflated. Recycled views
			// keep them through the cached holder.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.adaptor_specificashaarcategoryactivity, null);
				holder = new ViewHolder();
				holder.textAlpha = (TextView) convertView
						.findViewById(R.id.alphaLine);
				holder.textAlpha.setTypeface(tf);
				holder.buttonLine = (TextView) convertView
						.findViewById(R.id.buttonLine);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.imagetick);
				holder.buttonLine.setTextColor(Color.rgb(ResourceManager
						.getInstance().getR(color), ResourceManager
						.getInstance().getG(color), ResourceManager
						.getInstance().getB(color)));
				holder.buttonLine.setTypeface(tf);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textAlpha.setText(" ");
			holder.buttonLine.setText(ResourceManager.getInstance().reshape(
					subjects.get(position)));
			// Both branches set the visibility because recycled views keep the previous row's
			// state. INVISIBLE still reserves the tick's space, so titles stay aligned.
			if (isreads.get(position) == 1)
				holder.imageView.setVisibility(ImageView.VISIBLE);
			else
				holder.imageView.setVisibility(ImageView.INVISIBLE);
			return convertView;
		}

		static class ViewHolder {
			TextView textAlpha, buttonLine;
			ImageView imageView;
		}
	}
}
