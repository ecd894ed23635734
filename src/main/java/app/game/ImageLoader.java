/*
 * Reads images from a packed resource: an int count, then count int offsets, then the chunk bytes.
 * loadIndex reads and caches the offset table for resourcePath once, readChunk slices the bytes
 * between consecutive offsets, and loadImageAt decodes them into an Image. setResourcePath drops
 * the cached table, so a path change forces a fresh index read.
 */
package app.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
   private static String resourcePath;
   private static byte[] bundleData;
   /**
    * Absolute start of each chunk; entry i+1 is where chunk i ends, so the last entry only marks
    * an end.
    */
   private static int[] chunkOffsets;
   private static int loadCount;

   public static void setResourcePath(String path) {
      chunkOffsets = null;
      resourcePath = path;
   }

   /**
    * Both path swaps drop the cached offsets, so the next load from the restored path re-reads its
    * index.
    */
   public static Image loadImage(String path, int index) {
      String previousPath = resourcePath;
      setResourcePath(path);
      Image image = loadImageAt(index);
      setResourcePath(previousPath);
      return image;
   }

   private static void loadIndex() {
      if(chunkOffsets == null) {
         // Any failure is swallowed, leaving chunkOffsets null or partly filled.
         try {
            InputStream input = (new byte[0]).getClass().getResourceAsStream(resourcePath);
            DataInputStream stream = new DataInputStream(input);
            int count = stream.readInt();
            chunkOffsets = new int[count];
            // stored offsets are relative to the end of the index header
            int headerSize = (count << 2) + 4;

            for(int index = 0; index < count; ++index) {
               int offset = stream.readInt();
               // Example: count 3 gives a 16-byte header, so a stored 0 becomes 16.
               chunkOffsets[index] = offset + headerSize;
            }

            stream.close();
         } catch (Exception e) {
         }
      }
   }

   public static byte[] loadEnglishBundle() {
      try {
         InputStream input = (new byte[0]).getClass().getResourceAsStream("en.dat");
         DataInputStream stream;
         byte[] data = new byte[(stream = new DataInputStream(input)).available()];
         stream.readFully(data);
         stream.close();
         return data;
      } catch (IOException e) {
         return null;
      }
   }

   public static byte[] loadVdBundle() {
      try {
         InputStream input = (new byte[0]).getClass().getResourceAsStream("vd.dat");
         DataInputStream stream;
         byte[] data = new byte[(stream = new DataInputStream(input)).available()];
         stream.readFully(data);
         stream.close();
         return data;
      } catch (IOException e) {
         return null;
      }
   }

   private static byte[] readChunk(int index) {
      loadIndex();
      byte[] data = new byte[1];

      try {
         InputStream input = (new byte[0]).getClass().getResourceAsStream(resourcePath);
         DataInputStream stream = new DataInputStream(input);
         // A failed index read throws here and the 1-byte default is returned; a later failure
         // returns a chunk-sized buffer that may be incomplete.
         int length = chunkOffsets[index + 1] - chunkOffsets[index];
         int offset = chunkOffsets[index];
         data = new byte[length];
         // skip may move less than asked; when it moves nothing one byte is read instead, and end
         // of stream stops the loop.
         for(long left = offset; left > 0; ) {
            long n = stream.skip(left);
            if(n <= 0) {
               if(stream.read() < 0) {
                  break;
               }
               n = 1;
            }
            left -= n;
         }
         stream.readFully(data);
         stream.close();
      } catch (Exception e) {
      }

      ++loadCount;
      return data;
   }

   public static Image loadImageAt(int index) {
      loadIndex();
      // Returned when the chunk cannot be decoded.
      Image image = Image.createImage(1, 1);

      try {
         byte[] data = readChunk(index);
         image = Image.createImage(data, 0, data.length);
      } catch (Exception e) {
      }

      ++loadCount;
      return image;
   }

   public static void cinitclone() {
      bundleData = null;
      loadCount = 0;
   }

   public static void clears() {
      resourcePath = null;
      bundleData = null;
      chunkOffsets = null;
      loadCount = 0;
   }

   static {
      Static.regClass(41);
      cinitclone();
   }
}
