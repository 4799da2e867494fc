/*
 * Keeps a weather app's data in one local SQLite database with five tables. Two hold current
 * conditions and forecasts, two more hold the same kinds of data for saved cities, and the fifth
 * lists those saved cities. The helper builds the tables the first time the file is opened, and
 * drops and rebuilds all of them when the stored version is older than DATABASE_VERSION. Each add,
 * get, update, delete and count method opens the database, runs one statement and closes it again.
 * Values move between a row and a Current, Forcast, CForcast or City object, stored as text except
 * for the integer id. The readers depend on the column order fixed in onCreate.
 */
package com.lanratra.weatherupdate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends SQLiteOpenHelper so the framework creates or upgrades the file before handing out the
 * first handle; every table and column name used in SQL lives here as a constant.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 6;

    // Database Name
    private static final String DATABASE_NAME = "weatherupdate";

    // Table names
    private static final String TABLE_Current_updates = "current_updates";
    /**
     * The forcast and cforcast tables hold forecast rows, and current_updates and cities_weather
     * hold current conditions; the cities versions are separate tables, not filtered views of the
     * others.
     */
    private static final String TABLE_forcast = "forcast";
    /**
     * Saved locations: each row is a name plus latitude and longitude, all stored as text.
     */
    private static final String TABLE_City = "cities";
    /**
     * The city weather table reuses the Current model but has its own column names, prefixed with
     * c, so its SQL never refers to the plain current_updates columns.
     */
    private static final String TABLE_Cities_current_updates = "cities_weather";
    private static final String TABLE_Cities_forcast = "cforcast";


    ///Current Weather Columns


    // Table Columns names
    private static final String CU_ID = "id";
    /**
     * Column names are public so other classes can refer to them. The id constants stay private
     * and are only used inside this class for lookups and deletes.
     */
    public static final String CU_temp = "temp";
    public static final String CU_day_month = "day_month";
    public static final String CU_feelslike = "feelslike";
    public static final String CU_humidity = "humidity";
    public static final String CU_ob_time = "ob_time";
    public static final String CU_windspeed = "windspeed";
    public static final String CU_cond_Pressure = "cond_Pressure";
    public static final String CU_image_url = "image_url";
    public static final String CU_address = "address";

    ///Forcast Weather Columns

    // Table Columns names
    private static final String FC_ID = "id";
    /**
     * Forecast columns; the row layout here is fifteen columns counting id, and the readers below
     * depend on that count.
     */
    public static final String FC_daynum = "daynum";
    public static final String FC_Sunrise = "Sunrise";
    public static final String FC_Sunset = "Sunset";
    public static final String FC_date = "date";
    public static final String FC_Maxtemp = "Maxtemp";
    public static final String FC_Mintemp = "Mintemp";
    public static final String FC_feelslike = "ffeelslike";
    public static final String FC_humidity = "fhumidity";
    public static final String FC_pressure = "pressure";
    public static final String FC_temp = "ftemp";
    public static final String FC_time = "time";
    public static final String FC_weather_desc = "weather_desc";
    public static final String FC_weather_icon = "weather_icon";
    public static final String FC_wind = "wind";

    ///Cities Columns

    // Table Columns names
    private static final String CT_ID = "id";
    /**
     * Coordinates are TEXT columns, so they come back as strings that callers must parse before
     * any numeric use.
     */
    public static final String CT_Name = "city_name";
    public static final String CT_lat = "city_lat";
    public static final String CT_long = "city_long";


    ///Cities Current Weather Columns


    // Table Columns names
    private static final String CCU_ID = "cid";
    public static final String CCU_temp = "ctemp";
    public static final String CCU_day_month = "cday_month";
    public static final String CCU_feelslike = "cfeelslike";
    public static final String CCU_humidity = "chumidity";
    public static final String CCU_ob_time = "cob_time";
    public static final String CCU_windspeed = "cwindspeed";
    public static final String CCU_cond_Pressure = "ccond_Pressure";
    public static final String CCU_image_url = "cimage_url";
    public static final String CCU_address = "caddress";


    ///Cities Forcast Columns

    // Table Columns names
    private static final String CFC_ID = "cfcid";
    /**
     * Each cfc column mirrors a forecast column under a cfc prefix, so the cforcast table can
     * carry the same data as forcast plus an address.
     */
    public static final String CFC_daynum = "cfcdaynum";
    public static final String CFC_Sunrise = "cfcSunrise";
    public static final String CFC_Sunset = "cfcSunset";
    public static final String CFC_date = "cfcdate";
    public static final String CFC_Maxtemp = "cfcMaxtemp";
    public static final String CFC_Mintemp = "cfcMintemp";
    public static final String CFC_feelslike = "cfcffeelslike";
    public static final String CFC_humidity = "cfcfhumidity";
    public static final String CFC_pressure = "cfcpressure";
    public static final String CFC_temp = "cfcftemp";
    public static final String CFC_time = "cfctime";
    public static final String CFC_weather_desc = "cfcweather_desc";
    public static final String CFC_weather_icon = "cfcweather_icon";
    public static final String CFC_wind = "cfcwind";
    /**
     * Only the city forecast table has an address column; a plain forecast row has nowhere to
     * store one.
     */
    public static final String CFC_address = "cfcaddress";

    /**
     * No file is opened here: the database is created or upgraded on the first getReadableDatabase
     * or getWritableDatabase call, which is where onCreate or onUpgrade runs. The null factory
     * selects the default cursor type.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid, so inserts that leave
        // it out get the next free number automatically; every other value is TEXT.
        String CREATE_Current_TABLE = "CREATE TABLE " + TABLE_Current_updates + "("
                + CU_ID + " INTEGER PRIMARY KEY," + CU_temp + " TEXT,"
                + CU_day_month + " TEXT," + CU_feelslike + " TEXT," + CU_humidity + " TEXT,"
                + CU_ob_time + " TEXT," + CU_windspeed + " TEXT," + CU_cond_Pressure + " TEXT,"
                + CU_image_url + " TEXT," +CU_address +" TEXT)";

        // Same ten-column layout as current_updates under prefixed names; this order sets the
        // indexes 0 to 9 that getAllCitiesCurrentweather reads.
        String CREATE_Cities_Current_TABLE = "CREATE TABLE " + TABLE_Cities_current_updates + "("
                + CCU_ID + " INTEGER PRIMARY KEY," + CCU_temp + " TEXT,"
                + CCU_day_month + " TEXT," + CCU_feelslike + " TEXT," + CCU_humidity + " TEXT,"
                + CCU_ob_time + " TEXT," + CCU_windspeed + " TEXT," + CCU_cond_Pressure + " TEXT,"
                + CCU_image_url + " TEXT," + CCU_address +" TEXT)";
        // Fifteen columns, index 0 id through 14 wind; getAllForcast reads values by exactly these
        // positions.
        String CREATE_Forcast_TABLE = "CREATE TABLE " + TABLE_forcast + "("
                + FC_ID + " INTEGER PRIMARY KEY," + FC_daynum + " TEXT,"
                + FC_Sunrise + " TEXT," + FC_Sunset + " TEXT," + FC_date + " TEXT,"
                + FC_Maxtemp + " TEXT," + FC_Mintemp + " TEXT," + FC_feelslike + " TEXT,"
                + FC_humidity + " TEXT," + FC_pressure + " TEXT," + FC_temp + " TEXT,"
                + FC_time + " TEXT," + FC_weather_desc + " TEXT," + FC_weather_icon + " TEXT,"
                + FC_wind + " TEXT)";
        // The forecast layout plus address, giving sixteen columns with address at index 15.
        String CREATE_Cities_Forcast_TABLE = "CREATE TABLE " + TABLE_Cities_forcast + "("
                + CFC_ID + " INTEGER PRIMARY KEY," + CFC_daynum + " TEXT,"
                + CFC_Sunrise + " TEXT," + CFC_Sunset + " TEXT," + CFC_date + " TEXT,"
                + CFC_Maxtemp + " TEXT," + CFC_Mintemp + " TEXT," + CFC_feelslike + " TEXT,"
                + CFC_humidity + " TEXT," + CFC_pressure + " TEXT," + CFC_temp + " TEXT,"
                + CFC_time + " TEXT," + CFC_weather_desc + " TEXT," + CFC_weather_icon + " TEXT,"
                + CFC_wind + " TEXT," + CFC_address + " TEXT)";
        // Four columns: index 0 id, 1 name, 2 latitude, 3 longitude, matching the positions
        // getAllCities reads.
        String CREATE_City_TABLE = "CREATE TABLE " + TABLE_City + "("
                + CT_ID + " INTEGER PRIMARY KEY," + CT_Name + " TEXT,"
                + CT_lat + " TEXT," + CT_long + " TEXT)";
        // None of these statements uses IF NOT EXISTS, so they must only run on an empty database:
        // from the first open, or after onUpgrade has dropped every table.
        db.execSQL(CREATE_Current_TABLE);
        db.execSQL(CREATE_Forcast_TABLE);
        db.execSQL(CREATE_City_TABLE);
        db.execSQL(CREATE_Cities_Current_TABLE);
        db.execSQL(CREATE_Cities_Forcast_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Current_updates);
        // Tables are dropped, not migrated: raising DATABASE_VERSION, for example from 6 to 7,
        // wipes current weather, forecasts and saved cities alike, and onCreate then rebuilds them
        // empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_forcast);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_City);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Cities_current_updates);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Cities_forcast);

        // Create tables again
        onCreate(db);
    }

    // code to add a new current weather
    void addCurrentWeather(Current current) {
        // No id is put, so SQLite assigns one: with rows 1 and 2 present, this row becomes 3. The
        // id that insert returns is not kept, so a caller learns it only by reading the table
        // back.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(CU_temp, current.gettemp());
        values.put(CU_day_month, current.getDayMonth());
        values.put(CU_feelslike, current.getFeelslike());
        values.put(CU_humidity, current.getHumidity());
        values.put(CU_ob_time, current.getObsTime());
        values.put(CU_windspeed, current.getWindSpeed());
        values.put(CU_cond_Pressure, current.getCondPress());
        values.put(CU_image_url, current.getImgUrl());
        // Values are put by column name, so their order here does not matter, unlike the
        // position-based reads further down.
        values.put(CU_address, current.getAddress());

        // Inserting Row
        db.insert(TABLE_Current_updates, null, values);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection
    }
    /**
     * Writes the same Current fields as addCurrentWeather, but into cities_weather under the
     * c-prefixed names; the id again comes from SQLite.
     */
    void addCitiesCurrentWeather(Current current) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(CCU_temp, current.gettemp());
        values.put(CCU_day_month, current.getDayMonth());
        values.put(CCU_feelslike, current.getFeelslike());
        values.put(CCU_humidity, current.getHumidity());
        values.put(CCU_ob_time, current.getObsTime());
        values.put(CCU_windspeed, current.getWindSpeed());
        values.put(CCU_cond_Pressure, current.getCondPress());
        values.put(CCU_image_url, current.getImgUrl());
        values.put(CCU_address, current.getAddress());

        // Inserting Row
        db.insert(TABLE_Cities_current_updates, null, values);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection
    }


    // code to add a new forcast
    void addForcast(Forcast forcast) {
        // Fourteen value columns are written and no address, because the forcast table has none;
        // the id is assigned by SQLite as in addCurrentWeather.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(FC_daynum, forcast.getDaynum());
        values.put(FC_Sunrise, forcast.getSunrise());
        values.put(FC_Sunset, forcast.getSunset());
        values.put(FC_date, forcast.getDate());
        values.put(FC_Maxtemp, forcast.getMaxtemp());
        values.put(FC_Mintemp, forcast.getMintemp());
        values.put(FC_feelslike, forcast.getFeelslike());
        values.put(FC_humidity, forcast.getHumidity());
        values.put(FC_pressure, forcast.getPressure());
        values.put(FC_temp, forcast.getTemp());
        values.put(FC_time, forcast.getTime());
        values.put(FC_weather_desc, forcast.getWeatherDes());
        values.put(FC_weather_icon, forcast.getWeatherIcon());
        values.put(FC_wind, forcast.getWind());

        // Inserting Row
        db.insert(TABLE_forcast, null, values);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection
    }

    /**
     * Same as addForcast, plus the CForcast address, which goes into cfcaddress.
     */
    void addCitiesForcast(CForcast forcast) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(CFC_daynum, forcast.getDaynum());
        values.put(CFC_Sunrise, forcast.getSunrise());
        values.put(CFC_Sunset, forcast.getSunset());
        values.put(CFC_date, forcast.getDate());
        values.put(CFC_Maxtemp, forcast.getMaxtemp());
        values.put(CFC_Mintemp, forcast.getMintemp());
        values.put(CFC_feelslike, forcast.getFeelslike());
        values.put(CFC_humidity, forcast.getHumidity());
        values.put(CFC_pressure, forcast.getPressure());
        values.put(CFC_temp, forcast.getTemp());
        values.put(CFC_time, forcast.getTime());
        values.put(CFC_weather_desc, forcast.getWeatherDes());
        values.put(CFC_weather_icon, forcast.getWeatherIcon());
        values.put(CFC_wind, forcast.getWind());
        values.put(CFC_address, forcast.getAddress());

        // Inserting Row
        db.insert(TABLE_Cities_forcast, null, values);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection
    }

    // code to add a new city
    void addCity(City ct) {
        // Nothing checks for an existing city with the same name, so adding one twice gives two
        // rows with different ids.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(CT_Name, ct.getCityName());
        values.put(CT_lat, ct.getLat());
        values.put(CT_long, ct.getLong());

        // Inserting Row
        db.insert(TABLE_City, null, values);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection
    }

    // code to get a current weather
    Current getCurrentWeather(int id) {
        // Looks up one row by primary key; the id is passed as a bound argument in place of the ?
        // rather than spliced into the SQL text.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_Current_updates, new String[] { CU_ID,
                        CU_temp, CU_day_month, CU_feelslike, CU_humidity, CU_ob_time, CU_windspeed,
                                CU_cond_Pressure,CU_image_url,CU_address}, CU_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // The id must exist. With no match, moveToFirst leaves the cursor before the first row and
        // the getString calls below throw, so no Current is returned.
        if (cursor != null)
            cursor.moveToFirst();

        // Indexes follow the projection array above: 0 is the id, read as text and parsed back to
        // int, so id 4 comes back as "4" and then 4; index 9 is the address.
        Current current = new Current(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3),
                cursor.getString(4),cursor.getString(5), cursor.getString(6),cursor.getString(7),cursor.getString(8),cursor.getString(9));
        // Both cursor and database are closed before returning, so the Current object is the only
        // result that outlives the call.
        cursor.close();
        db.close();
        return current;
    }

    // code to get a city's current weather
    Current getCitiesCurrentWeather(int id) {
        // Same lookup against cities_weather, where the key column is cid; the same no-match rule
        // applies.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_Cities_current_updates, new String[] { CCU_ID,
                        CCU_temp, CCU_day_month, CCU_feelslike, CCU_humidity, CCU_ob_time, CCU_windspeed,
                        CCU_cond_Pressure,CCU_image_url,CCU_address}, CCU_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        Current current = new Current(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3),
                cursor.getString(4),cursor.getString(5), cursor.getString(6),cursor.getString(7),cursor.getString(8),cursor.getString(9));
        cursor.close();
        db.close();
        return current;
    }

    // code to get a forcast
    Forcast getForcast(int id) {
        // The projection lists all fifteen columns, so indexes 0 to 14 line up with the Forcast
        // constructor's arguments in that order.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_forcast, new String[] { FC_ID,
                        FC_daynum, FC_Sunrise, FC_Sunset, FC_date, FC_Maxtemp, FC_Mintemp,
                        FC_feelslike, FC_humidity, FC_pressure, FC_temp, FC_time, FC_weather_desc,
                        FC_weather_icon, FC_wind}, FC_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        Forcast forcast = new Forcast(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3),
                cursor.getString(4),cursor.getString(5), cursor.getString(6),
                cursor.getString(7),
                cursor.getString(8),cursor.getString(9),cursor.getString(10),
                cursor.getString(11),
                cursor.getString(12),cursor.getString(13),cursor.getString(14));
        cursor.close();
        db.close();
        return forcast;
    }

    // code to get a city's forcast
    CForcast getCitiesForcast(int id) {
        // Sixteen columns are read; index 15 is the address that the plain forecast table lacks.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_Cities_forcast, new String[] { CFC_ID,
                        CFC_daynum, CFC_Sunrise, CFC_Sunset, CFC_date, CFC_Maxtemp, CFC_Mintemp,
                        CFC_feelslike, CFC_humidity, CFC_pressure, CFC_temp, CFC_time, CFC_weather_desc,
                        CFC_weather_icon, CFC_wind,CFC_address}, CFC_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        CForcast forcast = new CForcast(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3),
                cursor.getString(4),cursor.getString(5), cursor.getString(6),
                cursor.getString(7),
                cursor.getString(8),cursor.getString(9),cursor.getString(10),
                cursor.getString(11),
                cursor.getString(12),cursor.getString(13),cursor.getString(14),
                cursor.getString(15));
        cursor.close();
        db.close();
        return forcast;
    }

    // code to get a city
    City getCity(int id) {
        // Same rule as the other single-row getters: an id with no row makes the reads below
        // throw.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_City, new String[] { CT_ID,
                        CT_Name, CT_lat, CT_long}, CT_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // Latitude and longitude stay strings in the City object.
        City ct = new City(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3));
        cursor.close();
        db.close();
        return ct;
    }

    // code to get all current weather rows in a list
    public List<Current> getAllCurrentweather() {
        // Unlike the single-row getters, this reads SELECT * by position, so the indexes depend on
        // the column order in onCreate; reordering that statement would shift every value here.
        List<Current> currentList = new ArrayList<Current>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_Current_updates;

        // A writable handle is opened even though the method only reads; in both cases the helper
        // runs onCreate or onUpgrade first if needed.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // moveToFirst handles the empty table: with no rows the loop is skipped and an empty
            // list, not null, is returned.
            do {
                // A new Current is made for each row; reusing one object would fill the list with
                // the same reference, holding the last row's values.
                Current current = new Current();
                current.setCUID(Integer.parseInt(cursor.getString(0)));
                current.settemp(cursor.getString(1));
                current.setDayMonth(cursor.getString(2));
                current.setFeelslike(cursor.getString(3));
                current.setHumidity(cursor.getString(4));
                current.setObsTime(cursor.getString(5));
                current.setWindSpeed(cursor.getString(6));
                current.setCondPress(cursor.getString(7));
                current.setImgUrl(cursor.getString(8));
                current.setAddress(cursor.getString(9));
                currentList.add(current);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return currentList;
    }

    // code to get all cities' current weather rows in a list
    public List<Current> getAllCitiesCurrentweather() {
        // Same positional read as getAllCurrentweather, against cities_weather; index 0 is cid and
        // fills the same CUID field.
        List<Current> currentList = new ArrayList<Current>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_Cities_current_updates;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Current current = new Current();
                current.setCUID(Integer.parseInt(cursor.getString(0)));
                current.settemp(cursor.getString(1));
                current.setDayMonth(cursor.getString(2));
                current.setFeelslike(cursor.getString(3));
                current.setHumidity(cursor.getString(4));
                current.setObsTime(cursor.getString(5));
                current.setWindSpeed(cursor.getString(6));
                current.setCondPress(cursor.getString(7));
                current.setImgUrl(cursor.getString(8));
                current.setAddress(cursor.getString(9));
                currentList.add(current);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return currentList;
    }

    // code to get all forcast rows in a list
    public List<Forcast> getAllForcast() {
        // No ORDER BY is given, so rows come back in whatever order SQLite returns; a caller that
        // needs forecasts by day or time must sort the list.
        List<Forcast> forcastList = new ArrayList<Forcast>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_forcast;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Forcast forcast = new Forcast();
                forcast.setFCID(Integer.parseInt(cursor.getString(0)));
                forcast.setDaynum(cursor.getString(1));
                forcast.setSunrise(cursor.getString(2));
                forcast.setSunset(cursor.getString(3));
                forcast.setDate(cursor.getString(4));
                forcast.setMaxtemp(cursor.getString(5));
                forcast.setMintemp(cursor.getString(6));
                forcast.setFeelslike(cursor.getString(7));
                forcast.setHumidity(cursor.getString(8));
                forcast.setPressure(cursor.getString(9));
                forcast.setTemp(cursor.getString(10));
                forcast.setTime(cursor.getString(11));
                forcast.setWeatherDes(cursor.getString(12));
                forcast.setWeatherIcon(cursor.getString(13));
                forcast.setWind(cursor.getString(14));
                forcastList.add(forcast);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return forcastList;
    }

    // code to get all cities' forcast rows in a list
    public List<CForcast> getAllCitiesForcast() {
        // Fills the same fields as getAllForcast plus setAddress from index 15.
        List<CForcast> forcastList = new ArrayList<CForcast>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_Cities_forcast;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                CForcast forcast = new CForcast();
                forcast.setFCID(Integer.parseInt(cursor.getString(0)));
                forcast.setDaynum(cursor.getString(1));
                forcast.setSunrise(cursor.getString(2));
                forcast.setSunset(cursor.getString(3));
                forcast.setDate(cursor.getString(4));
                forcast.setMaxtemp(cursor.getString(5));
                forcast.setMintemp(cursor.getString(6));
                forcast.setFeelslike(cursor.getString(7));
                forcast.setHumidity(cursor.getString(8));
                forcast.setPressure(cursor.getString(9));
                forcast.setTemp(cursor.getString(10));
                forcast.setTime(cursor.getString(11));
                forcast.setWeatherDes(cursor.getString(12));
                forcast.setWeatherIcon(cursor.getString(13));
                forcast.setWind(cursor.getString(14));
                forcast.setAddress(cursor.getString(15));
                forcastList.add(forcast);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return forcastList;
    }

    // code to get all cities in a list
    public List<City> getAllCities() {
        // All saved cities are loaded in one pass; an empty cities table gives an empty list.
        List<City> citieslist = new ArrayList<City>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_City;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                City ct = new City();
                ct.setCTID(Integer.parseInt(cursor.getString(0)));
                ct.setCityName(cursor.getString(1));
                ct.setLat(cursor.getString(2));
                ct.setLong(cursor.getString(3));
                citieslist.add(ct);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return citieslist;
    }




    // code to update a single current weather row
    public void updateCurrentWeather(Current current) {
        // The row is matched on current.getCUID(). If no row has that id, update changes nothing
        // and raises no error. Every column is rewritten, so a field left null in the object
        // writes NULL over the stored value.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(CU_temp, current.gettemp());
        values.put(CU_day_month, current.getDayMonth());
        values.put(CU_feelslike, current.getFeelslike());
        values.put(CU_humidity, current.getHumidity());
        values.put(CU_ob_time, current.getObsTime());
        values.put(CU_windspeed, current.getWindSpeed());
        values.put(CU_cond_Pressure, current.getCondPress());
        values.put(CU_image_url, current.getImgUrl());
        values.put(CU_address, current.getAddress());


        // updating row
        db.update(TABLE_Current_updates, values, CU_ID + " = ?",
                new String[] { String.valueOf(current.getCUID()) });
        db.close();
    }
    // code to update a single city's current weather row
    public void updateCitiesCurrentWeather(Current current) {
        // City rows are keyed by cid, but the key still comes from Current.getCUID, the same field
        // the readers fill from index 0.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(CCU_temp, current.gettemp());
        values.put(CCU_day_month, current.getDayMonth());
        values.put(CCU_feelslike, current.getFeelslike());
        values.put(CCU_humidity, current.getHumidity());
        values.put(CCU_ob_time, current.getObsTime());
        values.put(CCU_windspeed, current.getWindSpeed());
        values.put(CCU_cond_Pressure, current.getCondPress());
        values.put(CCU_image_url, current.getImgUrl());
        values.put(CCU_address, current.getAddress());


        // updating row
        db.update(TABLE_Cities_current_updates, values, CCU_ID + " = ?",
                new String[] { String.valueOf(current.getCUID()) });
        db.close();
    }

    // code to update a single forcast row
    public void updateForcast(Forcast forcast) {
        // Keyed on getFCID; all fourteen value columns are replaced at once, so a partly filled
        // Forcast overwrites the rest of the row.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(FC_daynum, forcast.getDaynum());
        values.put(FC_Sunrise, forcast.getSunrise());
        values.put(FC_Sunset, forcast.getSunset());
        values.put(FC_date, forcast.getDate());
        values.put(FC_Maxtemp, forcast.getMaxtemp());
        values.put(FC_Mintemp, forcast.getMintemp());
        values.put(FC_feelslike, forcast.getFeelslike());
        values.put(FC_humidity, forcast.getHumidity());
        values.put(FC_pressure, forcast.getPressure());
        values.put(FC_temp, forcast.getTemp());
        values.put(FC_time, forcast.getTime());
        values.put(FC_weather_desc, forcast.getWeatherDes());
        values.put(FC_weather_icon, forcast.getWeatherIcon());
        values.put(FC_wind, forcast.getWind());


        // updating row
        db.update(TABLE_forcast, values, FC_ID + " = ?",
                new String[] { String.valueOf(forcast.getFCID()) });
        db.close();
    }

    // code to update a single city's forcast row
    public void updateCitiesForcast(CForcast forcast) {
        // Same as updateForcast, with the address column rewritten as well.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(CFC_daynum, forcast.getDaynum());
        values.put(CFC_Sunrise, forcast.getSunrise());
        values.put(CFC_Sunset, forcast.getSunset());
        values.put(CFC_date, forcast.getDate());
        values.put(CFC_Maxtemp, forcast.getMaxtemp());
        values.put(CFC_Mintemp, forcast.getMintemp());
        values.put(CFC_feelslike, forcast.getFeelslike());
        values.put(CFC_humidity, forcast.getHumidity());
        values.put(CFC_pressure, forcast.getPressure());
        values.put(CFC_temp, forcast.getTemp());
        values.put(CFC_time, forcast.getTime());
        values.put(CFC_weather_desc, forcast.getWeatherDes());
        values.put(CFC_weather_icon, forcast.getWeatherIcon());
        values.put(CFC_wind, forcast.getWind());
        values.put(CFC_address, forcast.getAddress());


        // updating row
        db.update(TABLE_Cities_forcast, values, CFC_ID + " = ?",
                new String[] { String.valueOf(forcast.getFCID()) });
        db.close();
    }

    // code to update a single city
    public void updateCity(City city) {
        // Matched on getCTID; name and both coordinates are replaced together.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(CT_Name, city.getCityName());
        values.put(CT_lat, city.getLat());
        values.put(CT_long, city.getLong());

        // updating row
        db.update(TABLE_City, values, CT_ID + " = ?",
                new String[] { String.valueOf(city.getCTID()) });
        db.close();
    }

    // Deleting all Current Weather
    public void deleteAllCurrentWeather() {
        // A null where clause deletes every row. Because id is not AUTOINCREMENT, the next insert
        // into the now-empty table gets id 1 again, so an id a caller still holds can end up
        // naming a new row.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Current_updates, null, null);

        db.close();
    }

    // Deleting all Cities Current Weather
    public void deleteAllCitiesCurrentWeather() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Cities_current_updates, null, null);

        db.close();
    }

    // Deleting all Forcast
    public void deleteAllForcast() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears every forecast row; the same id reuse after emptying applies here.
        db.delete(TABLE_forcast, null, null);

        db.close();
    }

    // Deleting all Cities Forcast
    public void deleteAllCitiesForcast() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears the city forecast table only; cities_weather and cities keep their rows.
        db.delete(TABLE_Cities_forcast, null, null);

        db.close();
    }

    // Deleting all Cities
    public void deleteAllCities() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears saved cities only. The city weather and city forecast tables keep their rows,
        // because the schema links no table to another.
        db.delete(TABLE_City, null, null);

        db.close();
    }


    // Deleting single Current
    public void deleteCurrentWeather(Current current) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes at most one row, since id is the primary key; an id with no match deletes
        // nothing.
        db.delete(TABLE_Current_updates, CU_ID + " = ?",
                new String[] { String.valueOf(current.getCUID()) });

        db.close();
    }


    // Deleting single Cities Current Weather
    public void deleteCitiesCurrentWeather(Current current) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches the object's getCUID value against the cid column of cities_weather.
        db.delete(TABLE_Cities_current_updates, CCU_ID + " = ?",
                new String[] { String.valueOf(current.getCUID()) });

        db.close();
    }

    // Deleting single Forcast
    public void deleteForcast(Forcast forcast) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes the forecast row whose id equals getFCID; the other forecast rows are left as
        // they are.
        db.delete(TABLE_forcast, FC_ID + " = ?",
                new String[] { String.valueOf(forcast.getFCID()) });

        db.close();
    }

    // Deleting single Cities Forcast
    public void deleteCitiesForcast(Forcast forcast) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Takes a Forcast rather than a CForcast and matches its getFCID value against cfcid in
        // the city forecast table.
        db.delete(TABLE_Cities_forcast, CFC_ID + " = ?",
                new String[] { String.valueOf(forcast.getFCID()) });

        db.close();
    }

    // Deleting single City
    public void deleteCity(City city) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes only the city row; weather rows stored for that city stay in their own tables.
        db.delete(TABLE_City, CT_ID + " = ?",
                new String[] { String.valueOf(city.getCTID()) });
        db.close();
    }

    // Getting current weather Count
    public int getCurrentWeatherCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts by running SELECT * and taking the cursor's size, so every row is part of the
        // query: an empty table gives 0, three rows give 3.
        String countQuery = "SELECT  * FROM " + TABLE_Current_updates;
        Cursor cursor = db.rawQuery(countQuery, null);
        int c = cursor.getCount();
        cursor.close();
        db.close();
        return c;
    }

    // Getting cities current weather Count
    public int getCitiesCurrentWeatherCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Same counting pattern for cities_weather.
        String countQuery = "SELECT  * FROM " + TABLE_Cities_current_updates;
        Cursor cursor = db.rawQuery(countQuery, null);
        int c = cursor.getCount();
        cursor.close();
        db.close();
        return c;
    }

    // Getting forcast Count
    public int getForcastCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Same counting pattern for forecast rows; the result is the number of stored rows.
        String countQuery = "SELECT  * FROM " + TABLE_forcast;
        Cursor cursor = db.rawQuery(countQuery, null);
        int c = cursor.getCount();
        cursor.close();
        db.close();
        return c;
    }

    // Getting cities forcast Count
    public int getCitiesForcastCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Same counting pattern for the city forecast table.
        String countQuery = "SELECT  * FROM " + TABLE_Cities_forcast;
        Cursor cursor = db.rawQuery(countQuery, null);
        int c = cursor.getCount();
        cursor.close();
        db.close();
        return c;
    }

    // Getting cities Count
    public int getCitiesCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts rows, not distinct names, so a city added twice counts as 2.
        String countQuery = "SELECT  * FROM " + TABLE_City;
        Cursor cursor = db.rawQuery(countQuery, null);
        int c = cursor.getCount();
        cursor.close();
        db.close();
        return c;
    }


}
