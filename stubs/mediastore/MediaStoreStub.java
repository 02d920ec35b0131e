/*
 * Unlike the platform provider, whose rows and ids persist in its database, this one keeps ids
 * only in its in-memory path list, so a new provider instance numbers files afresh.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for the phone's media store, the provider behind android.provider.MediaStore
 * (authority "media"), which Robolectric does not have. The tests and the start command register
 * it with Robolectric.setupContentProvider(MediaStoreStub.class, "media").
 * Its image rows are the image files found on the emulated external storage, read again for each
 * query into an in-memory SQLite table, so any selection and sort order of the callers applies.
 * An insert creates an empty file under Pictures/ (or the row's relative_path) and openFile opens
 * that file, so bytes written through ContentResolver.openOutputStream land in it.
 */
public class MediaStoreStub extends ContentProvider {

    private static final int IMAGES = 1;
    private static final int IMAGE_ID = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "*/images/media", IMAGES);
        MATCHER.addURI("media", "*/images/media/#", IMAGE_ID);
    }

    /** Paths seen so far; a path's _id is its index here plus one, so ids stay stable. */
    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        if (match == IMAGE_ID) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
        }
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            // The platform table has more columns, such as width, height and datetaken; a
            // projection, selection or sort order naming one fails here with an SQLite error.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                    + " bucket_id INTEGER, bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER,"
                    + " mime_type TEXT, _size INTEGER)");
            for (File file : scan()) {
                db.insert("images", null, row(file));
            }
            Cursor cursor = db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
            // The table goes with the database, so the rows are copied out before it closes.
            MatrixCursor result = new MatrixCursor(cursor.getColumnNames(), cursor.getCount());
            Object[] values = new Object[cursor.getColumnCount()];
            while (cursor.moveToNext()) {
                for (int i = 0; i < values.length; i++) {
                    int type = cursor.getType(i);
                    values[i] = type == Cursor.FIELD_TYPE_INTEGER ? (Object) cursor.getLong(i)
                            : type == Cursor.FIELD_TYPE_FLOAT ? (Object) cursor.getDouble(i)
                            : type == Cursor.FIELD_TYPE_BLOB ? cursor.getBlob(i) : cursor.getString(i);
                }
                result.addRow(values);
            }
            cursor.close();
            return result;
        } finally {
            db.close();
        }
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (match(uri) != IMAGES) {
            throw new UnsupportedOperationException("Insert not allowed on " + uri);
        }
        String mime = values == null ? null : values.getAsString("mime_type");
        String ext = extensionOf(mime == null ? "image/jpeg" : mime);
        String name = values == null ? null : values.getAsString("_display_name");
        if (name == null) {
            String title = values == null ? null : values.getAsString("title");
            name = (title == null ? String.valueOf(System.currentTimeMillis()) : title) + "." + ext;
        }
        String relative = values == null ? null : values.getAsString("relative_path");
        // The platform store rejects a relative_path outside the standard image folders, such as
        // Pictures/ or DCIM/; this one creates whatever folder it names.
        File dir = relative == null ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : new File(Environment.getExternalStorageDirectory(), relative);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String suffix = dot > 0 ? name.substring(dot) : "." + ext;
        File file = new File(dir, base + suffix);
        // Like the real store, a taken name gets " (n)" before its extension.
        for (int n = 1; file.exists(); n++) {
            file = new File(dir, base + " (" + n + ")" + suffix);
        }
        try {
            if (!dir.isDirectory() && !dir.mkdirs() || !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        Uri item = ContentUris.withAppendedId(uri, idOf(file.getAbsolutePath()));
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = match(uri) == IMAGE_ID ? fileOf(ContentUris.parseId(uri)) : null;
        if (file == null || !file.exists()) {
            throw new FileNotFoundException("No image file for " + uri);
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public synchronized String getType(Uri uri) {
        if (match(uri) == IMAGES) {
            return "vnd.android.cursor.dir/image";
        }
        File file = fileOf(ContentUris.parseId(uri));
        return file == null ? null : mimeOf(file.getName());
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app does not update media rows");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app does not delete media rows");
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    /** Image files under the storage root and under the public Pictures folder, each once. */
    private Set<File> scan() {
        Set<File> files = new LinkedHashSet<>();
        walk(Environment.getExternalStorageDirectory(), files);
        walk(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        return files;
    }

    private static void walk(File dir, Set<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                walk(child, out);
            } else if (mimeOf(child.getName()) != null) {
                out.add(child.getAbsoluteFile());
            }
        }
    }

    private ContentValues row(File file) {
        String name = file.getName();
        File parent = file.getParentFile();
        ContentValues row = new ContentValues();
        row.put("_id", idOf(file.getPath()));
        row.put("_data", file.getPath());
        row.put("_display_name", name);
        row.put("title", name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
        row.put("bucket_id", parent.getPath().toLowerCase(Locale.ROOT).hashCode());
        row.put("bucket_display_name", parent.getName());
        // The platform store sets date_added when the row is inserted; here it always equals the
        // file's last-modified time.
        row.put("date_added", file.lastModified() / 1000);
        row.put("date_modified", file.lastModified() / 1000);
        row.put("mime_type", mimeOf(name));
        row.put("_size", file.length());
        return row;
    }

    private long idOf(String path) {
        int index = paths.indexOf(path);
        if (index < 0) {
            paths.add(path);
            index = paths.size() - 1;
        }
        return index + 1;
    }

    private File fileOf(long id) {
        return id < 1 || id > paths.size() ? null : new File(paths.get((int) id - 1));
    }

    private static String mimeOf(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
            case "gif":
            case "webp":
            case "bmp":
                return "image/" + ext;
            default:
                return null;
        }
    }

    private static String extensionOf(String mime) {
        String ext = mime.substring(mime.indexOf('/') + 1).toLowerCase(Locale.ROOT);
        return ext.equals("jpeg") || mimeOf("x." + ext) == null ? "jpg" : ext;
    }
}
