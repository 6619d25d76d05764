/*
 * Owns the SQLite file holding one table of records, each with a chapter, a name, a favorite flag
 * and a checkout value. The table is built and seeded from the pte_db XML resource when the
 * database file is first created, and upgrades and downgrades drop it and seed it again. The two
 * list methods select by checkout or by favorite and map each row into a Pte, and toFavotite
 * writes one row's favorite flag. Each public method opens the database itself and closes it
 * before returning, so callers such as the adapters can create a fresh helper per call.
 */
package melnelia.android.pterf.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import melnelia.android.pterf.R;
import melnelia.android.pterf.models.Pte;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PteDBHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    //BASE DE DATOS
    private static final String DATABASE_NAME = "ptepro.db";

    //TABLA
    private static final String TABLE_NAME = "pte";

    //COLUMNAS
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_CHAPTER = "chapter";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_FAVORITE = "favorite";
    private static final String COLUMN_CHECK = "checkout";

    private final Context fContext;

    /**
     * context backs the open helper, while fContext supplies the resources read during seeding;
     * the adapters pass the same Context for both.
     */
    public PteDBHelper(Context context, Context fContext) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.fContext = fContext;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String consult_create = " CREATE TABLE " + TABLE_NAME + " (" +
                COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_CHAPTER + " TEXT NOT NULL, " +
                COLUMN_NAME + " TEXT NOT NULL, " +
                COLUMN_FAVORITE + " INTEGER, " +
                COLUMN_CHECK + " INTEGER);";

        db.execSQL(consult_create);
        // One ContentValues is reused for every insert; each record sets the same three keys, so
        // no value carries over from one row to the next. The favorite column is never set here,
        // so seeded rows hold no favorite value until toFavotite writes one.
        ContentValues values = new ContentValues();

        // Each record element is read by attribute position, not by name: the first is the
        // chapter, the second the checkout value and the third the name, so reordering attributes
        // in the XML changes which column they land in.
        XmlResourceParser xml = fContext.getResources().getXml(R.xml.pte_db);

        try {
            int eventType = xml.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xml.getName().equals("record")) {
                        String pte_num = xml.getAttributeValue(0);
                        String check = xml.getAttributeValue(1);
                        String pte_name = xml.getAttributeValue(2);

                        values.put(COLUMN_CHAPTER, pte_num);
                        values.put(COLUMN_NAME, pte_name);
                        values.put(COLUMN_CHECK, check);

                        db.insert(TABLE_NAME, null, values);

                    }
                }
                eventType = xml.next();
            }

        } catch (XmlPullParserException e) {
            // A parse or read error is logged and ends seeding; rows inserted before it stay in
            // the table.
            Log.e("Test", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("Test", e.getMessage(), e);
        } finally {
            xml.close();
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping and reseeding restores the XML contents, so favorite flags set by the user are
        // lost on any version change.
        String consult_delete = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(consult_delete);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String consult_delete = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(consult_delete);
        onCreate(db);
    }

    //toma de la base de datos los registros con el checkout dado
    public List<Pte> mPteList(int checkout) {

        // The number is quoted, but SQLite gives the comparison the column's integer affinity, so
        // '2' matches a stored 2. An empty result returns an empty list.
        String query = " SELECT  * FROM " + TABLE_NAME + " WHERE " + COLUMN_CHECK + "='" + checkout + "'";
        List<Pte> rListModels = new LinkedList<>();
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        Pte pte;
        if (cursor.moveToFirst()) {
            do {
                pte = new Pte();
                pte.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_ID)));
                pte.setChapter(cursor.getString(cursor.getColumnIndex(COLUMN_CHAPTER)));
                pte.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
                pte.setFavorite(cursor.getInt(cursor.getColumnIndex(COLUMN_FAVORITE)));
                pte.setCheck(cursor.getInt(cursor.getColumnIndex(COLUMN_CHECK)));
                rListModels.add(pte);
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();
        return rListModels;
    }

    public List<Pte> mPteListFavorite(int favorite) {
        // Sorting by checkout groups favorites by their check value, the same value the favorite
        // adapter uses to pick each row's logo.
        String query = " SELECT  * FROM " + TABLE_NAME + " WHERE " + COLUMN_FAVORITE + "='" + favorite + "'" + " ORDER BY " + COLUMN_CHECK;
        List<Pte> rListModels = new LinkedList<>();
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        Pte pte;
        if (cursor.moveToFirst()) {
            do {
                pte = new Pte();
                pte.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_ID)));
                pte.setChapter(cursor.getString(cursor.getColumnIndex(COLUMN_CHAPTER)));
                pte.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
                pte.setFavorite(cursor.getInt(cursor.getColumnIndex(COLUMN_FAVORITE)));
                pte.setCheck(cursor.getInt(cursor.getColumnIndex(COLUMN_CHECK)));
                rListModels.add(pte);
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();
        return rListModels;
    }

    // Favoritos
    public void toFavotite(long id, Pte pte) {
        SQLiteDatabase database = getWritableDatabase();
        String consultUpdate = "UPDATE  " + TABLE_NAME + " SET " + COLUMN_FAVORITE + "='" + pte.getFavorite() + "' WHERE " + COLUMN_ID + " ='" + id + "'";
        database.execSQL(consultUpdate);
        database.close();
    }
}
