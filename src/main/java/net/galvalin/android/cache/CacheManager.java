/*
 * Stores Serializable objects as private files in the app's internal storage using Java
 * serialization, and reads them back. saveObject reports success as a boolean, and loadObject
 * returns the object or null. isCached is true only when a full load succeeds. A file whose stored
 * class no longer matches the current class is deleted when read, so later loads return null at
 * once.
 */
package net.galvalin.android.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CacheManager {
	// 保存

    public static boolean saveObject(Context context, Serializable ser,
                                     String file) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE replaces any existing contents, so each save overwrites the previous
            // object stored under that name.
            fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // If opening failed, oos or fos is still null and close throws, which the empty catch
            // swallows. Separate try blocks let fos close even when oos.close fails.
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    // 读取

    public static Serializable loadObject(Context context, String file) {
        Serializable ser = null;
        // A null context or an absent file returns null without opening anything.
        if (context != null && context.getFileStreamPath(file).exists()) {
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            try {
                fis = context.openFileInput(file);
                ois = new ObjectInputStream(fis);
                ser = (Serializable) ois.readObject();
            } catch (FileNotFoundException e) {
            } catch (Exception e) {
                e.printStackTrace();
                // InvalidClassException means the stored bytes no longer fit the current class.
                // Deleting the file stops every later load from failing the same way.
                if (e instanceof InvalidClassException) {
                    File data = context.getFileStreamPath(file);
                    data.delete();
                }
            } finally {
                try {
                    ois.close();
                } catch (Exception e) {
                }
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
            return ser;
        }
        return null;
    }

	/**
	 * 判断缓存是否存在
	 */
	public static boolean isCached(Context context, String cachefile) {
		// The whole object is deserialized just to test presence, so a file that exists but cannot
		// be read counts as not cached.
		return loadObject(context, cachefile) != null;
	}
}
