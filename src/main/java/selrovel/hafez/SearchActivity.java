/*
 * Shows a full-screen search form: header and footer images tinted from the stored header color,
 * two reshaped text labels, an edit field and a search button. Pressing the button reads the edit
 * field and starts SpecificAshaarCategorySearchActivity with the typed text under the extra
 * "SEARCH_WORD". dispatchTouchEvent runs for every touch on the screen and hides the soft keyboard
 * when a touch ends outside the focused edit field.
 */
package selrovel.hafez;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import persian.entity.ResourceManager;

public class SearchActivity  extends Activity 
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.searchactivity);
        
        ImageView image = (ImageView) super.findViewById(R.id.mytopimage);
        // Unlike the reshape settings screen, a stored color of 0 is used as it is here.
        int color = ResourceManager.getInstance().getHeaderColor();
        { 	
        	int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        	// API level 8 (FROYO) and above get a color filter built from the three components of
        	// color; older devices show the oldglass drawable.
        	if (currentapiVersion >= android.os.Build.VERSION_CODES.FROYO)
        	{
        		image.setColorFilter(Color.rgb(ResourceManager.getInstance().getR(color), ResourceManager.getInstance().getG(color), ResourceManager.getInstance().getB(color)));
        	}
        	else
        		image.setImageResource(R.drawable.oldglass);
        }
        
        // Alpha 190 of 255 keeps the image about 75% opaque.
        image.setAlpha(190);
        
        image = (ImageView) super.findViewById(R.id.mybottomimage);        
        image.setAlpha(190);
        
        { 	
        	int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        	if (currentapiVersion >= android.os.Build.VERSION_CODES.FROYO)
        	{
        		image.setColorFilter(Color.rgb(ResourceManager.getInstance().getR(color), ResourceManager.getInstance().getG(color), ResourceManager.getInstance().getB(color)));
        	}
        	else
        		image.setImageResource(R.drawable.oldglass);
        }
        final Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");

        image = (ImageView) super.findViewById(R.id.background);        
        image.setAlpha(40);

        FrameLayout mylayout = (FrameLayout) super.findViewById(R.id.mylayout);
        mylayout.setBackgroundColor(Color.WHITE);
		{
			final String s = "متن مورد نظر";
			
			TextView text = ((TextView) super.findViewById(R.id.text1)); 
	        // Labels pass through reshape before display, so the text is drawn with the reshape
	        // method currently set in ResourceManager.
	        text.setText(ResourceManager.getInstance().reshape(s));
	        text.setTextSize(18);
	        text.setTextColor(Color.BLACK);
			// Right gravity aligns each line of the label against the right edge.
			text.setGravity(android.view.Gravity.RIGHT);
			text.setTypeface(tf);
		}
		
		{
			final String s = "راهنمایی: کلمه مورد نظر (مثال: 'که عشق آسان نمود') را وارد کرده و سپس بروی دکمه 'جستجو' کلیک کنید";
			TextView text = ((TextView) super.findViewById(R.id.text2)); 
	        text.setText(ResourceManager.getInstance().reshape(s));
	        text.setTextSize(18);
	        text.setTextColor(Color.BLACK);
			text.setGravity(android.view.Gravity.RIGHT);
			text.setTypeface(tf);
		}
		
		{
	        final Button btn = ((Button)super.findViewById(R.id.falbtn));
	        btn.setTypeface(tf);
	        btn.setTextColor(Color.WHITE);
	        btn.setTextSize(16);
	        btn.setText(ResourceManager.getInstance().reshape("جستجو"));
	        
	        View.OnClickListener onclick = new View.OnClickListener()
	        {
	            public void onClick(View v)
	            {
	            	handleShowSearchCategory(); 
	            }
	        };
	        btn.setOnClickListener(onclick);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
	    // The focused view is read before dispatch; the keyboard check runs only if that view was
	    // an EditText.
	    View v = getCurrentFocus();
	    // The event goes through normal dispatch first, and its result is returned unchanged, so
	    // the keyboard logic does not alter how the touch is handled.
	    boolean ret = super.dispatchTouchEvent(event);

	    if (v instanceof EditText)
	    {
	        View w = getCurrentFocus();
	        int scrcoords[] = new int[2];
	        w.getLocationOnScreen(scrcoords);
	        // Converts the raw screen point into the coordinate space of the parent of w, so it
	        // can be compared with getLeft and getRight. For example, if w is at screen x 100 with
	        // left 20 and the raw x is 50, then 50 + 20 - 100 = -30, which is left of 20, so the
	        // touch counts as outside.
	        float x = event.getRawX() + w.getLeft() - scrcoords[0];
	        float y = event.getRawY() + w.getTop() - scrcoords[1];

	        // hide the keyboard when a touch ends outside the focused edit field
	        if (event.getAction() == MotionEvent.ACTION_UP && 
	            (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom()) )
	        { 
	            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	            // The keyboard is hidden using the token of the window's focused view; flag 0 asks
	            // for no special hide behavior.
	            imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);        
	        }
	    }
	    return ret;
	}  

	private void handleShowSearchCategory()
	{
		final EditText edit = (EditText) super.findViewById(R.id.edit);
		
		final Intent nextIntent = new Intent(this, SpecificAshaarCategorySearchActivity.class);
		// Concatenating with "" turns the Editable into a String; an empty field sends "".
		nextIntent.putExtra("SEARCH_WORD", ""+edit.getText());
		startActivity(nextIntent);
	}
}
