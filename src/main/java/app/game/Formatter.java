package app.game;

import java.util.Random;

/**
 * Static text and number helpers, plus one Random seeded from the clock.
 */
public final class Formatter {
	
    private static Random random;

    static {
        // randomInt works only while cinitclone has run since the last clears().
        Static.regClass(14);
        cinitclone();
    }
     
	// -------------------------------------------------------------------------------------------
	// Public Functions
	// -------------------------------------------------------------------------------------------
	 

	
	/** Format the number with a dot between each group of three digits.
	 *   
	 *  @param l			The number.
	 *  
	 *  @return 			Formatted string.
	 */
    public static String formatCount(long l) {
        String s = "";
        String s1;
        // Splits off three digits at a time from the right. For example, 1234567 gives "1.234.567"
        // and 999 gives "999".
        for(s1 = "" + l; s1.length() > (l < 0 ? 4 : 3); s1 = s1.substring(0, s1.length() - 3))
            if(s.length() == 0)
                s = s1.substring(s1.length() - 3, s1.length());
            else
                s = s1.substring(s1.length() - 3, s1.length()) + "." + s;

        if(s.length() == 0)
            return s1;
        else
            return s1 + "." + s;
    }
    
    
    /** Generate a random integer from 0 to i - 1.
     * 
     */
    public static int randomInt(int i){
    	// i must be greater than zero. An i of zero throws ArithmeticException.
    	return Math.abs(random.nextInt()) % i;
    }
    
    
    /** Truncate a string to the specified length.
     *  
     *  @param s		The input string.
     *  @param i		The specified length.
     *  
     *  @return			The truncated string.
     */
    public static String truncate(String s, int i){
        // s must not be null and i must not be negative.
        if(s.length() <= i){ 
        	return s;
        }
        else{
            return s.substring(0, i);
        }
    }
     
    /** Split the string using the splitKey, and add it in string arrays.
     *  
     *  @param s				The String.
     *  @param splitKey			The string for delimiting string.
     *  @param startOffset		The array index for the first piece.
     *  
     *  @return					The string arrays.
     */
    public static String[] splitString(String s, String splitKey, int startOffset){
        String as[];
        // Recurses once per delimiter. For example, ("a,,b", ",", 0) gives {"a", "", "b"}. Slots
        // below startOffset stay null. splitKey must not be empty, or the recursion never ends.
        int pos = s.indexOf(splitKey);
        if(pos >= 0){
            as = splitString(s.substring(pos + splitKey.length()), splitKey, startOffset + 1);
        }else{
            as = new String[startOffset + 1];
            pos = s.length();
        }
        as[startOffset] = s.substring(0, pos);
        return as;
    }

   
    /** Abbreviate the big number.
     * 
     *  @param amount			The input number.
     *  
     *  @return					The abbreviated number.
     */
   public static String abbreviate(long amount){
      // For example, 2,500,000 gives "2M" and 3,400,000,000 gives "3B". Amounts under 1000 give
      // "0K", and the result is truncated, not rounded.
      amount /= 1000L;
      int count = 0;
      while(amount > 999L){ 
         amount /= 1000L;
         count++;
      }

      
      if(count == 0){
                 return amount+"K";
      }
      else if(count == 1){
         return amount+"M";
      }
      else{
         return amount+"B";
      }
   }
  
   
   public static int abs(int i){
      if(i > 0){
         return i;
      }else{
         return -i;
      }
   }
   
   
   public static void fillWithNegativeOne(int a[], int length){
      for(int i = 0; i < a.length; i++){
         a[i] = -1;
      }
   }

   
   /** Convert a long integer to a string of at least two digits.
    * 
    *  @param value			The long integer.
    *  
    *  @return 				String with at least two digits.
    */
   public static String twoDigits(long value){
      String str = "";
      // For example, 7 gives "07" and 12 gives "12".
      if(value < 10L){
         str = "0";
      }
      return str + value;
   }

   
   /** Convert number of milliseconds into time of format HH:MM:SS.
    * 
    *  @param milli			Number of milliseconds.
    *  
    *  @return					Hour, minute and second.
    */
   public static String formatDuration(long milli) {
      // For example, 3,723,000 ms gives "01:02:03". Hours do not wrap at 24, so 90,000,000 ms
      // gives "25:00:00".
      long second = milli / 1000L;
      long hour = second / 3600L;
      long minute = second / 60L % 60L;
      second %= 60L;
      return (twoDigits(hour) + ":" + twoDigits(minute) + ":" + twoDigits(second));
   }


   public static void cinitclone() {
      random = new Random(System.currentTimeMillis());
   }
   
   public static void clears(){
   	random = null;
   }
}
