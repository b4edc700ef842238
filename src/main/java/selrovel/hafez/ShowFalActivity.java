/*
 * Picks a random entry from fal1.db and shows its paired lines in a full-screen list, with a
 * button that swaps the list for a scrollable commentary text. onCreate draws an id from 1 to 477
 * and loads the lines into the static me1 and me2 through getContents. It loads the tafsir column
 * through getTafsir, and only then attaches EfficientAdapter, which reads those static fields.
 * isTafsirShowing decides whether the list or the ScrollView is visible, and each click inverts it
 * and relabels the button. The two loaders query the same table1 row separately, each with its own
 * helper.
 */
package selrovel.hafez;

import android.app.ListActivity;
import android.content.Context;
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
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.util.Random;

import persian.entity.MyDataBaseHelper;
import persian.entity.ResourceManager;

public class ShowFalActivity extends ListActivity
{
	EfficientAdapter adap;
	/**
	 * Static so the static EfficientAdapter can read them; me1 and me2 pair up by index, one list
	 * row per element, and are replaced by each getContents call.
	 */
	static Typeface tf;
	static String[] me1;
	static String[] me2;
	String tafsir;
	/**
	 * False means the list is shown and the ScrollView hidden; onCreate sets up that pairing
	 * before the first click.
	 */
	boolean isTafsirShowing;
	/**
	 * Kept as fields so the click handler can change the button label and the ScrollView's
	 * visibility.
	 */
	Button button;
	ScrollView sv;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must come before setContentView, as window features cannot be requested once content has
		// been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags
			(WindowManager.LayoutParams.FLAG_FULLSCREEN,	
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
				
        setContentView(R.layout.showfalactivity);
        
        ImageView image = (ImageView)findViewById(R.id.mytopimage);
		image.setAlpha(200);
		int color = ResourceManager.getInstance().getHeaderColor();
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// On API 8 and above the image is tinted with the header colour split through
		// ResourceManager; older releases get the oldglass drawable.
		if (currentapiVersion >= android.os.Build.VERSION_CODES.FROYO)
			image.setColorFilter(Color.rgb(
				ResourceManager.getInstance().getR(color),ResourceManager.getInstance().getG(color),
				ResourceManager.getInstance().getB(color)));
		else
			image.setImageResource(R.drawable.oldglass);
		
		image = (ImageView)findViewById(R.id.mybottomimage);
		image.setAlpha(200);
		if (currentapiVersion >= android.os.Build.VERSION_CODES.FROYO)
			image.setColorFilter(Color.rgb(
				ResourceManager.getInstance().getR(color),ResourceManager.getInstance().getG(color),
				ResourceManager.getInstance().getB(color)));
		else
			image.setImageResource(R.drawable.oldglass);
		
		image = (ImageView)findViewById(R.id.background);
		image.setScaleType(ScaleType.CENTER_CROP);
		isTafsirShowing = false;
		// Alpha 20 out of 255 leaves the background image barely visible behind the white layout,
		// while the header images use 200.
		image.setAlpha(20);
		FrameLayout mylayout = (FrameLayout)findViewById(R.id.mylayout);
		mylayout.setBackgroundColor(Color.WHITE);
        
        Initialize();
        Random r = new Random();

        // nextInt(477) yields 0 to 476, so id runs from 1 to 477; e.g. a draw of 0 gives id 1. The
        // same id feeds both loaders below.
        int id = r.nextInt(477)+1;
        
        // getContents must fill me1 and me2 before the adapter is attached, since getCount and
        // getView read them.
        getContents(id);
        // getTafsir appends to this field, so it is reset first; appending to the null default
        // would start the text with "null".
        tafsir = "";
        getTafsir(id);
        adap=new EfficientAdapter(this);
        setListAdapter(adap);

        TextView tafsirtxt = (TextView)findViewById(R.id.tafsirtxt);
        tafsirtxt.setTypeface(tf);
        tafsirtxt.setTextSize(ResourceManager.getInstance().getFontSize());
        tafsirtxt.setTextColor(Color.BLACK);
        tafsirtxt.setText(ResourceManager.getInstance().reshape(tafsir));
        TextView tafsirheader = (TextView)findViewById(R.id.tafsirheader);
        tafsirheader.setTypeface(tf);
        tafsirheader.setTextSize(ResourceManager.getInstance().getFontSize());
        tafsirheader.setTextColor(Color.BLACK);
        tafsirheader.setText(ResourceManager.getInstance().reshape("\u062a\u0641\u0633\u06cc\u0631 \u0641\u0627\u0644"));
        sv = (ScrollView)findViewById(R.id.tafsirscrollview);
        // The starting state matches isTafsirShowing being false: list visible, commentary hidden.
        // INVISIBLE keeps the hidden view's layout space.
        sv.setVisibility(View.INVISIBLE);
        getListView().setVisibility(View.VISIBLE);
        button = (Button)findViewById(R.id.tafsirbtn);
        button.setTypeface(tf);
        button.setTextSize(16);
        button.setTextColor(Color.WHITE);
        button.setText(ResourceManager.getInstance().reshape("\u062a\u0641\u0633\u06cc\u0631 \u0641\u0627\u0644"));
        View.OnClickListener onclick=new View.OnClickListener()
    	{
            public void onClick(View v) 
            {
            	// The flag is inverted before the branch, so the branch sets the views for the new
            	// state; e.g. the first click makes it true, shows the commentary and gives the
            	// button the other label.
            	isTafsirShowing = (!isTafsirShowing);
            	if (isTafsirShowing)
            	{
            		button.setText(ResourceManager.getInstance().reshape("\u0646\u0645\u0627\u06cc\u0634 \u0641\u0627\u0644"));
            		getListView().setVisibility(View.INVISIBLE);
            		sv.setVisibility(View.VISIBLE);
            	}
            	else
            	{
            		button.setText(ResourceManager.getInstance().reshape("\u062a\u0641\u0633\u06cc\u0631 \u0641\u0627\u0644"));
            		getListView().setVisibility(View.VISIBLE);
            		sv.setVisibility(View.INVISIBLE);
            	}
            	
            }
    	};
        button.setOnClickListener(onclick);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}
	void Initialize()
	{
		tf = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
	}
	
	
	/**
	 * Appends me1 and me2 from every table1 row with this id, with nothing between rows, then
	 * splits each on newline; "a\nb\n" gives {"a","b"}, and no matching row gives {""}, which is a
	 * single blank row.
	 */
	void getContents(int id)
	{
		String DB_NAME = "fal1.db"; 
		final MyDataBaseHelper myDbHelper = new MyDataBaseHelper(this, DB_NAME);
		try 
		{
			// An IOException from createDataBase becomes an Error, which ends the activity rather
			// than showing an empty entry.
			myDbHelper.createDataBase();
		} 
		catch (IOException ioe) 
		{
			throw new Error("Unable to create database");
		}
		try 
		{
			myDbHelper.openDataBase();
			final SQLiteDatabase myDb = myDbHelper.getReadableDatabase();
	
			final Cursor c1 = myDb.rawQuery("SELECT * FROM table1 where table1_id=" + id, null);
			String tempMe1 = "";
			String tempMe2 = "";
			if (c1 != null )
			{
			    if  (c1.moveToFirst())
			    {
			        do 
			        {
			        	String me1 = c1.getString(c1.getColumnIndex("me1"));
			        	tempMe1 += (me1);
			        	String me2 = c1.getString(c1.getColumnIndex("me2"));
			        	tempMe2 += (me2);
			        }
			        while(c1.moveToNext());
			    }
			}
			c1.close();
			myDb.close();
			
			me1 = tempMe1.split("\n");
			me2 = tempMe2.split("\n");
		}
		catch (SQLException sqle)
		{
			throw sqle;
		}
	}
	
	/**
	 * Appends the tafsir column of each table1 row with this id onto tafsir; with no matching row
	 * the commentary stays the empty string set in onCreate.
	 */
	void getTafsir(int id)
	{
		String DB_NAME = "fal1.db"; 
		final MyDataBaseHelper myDbHelper = new MyDataBaseHelper(this, DB_NAME);
		try 
		{
			myDbHelper.createDataBase();
		} 
		catch (IOException ioe) 
		{
			throw new Error("Unable to create database");
		}
		try 
		{
			myDbHelper.openDataBase();
			final SQLiteDatabase myDb = myDbHelper.getReadableDatabase();
	
			// Runs the same query as getContents on a fresh connection, reading only the tafsir
			// column.
			final Cursor c1 = myDb.rawQuery("SELECT * FROM table1 where table1_id=" + id, null);
			if (c1 != null )
			{
			    if  (c1.moveToFirst())
			    {
			        do 
			        {
			        	String tafsirel = c1.getString(c1.getColumnIndex("tafsir"));
			        	tafsir += (tafsirel);
			        }
			        while(c1.moveToNext());
			    }
			}
			c1.close();
			myDb.close();
		}
		catch (SQLException sqle)
		{
			throw sqle;
		}
	}

	/**
	 * Being static, it reads the outer static me1, me2 and tf; the row count comes from me1 alone,
	 * so me2 must have at least as many lines. Rows use the same layout as ShowAshaarActivity.
	 */
	public  static class EfficientAdapter extends BaseAdapter implements Filterable 
	{
		/**
		 * The font colour is read once, when the adapter is created; a later change needs a new
		 * adapter to show.
		 */
		int fontR = ResourceManager.getInstance().getR( 
				ResourceManager.getInstance().getFontColor());
		int fontG = ResourceManager.getInstance().getG( 
				ResourceManager.getInstance().getFontColor());
		int fontB = ResourceManager.getInstance().getB( 
				ResourceManager.getInstance().getFontColor());
		
        private LayoutInflater mInflater;

        public EfficientAdapter(Context context) 
        {
            mInflater = LayoutInflater.from(context);
        }
    	
        public Filter getFilter()
        {
			return null;
		}
        
        public long getItemId(int position)
        {
            return 0;
        }

        public int getCount()
        {
        	return me1.length;
        }

        public Object getItem(int position)
        {
        	return me1[position];
        }

		public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // Typeface, size and colour are set only when a row view is first inflated; a recycled
            // view is found again through its ViewHolder tag.
            if (convertView == null) 
            {
                convertView = mInflater.inflate(
                		R.layout.adaptor_showashaaractivity, null);
                holder = new ViewHolder();
                holder.mes1 = (TextView) convertView.findViewById(R.id.mes1);
                holder.mes1.setTypeface(tf);
                holder.mes2 = (TextView) convertView.findViewById(R.id.mes2);
                holder.mes2.setTypeface(tf);
                
                holder.mes1.setTextSize(ResourceManager.getInstance().getFontSize());
                holder.mes2.setTextSize(ResourceManager.getInstance().getFontSize());
                
                holder.mes1.setTextColor(
        				Color.rgb(fontR, fontG, fontB));
                holder.mes2.setTextColor(
        				Color.rgb(fontR, fontG, fontB));
                convertView.setTag(holder);
            } 
            else 
            {
                holder = (ViewHolder) convertView.getTag();
            }
            // Text is set on every call, since a reused view still holds the lines of its earlier
            // position.
            holder.mes1.setText(ResourceManager.getInstance().reshape(
            		me1[position]));
            holder.mes2.setText(ResourceManager.getInstance().reshape(
            		me2[position]));
            return convertView;
        }
		
        /**
         * Caches the two TextViews so recycled rows skip findViewById.
         */
        static class ViewHolder
        {
            TextView mes1;            
            TextView mes2;
        }
    }
}
