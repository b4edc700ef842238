/*
 * Shows a full-screen screen with two buttons, each labelled with a sample text drawn through
 * ResourceManager.reshape under a different reshape method (0 and 1). onCreate switches the global
 * reshape method just long enough to draw each label, then puts back the value that was in effect
 * before. Tapping a button makes that method current, saves its number to the private file
 * mysettings.txt through writesettings, and starts FirstActivity.
 */
package selrovel.hafez;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import persian.entity.ResourceManager;

public class ReshapeSettingActivity extends Activity 
{
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The no-title feature is requested before setContentView, because Android rejects window
		// features requested after the content is set.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.reshapesettingactivity);
        
        ImageView image = (ImageView) super.findViewById(R.id.mytopimage);
        image.setScaleType(ScaleType.CENTER_CROP);
        int color = ResourceManager.getInstance().getHeaderColor();
        // When getHeaderColor returns 0, the tint is built from 0xbf2424 instead.
        if(color == 0)
        	color = 0xbf2424;
        
        { 	
        	int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        	// On API level 8 (FROYO) and above, the image is tinted with a color filter built from
        	// the three components of color; older devices get the fixed oldglass drawable
        	// instead.
        	if (currentapiVersion >= android.os.Build.VERSION_CODES.FROYO)
        	{
        		image.setColorFilter(Color.rgb(ResourceManager.getInstance().getR(color), ResourceManager.getInstance().getG(color), ResourceManager.getInstance().getB(color)));
        	}
        	else 
        		image.setImageResource(R.drawable.oldglass);
        }
        
        image = (ImageView) super.findViewById(R.id.mybottomimage);        
        // Alpha runs from 0 to 255, so 200 leaves the bottom image about 78% opaque; the
        // background below, at 40, is about 16% opaque.
        image.setAlpha(200);

        { 	
        	final int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        	if (currentapiVersion >= android.os.Build.VERSION_CODES.FROYO)
        	{
        		image.setColorFilter(Color.rgb(ResourceManager.getInstance().getR(color), ResourceManager.getInstance().getG(color), ResourceManager.getInstance().getB(color)));
        	}
        	else
        		image.setImageResource(R.drawable.oldglass);
        }

        image = (ImageView) super.findViewById(R.id.background);        
        image.setAlpha(40);

        final FrameLayout mylayout = (FrameLayout) super.findViewById(R.id.mylayout);
        mylayout.setBackgroundColor(Color.WHITE);

        final Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");

        // the reshape method in use before the sample texts are rendered
        final int oldReshapeVal = ResourceManager.getReshapeMethod();
		
        {	// original button
			Button btn = ((Button)super.findViewById(R.id.originalreshapebutton));
			btn.setTextColor(Color.BLACK);
			btn.setTextSize(16);
			btn.setTypeface(tf);
			// reshape reads the global reshape method, so the method must be set before each label
			// is reshaped; this label is drawn with method 0.
			ResourceManager.setReshapeMethod(0);     	
			btn.setText(ResourceManager.getInstance().reshape("متن آزمایشی اول"));

	        View.OnClickListener onclick = new View.OnClickListener() 
	        {
	            public void onClick(View v) 
	            {
	            	// The method is set in memory and saved to the file before FirstActivity
	            	// starts, so the next screen already reshapes with the chosen method.
	            	ResourceManager.setReshapeMethod(0);
                    writesettings("mysettings.txt", "0");
	                handleFirstActivityClick();
	            }
	        };
	        btn.setOnClickListener(onclick);
        }
        
		{	// second button
			// The method is switched to 1 before the second label is reshaped.
			ResourceManager.setReshapeMethod(1);
			Button btn = ((Button)super.findViewById(R.id.secondreshapebutton));
			btn.setTextColor(Color.BLACK);
			btn.setTextSize(16);
			btn.setTypeface(tf);
			btn.setText(ResourceManager.getInstance().reshape("متن آزمایشی دوم"));
			
	        View.OnClickListener onclick = new View.OnClickListener() 
	        {
	            public void onClick(View v) 
	            {
	            	ResourceManager.setReshapeMethod(1);
                    writesettings("mysettings.txt", "1");
	                handleFirstActivityClick();
	            }
	        };
	        btn.setOnClickListener(onclick);
        }
        
        // Restores the method captured before the labels were drawn, so opening this screen
        // without tapping a button leaves the global setting as it was.
        ResourceManager.setReshapeMethod(oldReshapeVal);
	}
    
    //------------------SAVING-----------------------

    public void writesettings(final String filename, final String content)
    {
     try
     {
        // MODE_PRIVATE replaces any earlier content, so the file holds only the last value
        // written, for example "1".
        final FileOutputStream fOut = openFileOutput(filename, Context.MODE_PRIVATE);
        final OutputStreamWriter osw = new OutputStreamWriter(fOut); 
        try
        {
            osw.write(content);
            osw.flush();
        }
        finally
        {
            // Closing in finally releases the file even if write or flush throws; any exception,
            // including one from opening, is only printed to standard error and the caller is not
            // told.
            osw.close();
        }
     }
     catch (final Exception e)
     {
    	 e.printStackTrace(System.err);
     }
    }
    
    private void handleFirstActivityClick()
    {
		// Starts FirstActivity on top of this one; this activity is not finished.
		final Intent nextIntent = new Intent(this, FirstActivity.class);
		startActivity(nextIntent);
    }
}
