/*
 * Shows a full-screen list of verses whose halves contain a search word and opens the tapped verse
 * in ShowSearchedAshaarActivity. onCreate styles the header and background, calls Initialize to
 * reset the shared static lists and font, then getSubjects to fill them from table3 of
 * ghazaliat1.db, and only after that builds the adapter that reads those same lists. IDs and
 * subjects grow together, one entry each per matching row, so a list position maps straight to its
 * row id. The adapter is a static nested class, so it reaches the activity's data only through the
 * static fields.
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
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import persian.entity.MyDataBaseHelper;
import persian.entity.ResourceManager;

public class SpecificAshaarCategorySearchActivity extends ListActivity {
	/**
	 * Search text taken from the intent, kept so the click handler can pass it on to the next
	 * screen.
	 */
	String word;
	
	static Typeface tf;
	/**
	 * Parallel to subjects: entry i is the table3_id of the row whose first line is subjects entry
	 * i. These fields are static so the static adapter can read them.
	 */
	static List <Integer> IDs;
	static List <String> subjects;
	
	EfficientAdapter adap;
	
@Override
  public void onCreate(Bundle savedInstanceState)
  {
      super.onCreate(savedInstanceState);
      
   	// Window features must be requested before setContentView, which follows, or Android throws.
   	requestWindowFeature(Window.FEATURE_NO_TITLE);
   	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
   	                       WindowManager.LayoutParams.FLAG_FULLSCREEN);
   	
   	 setContentView(R.layout.specificashaaracategoryactivity);
   	 ImageView header_imageview= (ImageView)findViewById (R.id.mytopimage);
	   
	   int color= ResourceManager.getInstance().getHeaderColor();
	   // On FROYO and later the header is tinted with the header colour split into red, green and
	   // blue; older devices get a fixed image instead.
	   if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.FROYO)
		 header_imageview.setColorFilter(Color.rgb(ResourceManager.getInstance().getR(color),ResourceManager.getInstance().getG(color), ResourceManager.getInstance().getB(color))); 
	   else
			 header_imageview.setImageResource(R.drawable.oldglass);
	   
	   
	   header_imageview.setAlpha(200);
	   
	   
	   
	   ImageView imgview=(ImageView)findViewById (R.id.background);
	   imgview.setScaleType(ScaleType.CENTER_CROP); 
	   
	   imgview.setAlpha(60);
	   
	   FrameLayout fram=(FrameLayout)findViewById(R.id.mylayout);
	   fram.setBackgroundColor (Color.WHITE);
	   	 
       // If the intent carries no extras, extras is null and reading SEARCH_WORD below throws
       // NullPointerException.
       Bundle extras = getIntent().getExtras();
       // Must run before getSubjects: it creates the lists that getSubjects appends to, and
       // because the lists are static, replacing them also drops results left by an earlier
       // search.
       Initialize();
       
       word=extras.getString("SEARCH_WORD");
       getSubjects(word);
     
       
      
	   adap=new EfficientAdapter(this);
	    
      setListAdapter(adap);
      
      TextView t=(TextView)findViewById(R.id.headertext);
      t.setTypeface(tf);
      
      t.setTextSize(18);
      t.setTextColor(Color.WHITE);
      
      
      // IDs.size() equals the number of matching rows, since each row adds exactly one id.
      t.setText( ResourceManager.getInstance().reshape( IDs.size() + "  مورد یافت شد "));
   	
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
	
    private void handleShowCategoryClick(int position) {
        
        Intent intent = new Intent (this, ShowSearchedAshaarActivity.class);
       
        
        // The position indexes IDs directly, which holds because the adapter shows subjects in the
        // same order; the id is sent as a string.
        intent.putExtra("ID","" + IDs.get(position));
        intent.putExtra("SEARCH_WORD",word);
        startActivity(intent);
    }
    
    void Initialize() {
    	
        subjects=new ArrayList<String>();
        IDs=new ArrayList<Integer>();
 	    
 	    // Loaded on each onCreate and shared with the adapter through the static field.
 	    tf = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        
        
    }

    // Collects the first line of every verse whose halves contain the search word
    void getSubjects(String word) {
		   String DB_NAME = "ghazaliat1.db";
	              
	       MyDataBaseHelper myDbHelper = new MyDataBaseHelper(this, DB_NAME);
	       
	       
	       try {
	            myDbHelper.createDataBase();
	       } catch (IOException ioe){
	            // A failed create is turned into an Error, which ends the activity rather than
	            // showing an empty list.
	            throw new Error("Unable to create database");
	       }

	       try {
	    	   myDbHelper.openDataBase();
	       } catch (SQLException sqle) {
	            throw sqle;
	       }
	       
	       SQLiteDatabase db=myDbHelper.getReadableDatabase();
	       String query="SELECT * FROM table3 where me1 like ? or me2 like ?";
	       // Wrapping the word in % makes LIKE match it anywhere in me1 or me2, so "ab" becomes
	       // "%ab%". Any % or _ in the word also acts as a wildcard.
	       String pattern = "%" + word + "%";
	       
	       Cursor c =db.rawQuery(query, new String[] { pattern, pattern });
	       if (c != null ) {
	    	   String s;
	    	   Integer id;
	            if  (c.moveToFirst()) {
	                do {
	                	s=c.getString(c.getColumnIndex("me1"));
	                	// Keeps only the text before the first newline; "a\nb" gives "a", and text
	                	// with no newline is kept whole.
	                	subjects.add("" + s.split("\n")[0]);
	                	// The id is read as text and parsed, so a non-numeric value throws
	                	// NumberFormatException.
	                	id=Integer.parseInt( c.getString( c.getColumnIndex("table3_id")));
	                	IDs.add(id);
	                	
	                }while (c.moveToNext());
	            }

	        }
	       c.close();
	       db.close();
	    }

	    // Returns the table2_id of the last matching row, or 1 when nothing matches
	    int FindTable2ID(long  table1_id , String DB_NAME , String table_name , String title) {
	    	// Returned unchanged when the query finds no row.
	    	int ID=1;
		    
		       MyDataBaseHelper myDbHelper = new MyDataBaseHelper(this, DB_NAME);
		       
		       
		       try {
		            myDbHelper.createDataBase();
		       } catch (IOException ioe){
		            throw new Error("Unable to create database");
		       }

		       try {
		    	   myDbHelper.openDataBase();
		       } catch (SQLException sqle) {
		            throw sqle;
		       }
		       
		       SQLiteDatabase db = myDbHelper.getReadableDatabase();
		       
		       // table_name and table1_id are joined into the SQL text, so table_name must name an
		       // existing table; only title is bound as a parameter.
		       Cursor c = db.rawQuery("SELECT * FROM " + table_name + " where table1_id= "+ table1_id + " and title=?" , new String[] { String.valueOf(title) });
		       
		       if (c != null ) {
		    	   if  (c.moveToFirst()) {
		                do {
		                	ID=Integer.parseInt( c.getString( c.getColumnIndex("table2_id")));
		                }while (c.moveToNext());
		           }
		        }
		       c.close();
		       db.close();
		       
		       return ID;
		       
		    }
    
    public  static  class EfficientAdapter extends BaseAdapter implements Filterable {
	       private LayoutInflater mInflater;
	       /**
	        * Read once when the adapter is built; every row uses this colour.
	        */
	       int color= ResourceManager.getInstance().getListColor();

	       public EfficientAdapter(Context context) {
	           mInflater = LayoutInflater.from(context);
	       }

	       public int getCount() {
	           // The row count follows subjects, so the list is empty when the search finds
	           // nothing.
	           return subjects.size();
	       }

	       public Object getItem(int position) {
	           return subjects.get(position);
	       }

	       public long getItemId(int position) {
	           // Every item reports id 0, so clicks are resolved by position, not by id.
	           return 0;
	       
	       }
	       
	       public View getView(int position, View convertView, ViewGroup parent) {
	           ViewHolder holder;
	           // Only new rows are inflated and styled with the font and colour; recycled rows get
	           // their holder back from the tag and just have their text reset.
	           if (convertView == null) {
	               convertView = mInflater.inflate(R.layout.adaptor_specificashaarcategoryactivity, null);
	               holder = new ViewHolder();
	               holder.textAlpha = (TextView) convertView.findViewById(R.id.alphaLine);
	               
	               holder.textAlpha.setTypeface(tf);
	               
	               holder.buttonLine =(TextView)  convertView.findViewById(R.id.buttonLine);
	               holder.imageView = (ImageView)  convertView.findViewById(R.id.imagetick);
	               holder.buttonLine.setTextColor(Color.rgb(ResourceManager.getInstance().getR(color),ResourceManager.getInstance().getG(color), ResourceManager.getInstance().getB(color)));
	            

	               holder.buttonLine.setTypeface(tf);
	               
	               convertView.setTag(holder);
	           } else {
	               holder = (ViewHolder) convertView.getTag();
	           }

	           holder.textAlpha.setText(" ");
	           
	           holder.buttonLine.setText( ResourceManager.getInstance().reshape (subjects.get(position)));
	           holder.imageView.setVisibility(View.VISIBLE);
	      
	           // The net effect is that the tick image is hidden on every row.
	           holder.imageView.setVisibility(View.INVISIBLE);
	           return convertView;

	       }

	       @Override
	       public Filter getFilter() {
	           return null;
	       }
	       
	       /**
	        * Caches the three child views of a row so that getView does not look them up again on
	        * each call.
	        */
	       static class ViewHolder {
	           TextView textAlpha;
	           TextView buttonLine;
	           ImageView imageView;
	       }

	   }

}
