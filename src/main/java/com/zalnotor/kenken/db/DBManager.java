/*
 * Keeps the app's SQLite store of game records. The first construction copies a database bundled
 * as a raw resource into the app's databases directory, and the instance then holds one read-write
 * connection. queryRecords and saveRecord map a level number to one of four tables the same way
 * for levels 3 to 9, so a record saved at a level is listed again for that level.
 */
package com.zalnotor.kenken.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.zalnotor.kenken.huawei.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import model.GameRecord;

/**
 * 该类用于对sqlite数据库进行操作相关操作
 *
 */

public class DBManager {
    /**
     * Opened once in the constructor and kept for the object's whole life; no method here closes
     * it.
     */
    public final SQLiteDatabase database;
    public final String dbPath;

    public DBManager(Context context) {
        this.dbPath = context.getApplicationInfo().dataDir + "/databases/";
        File destDir = new File(dbPath);
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        // Stays false if the existence check throws, which leads to a fresh copy over any file
        // already there.
        boolean isHad = false;
        try {
            File f = new File(dbPath + "kenken.db");
            isHad = f.exists();
        } catch (Exception e) {
        }

        if (!isHad) {
            try {
                copyDatabase(context);
            } catch (Exception e) {
                // Any copy failure, IOException included, becomes an Error, so construction never
                // goes on to open a database that was not copied.
                throw new Error("Error copying database");
            }
        }

        database = SQLiteDatabase.openDatabase(dbPath + "kenken.db", null, SQLiteDatabase.OPEN_READWRITE);
    }

    // 将raw资源中自带的数据库复制到数据库目录
    public final void copyDatabase(Context context) throws IOException {
        String outFileName = dbPath + "kenken.db";
        FileOutputStream myOutput = null;
        InputStream myInput = null;
        try {
            myOutput = new FileOutputStream(outFileName);
            myInput = context.getResources().openRawResource(R.raw.openkenken);
            // Copies in 8 KB chunks; read returns -1 at end of stream, which ends the loop.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
                myOutput.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A partial copy would pass as the database on the next start.
            new File(outFileName).delete();
            // Rethrown after the cleanup so the constructor sees the failure and turns it into an
            // Error.
            throw e;
        } finally {
            if (myInput != null) {
                myInput.close();
            }
            if (myOutput != null) {
                myOutput.close();
            }
        }
    }

    /**
     * Lint flags getColumnIndex because it can return -1; the loop below assumes every row has the
     * columns puzzle_id, created, finish and use_time.
     */
    @SuppressLint("Range")
    public final ArrayList<GameRecord> queryRecords(int level) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String tableName;
        // Levels 3 and 4 read easy, 5 medium, 6 and 7 difficult, 8 and 9 expert, in the same
        // mapping saveRecord uses; rows come back newest first by created.
        switch (level) {
            case 3:
            case 4:
                tableName = "easy";
                builder.setTables(tableName);
                break;
            case 5:
                tableName = "medium";
                builder.setTables(tableName);
                break;
            case 6:
            case 7:
                tableName = "difficult";
                builder.setTables(tableName);
                break;
            case 8:
            case 9:
                tableName = "expert";
                builder.setTables(tableName);
                break;
        }
        String orderBy = "created DESC";
        ArrayList<GameRecord> rec = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = builder.query(database, null, null, null, null, null, orderBy);
            while (cursor.moveToNext()) {
                long puzzle_id = cursor.getLong(cursor.getColumnIndex("puzzle_id"));
                long created = cursor.getLong(cursor.getColumnIndex("created"));
                long finish = cursor.getLong(cursor.getColumnIndex("finish"));
                long use_time = cursor.getLong(cursor.getColumnIndex("use_time"));
                GameRecord gameRecord = new GameRecord();
                // puzzle_id is read as a long and narrowed to int, the reverse of the widening
                // saveRecord does on write.
                gameRecord.puzzleId = (int) puzzle_id;
                gameRecord.created = created;
                gameRecord.finish = finish;
                gameRecord.useTime = use_time;
                rec.add(gameRecord);
            }
        } catch (Exception e) {
            // A failing query or row read is logged, and the records gathered up to that point are
            // still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rec;
    }

    /**
     * Inserts one row into the level's table. For example, level 7 goes to difficult, and a level
     * outside 3 to 9, such as 2, falls back to easy.
     */
    public final void saveRecord(int level, GameRecord record) {
        ContentValues values = new ContentValues();
        values.put("puzzle_id", (long) record.puzzleId);
        values.put("finish", record.finish);
        values.put("use_time", record.useTime);
        values.put("created", record.created);
        String tablename;
        switch (level) {
            case 3:
            case 4:
                tablename = "easy";
                break;
            case 5:
                tablename = "medium";
                break;
            case 6:
            case 7:
                tablename = "difficult";
                break;
            case 8:
            case 9:
                tablename = "expert";
                break;
            default:
                tablename = "easy";
                break;
        }
        // puzzle_id is the null-column hack, which SQLite insert uses only when values is empty;
        // here all four columns are always set.
        database.insert(tablename, "puzzle_id", values);
    }
}
