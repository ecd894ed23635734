/*
 * Reads images and raw bytes from packed classpath files. A packed file starts with an int count
 * followed by that many int offsets. readOffsetTable caches the offsets for the file named by
 * resourcePath, readEntry returns the bytes between two neighbouring offsets, and loadImageEntry
 * decodes those bytes into an Image. setResourcePath drops the cached table so the next read
 * reloads it; loadImage relies on this to read from another file and then switch back.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class ResourceLoader {
   private static String resourcePath;
   private static byte[] cache;
   private static int[] offsets;
   private static int loadCount;

   static {
      Static.regClass(41);
      cinitclone();
   }

   public static void setResourcePath(String name) {
      offsets = null;
      resourcePath = name;
   }

   public static Image loadImage(String name, int index) {
      String saved = resourcePath;
      setResourcePath(name);
      Image img = loadImageEntry(index);
      setResourcePath(saved);
      return img;
   }

   private static void readOffsetTable() {
      if (offsets == null) {
         try {
            InputStream is = new byte[0].getClass().getResourceAsStream(resourcePath);
            DataInputStream dis = new DataInputStream(is);
            offsets = new int[dis.readInt()];
            // Stored offsets count from the end of the header, which is 4 bytes for the count plus
            // 4 per offset: with a count of 3, base is 16 and a stored 0 becomes byte 16.
            int base = (offsets.length << 2) + 4;
            for (int i = 0; i < offsets.length; i++) {
               offsets[i] = dis.readInt() + base;
            }
            dis.close();
         } catch (Exception e) {}
      }
   }

   public static byte[] readEnglishData() {
      try {
         InputStream is = new byte[0].getClass().getResourceAsStream("en.dat");
         DataInputStream dis = new DataInputStream(is);
         // The array is sized from available() and filled with readFully; an IOException returns
         // null.
         byte[] data = new byte[dis.available()];
         dis.readFully(data);
         dis.close();
         return data;
      } catch (IOException e) {
         return null;
      }
   }

   public static byte[] readVdData() {
      try {
         InputStream is = new byte[0].getClass().getResourceAsStream("vd.dat");
         DataInputStream dis = new DataInputStream(is);
         byte[] data = new byte[dis.available()];
         dis.readFully(data);
         dis.close();
         return data;
      } catch (IOException e) {
         return null;
      }
   }

   /**
    * Read a segment of bytes where size is just defined by the start
    * offset of the next.
    */
   private static byte[] readEntry(int index) {
      readOffsetTable();
      byte[] data = new byte[1];
      DataInputStream dis = null;
      try {
         InputStream is = new byte[0].getClass().getResourceAsStream(resourcePath);
         dis = new DataInputStream(is);
         // An entry ends where the next one begins, so index must be below offsets.length - 1;
         // offsets 16 and 40 give 24 bytes, read after skipping 16.
         int size = offsets[index + 1] - offsets[index];
         int offset = offsets[index];
         data = new byte[size];
         dis.skipBytes(offset);
         dis.readFully(data);
      } catch (Exception e) {
      } finally {
         if (dis != null) {
            try {
               dis.close();
            } catch (Exception e) {}
         }
      }
      loadCount++;
      return data;
   }


   public static Image loadImageEntry(int index) {
      readOffsetTable();
      // If reading or decoding throws, this 1x1 image is returned instead.
      Image img = Image.createImage(1, 1);
      try {
         byte[] data = readEntry(index);
         img = Image.createImage(data, 0, data.length);
      } catch (Exception e) {
      }
      loadCount++;
      return img;
   }

   public static void cinitclone() {
      cache = null;
      loadCount = 0;
   }

   public static void clears() {
      resourcePath = null;
      cache = null;
      offsets = null;
      loadCount = 0;
   }
}
