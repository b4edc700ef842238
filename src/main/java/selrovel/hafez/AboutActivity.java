/*
 * Shows a full-screen about page: both header bars are tinted with the saved header color, then a
 * reshaped heading and body and a plain list of links are set in a bundled font over a faded
 * background image.
 */
package selrovel.hafez;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import persian.entity.ResourceManager;

public class AboutActivity   extends Activity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title and fullscreen requests must come before setContentView, since window features
		// cannot be requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.about);
		
		
		ImageView img = (ImageView)findViewById(R.id.mytopimage);
		int headerColor =  ResourceManager.getInstance().getHeaderColor(); 
		int currentapiVersion = Build.VERSION.SDK_INT;
		// On API 8 and up a color filter tints the bar image; older devices get a fixed
		// replacement drawable instead, so the header color has no effect there.
		if (currentapiVersion >= Build.VERSION_CODES.FROYO){
			img.setColorFilter(Color.rgb(ResourceManager.getInstance().getR(headerColor), ResourceManager.getInstance().getG(headerColor),ResourceManager.getInstance().getB(headerColor)));
		}
		else {
			img.setImageResource(R.drawable.oldglass);
		}

		// The bottom bar reuses the same header color and version check as the top one.
		img = (ImageView)findViewById(R.id.mybottomimage);
		if (currentapiVersion >= Build.VERSION_CODES.FROYO){
			img.setColorFilter(Color.rgb(ResourceManager.getInstance().getR(headerColor), ResourceManager.getInstance().getG(headerColor),ResourceManager.getInstance().getB(headerColor)));
		}
		else {
			img.setImageResource(R.drawable.oldglass);
		}
	    
	    // One typeface loaded from the assets folder is shared by all three text views below.
	    Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/BYekan.ttf");
		
		ImageView back = (ImageView)findViewById(R.id.background);
		// setAlpha takes 0 to 255 here, so 40 leaves the background image about 16 percent opaque.
		back.setAlpha(40);
		FrameLayout layout = (FrameLayout)findViewById(R.id.mylayout);
		layout.setBackgroundColor(Color.WHITE);
		
		TextView textView_header = (TextView)findViewById(R.id.header);
		// Text goes through reshape so it follows the current ReshapeMethod and shows
		// right-aligned.
		textView_header.setText(ResourceManager.getInstance().reshape("\u062f\u0631\u0628\u0627\u0631\u0647"));
		textView_header.setTextSize(18);
		textView_header.setTextColor(Color.BLACK);
		textView_header.setGravity(Gravity.RIGHT);
		textView_header.setTypeface(tf);

		// The body is two escaped paragraphs joined by a newline and reshaped as one string.
		String s =  "\u0648\u06cc\u0648\u0646\u0627\u060c \u0628\u0647 \u0645\u0639\u0646\u0627\u06cc \u0628\u0627\u063a \u067e\u0631 \u0627\u0632 \u0628\u06cc\u062f \u0627\u0633\u062a. \u062f\u0631 \u06af\u0631\u0648\u0647 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631\u06cc \u0648\u06cc\u0648\u0646\u0627\u060c \u0647\u062f\u0641  \u062a\u0648\u0644\u06cc\u062f \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0628\u0627 \u0628\u0627\u0644\u0627\u062a\u0631\u06cc\u0646 \u06a9\u06cc\u0641\u06cc\u062a \u0627\u0633\u062a. \u0627\u0632 \u0627\u06cc\u0646\u06a9\u0647 \u0627\u0632 \u0646\u0633\u062e\u0647 \u0627\u0635\u0644\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0645\u06cc\u06a9\u0646\u06cc\u062f\u060c \u0635\u0645\u06cc\u0645\u0627\u0646\u0647 \u0627\u0632 \u0634\u0645\u0627 \u062a\u0634\u06a9\u0631 \u0645\u06cc\u06a9\u0646\u06cc\u0645.\u060c ";
		 s += "\n";
		 s += "\u0647\u0645\u0686\u0646\u06cc\u0646 \u0627\u0632 \u0648\u0628 \u0633\u0627\u06cc\u062a \u0647\u0627\u06cc \u0632\u06cc\u0631 \u06a9\u0647 \u0645\u0627 \u062f\u0631 \u062a\u0648\u0644\u06cc\u062f \u0627\u06cc\u0646 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u06cc\u0627\u0631\u06cc \u0631\u0633\u0627\u0646\u062f\u0646\u062f\u060c \u062a\u0634\u06a9\u0631 \u0645\u06cc\u06a9\u0646\u06cc\u0645.";
 
		
		TextView text = (TextView)findViewById(R.id.farsitext);
		text.setText(ResourceManager.getInstance().reshape(s));
		text.setTextSize(18);
		text.setTextColor(Color.BLACK);
		text.setGravity(Gravity.RIGHT);
		text.setTypeface(tf);
		
		
		// This view holds the link list, so it is left-aligned and never reshaped; the black color
		// set here is overwritten below.
		TextView text2 = (TextView)findViewById(R.id.englishtext);
		text2.setTextSize(18);
		text2.setTextColor(Color.BLACK);
		text2.setGravity(Gravity.LEFT);
		text2.setTypeface(tf);
		
		s = "http://rira.ir";
		s += "\n" + "http://www.falehafez.org/";
		s += "\n" + " http://cafebazaar.ir/";
		
		
		// Color.rgb(178, 34, 34) packs to 0xFFB22222, a dark red for the link list.
		text2.setTextColor(Color.rgb(178, 34, 34));
		text2.setText(s);    
		
	}
	
}
