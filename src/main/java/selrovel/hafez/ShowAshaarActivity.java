/*
 * Shows one poem as a full-screen list of paired lines and lets the user toggle whether it is
 * marked read. onCreate styles the header and footer images and loads the font into the static tf.
 * It then reads the poem named by the "ID" extra through getContents into the static arrays me1
 * and me2, and only after that installs EfficientAdapter, a static nested class that reads those
 * same static fields rather than activity state. The read button's label and currentRead start
 * from isRead, and each click flips both and stores the new flag with setRead. Each database
 * method opens its own helper on ghazaliat1.db.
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
import android.widget.TextView;

import java.io.IOException;

import persian.entity.MyDataBaseHelper;
import persian.entity.ResourceManager;

public class ShowAshaarActivity extends ListActivity
{
	EfficientAdapter adap;
	/**
	 * Set by Initialize, which must run before any list row is inflated, because getView applies
	 * it to every newly created row.
	 */
	static Typeface tf;
	/**
	 * Static so the static EfficientAdapter can reach them; element i of me1 and of me2 form row
	 * i, and both are replaced each time getContents runs.
	 */
	static String[] me1;
	static String[] me2;
	/**
	 * Mirrors the stored flag of the shown poem; loaded by isRead in onCreate and inverted after
	 * each click, so it matches what setRead last wrote.
	 */
	boolean currentRead;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must come before setContentView, as window features cannot be requested once content has
		// been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,	
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
				
        setContentView(R.layout.showashaaractivity);
        
        ImageView image = (ImageView)findViewById(R.id.mytopimage);
		// Alpha runs from 0 to 255, so 200 leaves this image mostly opaque, while the background
		// image below gets 20 and is nearly invisible.
		image.setAlpha(200);
		int color = ResourceManager.getInstance().getHeaderColor();
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// On API 8 and above the image is tinted with the header colour, split into red, green and
		// blue through ResourceManager; older releases get the fixed oldglass drawable instead.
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
		image.setAlpha(20);
		FrameLayout mylayout = (FrameLayout)findViewById(R.id.mylayout);
		mylayout.setBackgroundColor(Color.WHITE);
        
        // The font has to exist before the header, the button and the adapter's rows use it.
        Initialize();
        Bundle bundle = this.getIntent().getExtras();
        // The caller passes the id as a string extra; a missing bundle or a non-numeric value
        // makes onCreate throw here.
        final long table3_id = Long.parseLong(bundle.getString("ID"));
        
        // Order matters: getCount and getView read me1 and me2, so they are filled before the
        // adapter is attached. If no row matches, each array holds one empty string, giving one
        // blank row and an empty header.
        getContents(table3_id);
        adap=new EfficientAdapter(this);
        setListAdapter(adap);

        TextView headerText;
        headerText = (TextView)findViewById(R.id.headertext);
        headerText.setTypeface(tf);
        headerText.setTextColor(Color.WHITE);
        headerText.setTextSize(18);
        // The first line of the poem is also used as the header title.
        headerText.setText(ResourceManager.getInstance().reshape(me1[0]));
        
        Button b1 = (Button)findViewById(R.id.read);
        b1.setTypeface(tf);
        b1.setTextSize(16);
        b1.setTextColor(Color.WHITE);
        currentRead = isRead(table3_id);
        // The label shown for a read poem is the same one the click handler sets when marking it
        // read, so label and flag agree from the start.
        if (currentRead)
        	b1.setText(ResourceManager.getInstance().reshape("\u062e\u0648\u0627\u0646\u062f\u0647 \u0646\u0634\u062f"));
        else
        	b1.setText(ResourceManager.getInstance().reshape("\u062e\u0648\u0627\u0646\u062f\u0647 \u0634\u062f"));
        View.OnClickListener onclick=new View.OnClickListener()
    	{
            public void onClick(View v) 
            {
            	// Label and stored flag change together, and currentRead is inverted afterwards;
            	// e.g. from true a click shows the unread label, writes 0 through setRead and
            	// leaves currentRead false.
            	if (currentRead)
            	{
            		b1.setText(ResourceManager.getInstance().reshape("\u062e\u0648\u0627\u0646\u062f\u0647 \u0634\u062f"));
            		setRead(table3_id,false);
            	}
            	else
            	{
            		b1.setText(ResourceManager.getInstance().reshape("\u062e\u0648\u0627\u0646\u062f\u0647 \u0646\u0634\u062f"));
            		setRead(table3_id,true);
            	}
            	currentRead = (!currentRead);
            }
    	};
        b1.setOnClickListener(onclick);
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
	 * Returns true if any table2 row with this id has isread equal to the text "1"; no row, or any
	 * other value, gives false. onCreate passes the same id it used for the table3 lookup.
	 */
	boolean isRead(long table2_id)
	{
		boolean read = false;
		String DB_NAME = "ghazaliat1.db"; 
		final MyDataBaseHelper myDbHelper = new MyDataBaseHelper(this, DB_NAME);
		try 
		{
			// createDataBase runs before every open, and an IOException from it becomes an Error,
			// which ends the activity instead of falling back to a default.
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

			final Cursor c1 = myDb.rawQuery("SELECT isread FROM table2 where table2_id=" + table2_id, null);
			if (c1 != null )
			{
			    if  (c1.moveToFirst())
			    {
			        do 
			        {
			        	String isread = c1.getString(c1.getColumnIndex("isread"));
			        	// Stops at the first match; the column is read with getString, so a stored
			        	// integer 1 compares as "1".
			        	if (isread.equals("1"))
			        	{
			        		read = true;
			        		break;
			        	}
			        }
			        while (c1.moveToNext());
			    }
			}
			c1.close();
			myDb.close();
		}
		catch (SQLException sqle)
		{
			throw sqle;
		}
		return read;
	}
	
	/**
	 * Writes 1 or 0 into isread for every table2 row with this id; an id with no row leaves the
	 * table unchanged.
	 */
	void setRead(long table2_id, boolean isread1)
	{
		int isread;
		if (isread1)
			isread = 1;
		else
			isread = 0;
		String DB_NAME = "ghazaliat1.db"; 
		final MyDataBaseHelper myDbHelper = new MyDataBaseHelper(this, DB_NAME);
		try 
		{
			myDbHelper.createDataBase();
		} 
		catch (IOException ioe) 
		{
			throw new Error("Unable to create database");
		}
		SQLiteDatabase myDb;
		try 
		{
			myDbHelper.openDataBase();
			myDb = myDbHelper.getReadableDatabase();
			ContentValues args = new ContentValues();
			args.put("isread", isread);
			
			myDb.update("table2", args, "table2_id=" + table2_id, null);
		}
		catch (SQLException sqle)
		{
			throw sqle;
		}
		// The helper is closed first, and the handle is closed afterwards only if it is still
		// open.
		myDbHelper.close();
		if (myDb.isOpen())
			myDb.close();
	}

	/**
	 * Appends the me1 and me2 columns of every table3 row with this id into one string each, with
	 * nothing between rows, and then splits each string into list rows.
	 */
	void getContents(long table3_id)
	{
		String DB_NAME = "ghazaliat1.db"; 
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
	
			final Cursor c1 = myDb.rawQuery("SELECT * FROM table3 where table3_id=" + table3_id, null);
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
			
			// Splitting on newline gives one row per line, e.g. "a\nb\n" becomes {"a","b"} because
			// split drops trailing empty strings, while an empty string becomes {""}.
			me1 = tempMe1.split("\n");
			me2 = tempMe2.split("\n");
		}
		catch (SQLException sqle)
		{
			throw sqle;
		}
	}
	

	/**
	 * Being static, it has no link to the activity and reads the outer static me1, me2 and tf; the
	 * row count comes from me1 alone, so me2 must have at least as many lines.
	 */
	public  static class EfficientAdapter extends BaseAdapter implements Filterable 
	{
		/**
		 * The font colour is read once, when the adapter is built; a later change in
		 * ResourceManager only shows once a new adapter is created.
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
            // Styling happens only when a row view is first inflated; a recycled view keeps its
            // typeface, size and colour and is found again through the ViewHolder stored as its
            // tag.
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
            // Text is set on every call, for new and recycled views alike, because a reused view
            // still shows the lines of the position it last held.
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
