/*
 * Static helpers for number and time formatting, string splitting and truncation, and random
 * numbers. The shared Random is created by cinitclone, which the static initializer runs after
 * registering the class, and clears drops it again.
 */
package unnamed;

import java.util.Random;

public final class Utils {
  private static Random random;

  static {
    Static.regClass(14);
    cinitclone();
  }
  
  // groups the digits in threes separated by dots
  public static String formatGrouped(long value) {
    String result = "";
    String digits;
    
    // The minus sign counts toward the length limit, so 1234567 gives 1.234.567 and -1234 gives
    // -1.234.
    for(digits = "" + value; digits.length() > (value < 0 ? 4 : 3); digits = digits.substring(0, digits.length() - 3)) 
      if(result.length() == 0) 
        result = digits.substring(digits.length() - 3, digits.length());
      else 
        result = digits.substring(digits.length() - 3, digits.length()) + "." + result;
    
    if(result.length() == 0) 
      return digits;
    
    return digits + "." + result;
  }
  
  public static int randomBelow(int max) {
    // Needs the Random created by cinitclone, which is null after clears; max must be positive.
    return Math.abs(random.nextInt()) % max;
  }
  
  public static String truncate(String text, int maxLength) {
    return text.length() <= maxLength ? text : text.substring(0, maxLength);
  }
  
  public static String[] splitRecursive(String text, String delimiter, int parts) {
    int index = text.indexOf(delimiter);
    String[] result;
    if(index >= 0) {
      // Callers start with parts 0; each match recurses on the rest, and the deepest call sizes
      // the array. For a,b,c split on a comma there are three levels, the array has length 3, and
      // it is filled with c, then b, then a on the way back.
      result = splitRecursive(text.substring(index + delimiter.length()), delimiter, parts + 1);
    } else {
      result = new String[parts + 1];
      index = text.length();
    }

    result[parts] = text.substring(0, index);
    return result;
  }
  
  public static String formatCompact(long number) {
    int unit = 0;
    // Shows whole thousands only: 1500 gives 1K, 2500000 gives 2M, and 999 gives 0K.
    long scaled = number / 1000;

    for(; scaled > 999; unit++) {
      scaled /= 1000;
    }

    if(unit == 0)
      return scaled + "K";
    if(unit == 1)
      return scaled + "M";
    return scaled + "B";
  }
  
  public static int absolute(int val) {
    return val > 0 ? val : -val;
  }
  
  public static void fillNegativeOne(int[] arr, int ignored) {
    for(int i = 0; i < arr.length; i++)
      arr[i] = -1;
  }
  
  public static String padTwo(long val) {
    String prefix = "";
    if(val < 10)
      prefix = "0";
    return prefix + val;
  }
  
  public static String formatDuration(long millis) {
    // Hours are not wrapped at 24; 3725000 ms gives 01:02:05.
    long totalSec = millis / 1000;
    long hours = totalSec / 3600;
    long minutes = (totalSec / 60) % 60;
    long seconds = totalSec % 60;
    return padTwo(hours) + ":" + padTwo(minutes) + ":" + padTwo(seconds);
  }

  public static void cinitclone() {
    random = new Random(System.currentTimeMillis());
  }
  
  public static void clears() {
    random = null;
  }
}
