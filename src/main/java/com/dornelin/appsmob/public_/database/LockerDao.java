/*
 * Static helpers for reading and writing the locker tables through LockerContentProvider. Most
 * reads run raw SQL against defaultUri; the secure table is read with resolver queries on its own
 * URI. Writes collect ContentProviderOperations and send them in one applyBatch call per method.
 * Exceptions are printed and swallowed. Callers therefore get an empty or partial list, -1, false,
 * null or an unchanged store instead of an exception.
 */
package com.dornelin.appsmob.public_.database;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dornelin.appsmob.public_.database.contract.SceneItemUri;
import com.dornelin.appsmob.public_.database.contract.SceneUri;
import com.dornelin.appsmob.public_.database.contract.SecureUri;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.locker.data.bean.Scene;
import com.dornelin.appsmob.public_.locker.data.bean.SecureBean;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.DbUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LockerDao {
    /**
     * Returns scenes in ascending position order. If the query or a row conversion throws, it
     * returns the scenes read so far, and the cursor is still closed in finally.
     */
    public static List<Scene> getAllScenes() {
        List<Scene> scenes = new ArrayList<Scene>();
        Cursor cr = null;
        try {
            cr = LockerContentProvider.query((LockerContentProvider.defaultUri),"select * from scene order by position",null);
            while (cr.moveToNext()) {
            	scenes.add(Scene.fromCursor(cr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cr != null) {
                cr.close();
            }
        }
        return scenes;
    }

    /**
     * Inserts the scene row and one scene_item row per checked item in a single batch.
     */
    public static void insertScene(Scene scene) {
        try {
            ArrayList<ContentProviderOperation> ops = buildSceneOps(scene);
            AppRuntime.getContext().getContentResolver().applyBatch("com.dornelin.appsmob.public.database.LockerContentProvider", ops);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges the operations of every scene into one list so that a single applyBatch call covers
     * them all. An empty list sends an empty batch.
     */
    public static void insertScenes(List<Scene> scenes) {
        try {
            ArrayList<ContentProviderOperation> totalOps = new ArrayList<ContentProviderOperation>();
            for (Scene scene : scenes) {
                ArrayList<ContentProviderOperation> ops = buildSceneOps(scene);
                totalOps.addAll(ops);
            }
            AppRuntime.getContext().getContentResolver().applyBatch("com.dornelin.appsmob.public.database.LockerContentProvider", totalOps);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the scene row, applies the new positions of the remaining scenes, then deletes the
     * scene's items, all in one batch. The keys of positionMap are scene IDs as strings.
     */
    public static void deleteScene(long sceneId, Map<String, Integer> positionMap) {
        try {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            ContentProviderOperation op = ContentProviderOperation.newDelete(SceneUri.SCENE_URI).withSelection("id=?", new String[]{sceneId + ""}).build();
            ops.add(op);

            buildPositionOps(positionMap, ops);

            op = ContentProviderOperation.newDelete(SceneItemUri.SCENE_ITEM_URI).withSelection("scene_id=?", new String[]{sceneId + ""}).build();
            ops.add(op);

            AppRuntime.getContext().getContentResolver().applyBatch("com.dornelin.appsmob.public.database.LockerContentProvider", ops);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    public static void updatePositions(Map<String, Integer> positionMap) {
        try {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            buildPositionOps(positionMap, ops);
            AppRuntime.getContext().getContentResolver().applyBatch("com.dornelin.appsmob.public.database.LockerContentProvider", ops);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example with sceneId 5: every row whose id is not 5 gets current set to false, then row 5
     * gets true. If no row has id 5, no scene ends up current and getCurrentSceneId returns -1.
     */
    public static void setCurrentScene(long sceneId) {
        try {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            ContentProviderOperation op = ContentProviderOperation.newUpdate(SceneUri.SCENE_URI).withValue("current", DbUtils.toInt(false)).withSelection("id!=?", new String[]{sceneId + ""}).build();
            ops.add(op);
            op = ContentProviderOperation.newUpdate(SceneUri.SCENE_URI).withValue("current", DbUtils.toInt(true)).withSelection("id=?", new String[]{sceneId + ""}).build();
            ops.add(op);

            AppRuntime.getContext().getContentResolver().applyBatch("com.dornelin.appsmob.public.database.LockerContentProvider", ops);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    // Returns -1 when no scene is marked as current
    public static long getCurrentSceneId() {
        Cursor cursor = null;
        try {
            // If several rows are marked current, only the first row returned is used.
            String sql = "select id from scene where current=" + DbUtils.toInt(true);
            cursor = LockerContentProvider.query((LockerContentProvider.defaultUri),sql,null);
            if (cursor.moveToNext()) {
                return cursor.getLong(cursor.getColumnIndex("id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Stores titleSpanned unchanged in the row with the given id.
     */
    public static void updateSceneTitle(long sceneId, String titleSpanned) {
        try {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            ContentProviderOperation op = ContentProviderOperation.newUpdate(SceneUri.SCENE_URI).withValue("titleSpanned", titleSpanned).withSelection("id=?", new String[]{sceneId + ""}).build();
            ops.add(op);

            AppRuntime.getContext().getContentResolver().applyBatch("com.dornelin.appsmob.public.database.LockerContentProvider", ops);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Replaces the scene's items. It deletes every scene_item row for scene.getId(), then inserts
     * one row per checked item. With no checked items, the scene is left with no items. Each
     * inserted row takes its columns from the item's fillValues.
     */
    public static void updateSceneItems(Scene scene) {
        try {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            ContentProviderOperation op = ContentProviderOperation.newDelete(SceneItemUri.SCENE_ITEM_URI).withSelection("scene_id=?", new String[]{scene.getId() + ""}).build();
            ops.add(op);

            List<AppItem> checkedItems = scene.getCheckedItems();
            if (!checkedItems.isEmpty()) {
                for (AppItem item : checkedItems) {
                    ContentValues values = new ContentValues();
                    item.fillValues(values, "scene_item");

                    op = ContentProviderOperation.newInsert(SceneItemUri.SCENE_ITEM_URI).withValues(values).build();
                    ops.add(op);
                }
            }
            AppRuntime.getContext().getContentResolver().applyBatch("com.dornelin.appsmob.public.database.LockerContentProvider", ops);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one position update per map entry. For example, {"3":0, "7":1} sets scene 3 to position
     * 0 and scene 7 to position 1. The iteration order of the map does not matter because each
     * operation targets a different row.
     */
    private static void buildPositionOps(Map<String, Integer> positionMap, ArrayList<ContentProviderOperation> ops) {
        Set<String> sceneIds = positionMap.keySet();
        for (String id : sceneIds) {
            ContentProviderOperation op = ContentProviderOperation.newUpdate(SceneUri.SCENE_URI).withValue("position", positionMap.get(id)).withSelection("id=?", new String[]{id}).build();
            ops.add(op);
        }
    }

    /**
     * Returns true when at least one matching row exists. Returns false when there is none or when
     * the query throws.
     */
    public static boolean isItemInScene(long sceneId, String packageName) {
        Cursor cursor = null;
        try {
            cursor = LockerContentProvider.query((LockerContentProvider.defaultUri),"select * from scene_item where scene_id=? and package=?",new String[]{sceneId + "",packageName});
            if (cursor.moveToNext()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Inserts one row per item without checking for existing rows. The scene_item table has no
     * unique constraint, so adding the same package twice gives two rows. Calling with no items
     * sends an empty batch.
     */
    public static void insertSceneItems(AppItem... items) {
        try {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            for (AppItem item : items) {
                ContentValues values = new ContentValues();
                item.fillValues(values, "scene_item");

                ContentProviderOperation op = ContentProviderOperation.newInsert(SceneItemUri.SCENE_ITEM_URI).withValues(values).build();
                ops.add(op);
            }

            AppRuntime.getContext().getContentResolver().applyBatch("com.dornelin.appsmob.public.database.LockerContentProvider", ops);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each delete matches on the item's own scene id and package, so all duplicate rows for that
     * pair are removed.
     */
    public static void deleteSceneItems(AppItem... items) {
        try {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            for (AppItem item : items) {
                ContentProviderOperation op = ContentProviderOperation.newDelete(SceneItemUri.SCENE_ITEM_URI).withSelection("scene_id=? and package=?", new String[]{item.getSceneId() + "", item.getPackageName()}).build();
                ops.add(op);
            }

            AppRuntime.getContext().getContentResolver().applyBatch("com.dornelin.appsmob.public.database.LockerContentProvider", ops);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the operations that insert one scene: the scene row first, then a scene_item insert
     * for each checked item. Callers append or apply this list unchanged.
     */
    private static ArrayList<ContentProviderOperation> buildSceneOps(Scene scene) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ContentValues values = new ContentValues();
        scene.fillValues(values, "scene");
        ContentProviderOperation op = ContentProviderOperation.newInsert(SceneUri.SCENE_URI).withValues(values).build();
        ops.add(op);

        List<AppItem> checkedItems = scene.getCheckedItems();
        if (!checkedItems.isEmpty()) {
            for (AppItem item : checkedItems) {
                values = new ContentValues();
                item.fillValues(values, "scene_item");

                op = ContentProviderOperation.newInsert(SceneItemUri.SCENE_ITEM_URI).withValues(values).build();
                ops.add(op);
            }
        }
        return ops;
    }

    /**
     * Fills the bean from the first row whose key matches. If there is no row or no cursor, the
     * bean is left as it was. The query call itself sits outside the try, so an exception it
     * throws reaches the caller.
     */
    public static void loadSecureItem(SecureBean item) {
        Cursor cursor = AppRuntime.getContext().getContentResolver().query(SecureUri.SECURE_URI, null, "key=?", new String[]{item.getKey()}, null);
        if (cursor == null) return;
        try {
            if (cursor.moveToNext()) {
                item.readValues(cursor, "secure");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
    }

    /**
     * Same key lookup as loadSecureItem. It returns true only when a row exists, and false when
     * there is no cursor, no row or an error.
     */
    public static boolean hasSecureItem(SecureBean item) {
        Cursor cursor = AppRuntime.getContext().getContentResolver().query(SecureUri.SECURE_URI, null, "key=?", new String[]{item.getKey()}, null);
        if (cursor == null) return false;
        try {
            if (cursor.moveToNext()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return false;
    }

    // Updates the row with the same key if one exists, otherwise inserts a new one
    public static boolean saveSecureItem(SecureBean item) {
        try {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            ContentValues values = new ContentValues();
            item.fillValues(values, "secure");

            // The existence check and the write run as separate calls. The batch holds just the
            // one chosen operation.
            if (hasSecureItem(item)) {
                 ContentProviderOperation op = ContentProviderOperation.newUpdate(SecureUri.SECURE_URI).withValues(values).withSelection("key=?", new String[]{item.getKey()}).build();
                 ops.add(op);
            } else {

                 ContentProviderOperation op = ContentProviderOperation.newInsert(SecureUri.SECURE_URI).withValues(values).build();
                 ops.add(op);
            }

            ContentResolver resolver = AppRuntime.getContext().getContentResolver();
            resolver.applyBatch("com.dornelin.appsmob.public.database.LockerContentProvider", ops);
            // Returns true only after the batch has been applied. Any exception, including one
            // from the lookup, leads to false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns distinct, non-empty package names in row order; duplicates and empty values are
     * skipped. On error it returns null, not an empty list, unlike the other readers here.
     */
    public static List<String> getHiddenMessages(){
    	 Cursor cursor = null;
    	 try{
    	 List<String> pkgs = new ArrayList<String>();
         cursor = LockerContentProvider.query((LockerContentProvider.defaultUri),"select * from hide_message",null);
         while (cursor.moveToNext()) {
             String pkg = cursor.getString(cursor.getColumnIndex("package"));
             if(!TextUtils.isEmpty(pkg) && !pkgs.contains(pkg))
            	 pkgs.add(pkg);
         }
         return pkgs;
    	 }catch(Exception e){
    		 e.printStackTrace();
    	 } finally {
             if (cursor != null) {
                 cursor.close();
             }
         }
    	 return null;
    }

    /**
     * Maps each package to its count. If a package appears in several rows, the last row read
     * wins. On error it returns whatever was read before the failure.
     */
    public static Map<String,Integer> getProtectItems() {
        Cursor cursor = null;
        Map<String,Integer> map = new HashMap<String, Integer>();
        try {
            cursor = LockerContentProvider.query((LockerContentProvider.defaultUri),"select * from protect_item",null);
            while (cursor.moveToNext()) {
                map.put(cursor.getString(cursor.getColumnIndex("package")), cursor.getInt(cursor.getColumnIndex("count")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }
}
