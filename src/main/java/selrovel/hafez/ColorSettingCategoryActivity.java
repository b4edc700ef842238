/*
 * Shows a three-row list of color settings and opens ColorPickerActivity for the tapped row.
 * onCreate only sets the layout. onStart tints the header, fills the static subjects list and
 * typeface through Initialize, and builds a fresh EfficientAdapter, so returning from the picker
 * redraws the header and rows with the colors just saved. handleShowCategoryClick maps row
 * position to the FIELD_NAME extra, in the same order as subjects.
 */
package selrovel.hafez;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

import persian.entity.ResourceManager;

public class ColorSettingCategoryActivity extends ListActivity {
	/**
	 * Static so the static EfficientAdapter can read them; Initialize replaces both on each
	 * onStart.
	 */
	static List<String> subjects;
	static Typeface tf;
	EfficientAdapter adap;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ashaarcategoryactivity);
	}

	/**
	 * Runs each time the screen becomes visible, so the styling reads ResourceManager colors
	 * afresh rather than once in onCreate.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		ImageView image = (ImageView) findViewById(R.id.mytopimage);
		int color = ResourceManager.getInstance().getHeaderColor();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
			image.setColorFilter(Color.rgb(ResourceManager.getInstance().getR(
					color), ResourceManager.getInstance().getG(color),
					ResourceManager.getInstance().getB(color)));
		} else {
			image.setImageResource(R.drawable.oldglass);
		}
		image.setAlpha(200);
		image = (ImageView) findViewById(R.id.background);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setAlpha(60);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.mylayout);
		frameLayout.setBackgroundColor(Color.WHITE);

		// Initialize must come before the adapter is built and the header typeface is set, since
		// getCount reads subjects and both use tf.
		Initialize();
		adap = new EfficientAdapter(this);
		setListAdapter(adap);
		TextView textView = (TextView) findViewById(R.id.headertext);
		textView.setTypeface(tf);
		textView.setTextSize(18);
		textView.setTextColor(Color.WHITE);
		textView.setText(ResourceManager.getInstance().reshape("تنظیمات رنگ"));		
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		handleShowCategoryClick(position);
	}
	/**
	 * Positions 0, 1 and 2 map to fontcolor, listcolor and headercolor, matching the order of
	 * entries in Initialize; any other index would start the picker with no FIELD_NAME.
	 */
	private void handleShowCategoryClick(int index) {
		Intent nextIntent = new Intent(this, ColorPickerActivity.class);
		if (index == 0)
			nextIntent.putExtra("FIELD_NAME", "fontcolor");
		if (index == 1)
			nextIntent.putExtra("FIELD_NAME", "listcolor");
		if (index == 2)
			nextIntent.putExtra("FIELD_NAME", "headercolor");					
		startActivity(nextIntent);
	}	

	void Initialize() { 	
		subjects = new ArrayList<String>();		
		subjects.add("رنگ اشعار");
		subjects.add("رنگ  لیست ها");
		subjects.add("رنگ  قالب");
		tf = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
	}
    public static class EfficientAdapter  extends BaseAdapter implements Filterable {
    	private LayoutInflater mInflater;
      	/**
      	 * Read once when the adapter is built; since onStart builds a new adapter, a list color
      	 * saved in the picker shows after returning.
      	 */
      	int color = ResourceManager.getInstance().getListColor();
        public EfficientAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return subjects.size();
        }

        public Object getItem(int position) {
            return subjects.get(position);
        }     
        /**
         * Every row reports id 0; clicks are resolved by position instead.
         */
        public long getItemId(int position) {
            return 0;
        }
        public Filter getFilter() {
            return null;
        }


        /**
         * Recycles rows with a ViewHolder: typeface and title color are set only when a row is
         * inflated, since a reused view keeps them, while the title text and the blank number are
         * reset on every call.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adaptor_ashaarcategoryactivity, null);
                holder = new ViewHolder();
                holder.number = (TextView) convertView.findViewById(R.id.number);
                holder.number.setTypeface(tf);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.title.setTextColor(Color.rgb(ResourceManager.getInstance().getR(color), ResourceManager.getInstance().getG(color),
                		ResourceManager.getInstance().getB(color)));	
                holder.title.setTypeface(tf);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
  
            holder.title.setText(ResourceManager.getInstance().reshape(subjects.get(position)));
            holder.number.setText("");
            return convertView;
        }

        static class ViewHolder {
            TextView number;
            TextView title;
        }
    }
}
