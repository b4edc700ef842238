/*
 * Start-up screen. It shows a layout, calls CheckExternal on ResourceManager, and after a delay
 * picks the next screen. If the reshape settings file can be opened it goes to FirstActivity.
 * Otherwise it first writes "0" into that file and opens ReshapeSettingActivity.
 */
package selrovel.hafez;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import persian.entity.ResourceManager;

public class InitializeActivity extends Activity {
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.initializeactivity);
		ResourceManager.getInstance().CheckExternal(this);
		
		Runnable mMyRunnable = new Runnable() {
			public void run() {
				LoadInfo();
			}
		};
		Handler mHandler = new Handler();
		// The Handler is built on the main thread, so LoadInfo runs there 1400 ms after onCreate.
		// This screen is not finished and stays on the back stack.
		mHandler.postDelayed(mMyRunnable, 1400);

	}
	void LoadInfo() {
		try {
			// The file's content is discarded here: only whether opening succeeds chooses the
			// branch. Writing "0" on failure means a later start takes the first branch.
			readsettings("mysettings.txt");
			Intent nextIntent = new Intent(InitializeActivity.this.getBaseContext(), FirstActivity.class);
			startActivity(nextIntent);
		} catch (IOException e) {
			writesettings("mysettings.txt", "0");
			Intent myIntent = new Intent(InitializeActivity.this.getBaseContext(), ReshapeSettingActivity.class);
			startActivity(myIntent);
		}
	}
	
	public void writesettings(String filename,String Contents){
		try{
		    FileOutputStream fOut = openFileOutput(filename,MODE_PRIVATE);
		    OutputStreamWriter osw = new OutputStreamWriter(fOut); 

		    try {
		    	// Write the string to the file
		    	osw.write(Contents);
		    	/* ensure that everything is
		    	 * really written out and close */

		    	osw.flush();
		    } finally {
		    	osw.close();
		    }
		    
		    } catch (Exception e) {
			    e.printStackTrace(System.err);
			}
	}
	/**
	 * Reads just one char, returning a one-char String, which is '\0' if the file is empty.
	 */
	public String readsettings(String filename) throws IOException { 
		    FileInputStream fIn = openFileInput(filename); 
		    InputStreamReader isr = new InputStreamReader(fIn); 

		    char[] inputBuffer = new char[1]; 

		 isr.read(inputBuffer); 

		    // Convert the chars to a String 
		    String readString = new String(inputBuffer); 

		    isr.close();
		    return readString;
		} 


}
