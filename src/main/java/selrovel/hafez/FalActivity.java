/*
 * Shows the screen that comes before a reading: header and footer images tinted with the stored
 * header color, a fixed Persian paragraph, and one button that opens ShowFalActivity. Nothing is
 * read back from that activity; this screen only styles its views and forwards the click.
 */
package selrovel.hafez;

import android.app.Activity;
import android.content.Intent;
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

import persian.entity.ResourceManager;

public class FalActivity extends Activity {

	/**
	 * Window features are requested before setContentView, as Android requires. On Froyo and later
	 * the glass images get the header-color tint; on older releases they get a prebuilt drawable
	 * instead.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.falactivity);		
		ImageView image = (ImageView) findViewById(R.id.mytopimage);
		int color = ResourceManager.getInstance().getHeaderColor();
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
	    if (currentapiVersion >= android.os.Build.VERSION_CODES.FROYO){
            image.setColorFilter(Color.rgb(ResourceManager.getInstance().getR(color), ResourceManager.getInstance().getG(color),
            		ResourceManager.getInstance().getB(color)));
	    } else {
	    	image.setImageResource(R.drawable.oldglass);
	    }
	    image.setAlpha(190);
		image = (ImageView) findViewById(R.id.mybottomimage);
		image.setAlpha(190);
		if (currentapiVersion >= android.os.Build.VERSION_CODES.FROYO){
            image.setColorFilter(Color.rgb(ResourceManager.getInstance().getR(color), ResourceManager.getInstance().getG(color),
            		ResourceManager.getInstance().getB(color)));
	     } else {
	    	 image.setImageResource(R.drawable.oldglass);
	     }		
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
		image = (ImageView) findViewById(R.id.background);
		image.setAlpha(40);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.mylayout);
		frameLayout.setBackgroundColor(Color.WHITE);
		
		// Passed through ResourceManager.reshape before display, like the button label below.
		String s ="ای حافظ شیرازی! تو محرم هر رازی! تو را به خدا و به شاخ نباتت قسم می دهم که هر چه صلاح و مصلحت می بینی برایم آشکار و آرزوی مرا براورده سازی." +
				"  برای شادی روح حافظ، صلوات یا فاتحه ای نثار نماییم! ";
		
		TextView textview1 = (TextView) findViewById(R.id.text1);
		textview1.setText(ResourceManager.getInstance().reshape(s));
		textview1.setTextSize(18);
		textview1.setTextColor(Color.BLACK);
		textview1.setGravity(Gravity.RIGHT);
		textview1.setTypeface(tf);
		Button btn = (Button) findViewById(R.id.falbtn);
		btn.setTypeface(tf);
		btn.setTextColor(Color.WHITE);
		btn.setTextSize(16);
		btn.setText(ResourceManager.getInstance().reshape("نیت کنید و اشاره ای بفرمایید"));
		OnClickListener onclick = new OnClickListener() {
			public void onClick(View v) {								
				handleShowFalClick();
			}
		};
		btn.setOnClickListener(onclick);
	}
	/**
	 * Starts ShowFalActivity without finishing this one, so Back returns here.
	 */
	private void handleShowFalClick(){
		Intent nextIntent = new Intent(this,ShowFalActivity.class);				
		startActivity(nextIntent);
	}
}
