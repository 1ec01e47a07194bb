/*
 * Logging facade whose methods all have empty bodies, so every call, writetoFile included, does
 * nothing; the LOG switch is false and never read here.
 */
package com.syvadex.provider.generic;

public class ClassLog {
	
	// logging switch
    final static boolean LOG = false;

    public static void v(String Tag, String Msg){
    }

    public static void d(String Tag, String Msg){
    }
   
    public static void i(String Tag, String Msg){
    }

    public static void w(String Tag, String Msg){
    }

    public static void e(String Tag, String Msg){
    }
    
    public static void writetoFile(String Msg) {
	}
	
	public static void testFilehandling(String msg) {
	}
        
}
