/*
 * Holds app-wide display settings in one lazily created instance: colors, font size, and a flag
 * for whether databases go to external storage. A static choice of text shaping decides whether
 * reshaped text is also reversed. Colors are packed ints split into red, green and blue by integer
 * division.
 */
package persian.entity;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ResourceManager {

	int listColor , headerColor , fontColor,fontSize;
	static int ReshapeMethod;
	
	boolean writeOnExternal;

	public boolean isWriteOnExternal() {
		return writeOnExternal;
	}
	
	
	/**
	 * Sets writeOnExternal by trying to create a test database in the chosen folder: success
	 * leaves it true, and any exception makes it false. Run this before building a
	 * MyDataBaseHelper, which reads the flag in its constructor.
	 */
	public void CheckExternal(Context context) {

		writeOnExternal = false;
		File path = Environment.getExternalStorageDirectory();
		
		
		String s = "empty.db";
	     String state = Environment.MEDIA_MOUNTED;
	        // the storage is always treated as mounted; creating the test database below decides
	        if (state.equals(Environment.MEDIA_MOUNTED)) {
	            writeOnExternal = true;
	        } else {
	            writeOnExternal = false;
	        }
	        
	        
	        DataBaseHelper dataBaseHelper ;
		if (writeOnExternal) {

			 dataBaseHelper = new DataBaseHelper(context,
					path.getAbsolutePath() + "/Android/data/selrovel.hafez/",s);
			         DataBaseHelper.setDB_PATH(path.getAbsolutePath() + "/Android/data/selrovel.hafez/");
			
		} else {
			dataBaseHelper = new DataBaseHelper(context, "",s);
			     DataBaseHelper.setDB_PATH("/data/data/selrovel.hafez/databases/");
		}
		
		try {
			
			dataBaseHelper.createDataBase();
			writeOnExternal = true;
		}
		catch(Exception e){
			writeOnExternal = false;
		}
	}



	

	public int getListColor() {
		return listColor;
	}

	public void setListColor(int listColor) {
		this.listColor = listColor;
	}

	public int getHeaderColor() {
		return headerColor;
	}

	public void setHeaderColor(int headerColor) {
		this.headerColor = headerColor;
	}

	public int getFontColor() {
		return fontColor;
	}

	public void setFontColor(int fontColor) {
		this.fontColor = fontColor;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	/**
	 * Creating the instance resets the static ReshapeMethod, so a value set before the first
	 * getInstance call is lost.
	 */
	private ResourceManager() {
		ReshapeMethod = 0;
	}
	
	
	
	public static int getReshapeMethod() {
		return ReshapeMethod;
	}

	public static void setReshapeMethod(int reshapeMethod) {
		ReshapeMethod = reshapeMethod;
	}

	private static ResourceManager instance;

	public static ResourceManager getInstance() {
		if (instance == null) {
			instance = new ResourceManager();
		}
		return instance;
	}

	
	/**
	 * Method 0 returns the DariGlyphUtils result as is; any other value also reverses it character
	 * by character.
	 */
	public String reshape(String s){
		
		if(ReshapeMethod == 0){
			return DariGlyphUtils.reshapeText(s);
		}
		else{
			return Reverse(DariGlyphUtils.reshapeText(s));
		}
	}

	/**
	 * Builds the reversed copy from the last character down, so "abc" gives "cba"; an empty string
	 * is returned unchanged.
	 */
	public String Reverse(String input) {
		String out;
		if (input.length() > 0) {
			out = "";
			for (int i = input.length() - 1; i >= 0; i--) {
				out += input.charAt(i);
			}
			input = out;
		}
		return (input);
	}
	
	/**
	 * Treats color as 0xRRGGBB: for 0x123456 (1193046), getR gives 1193046 / 65536 = 18, getG
	 * gives (1193046 % 65536) / 256 = 13398 / 256 = 52, and getB gives 86.
	 */
	public int getR(int color){
		return color / (256*256);
	}
	
	public int getG(int color){
		return (color %  (256*256))/(256);
	}
	
	public int getB(int color){
		return color % (256);
	}
	
}
