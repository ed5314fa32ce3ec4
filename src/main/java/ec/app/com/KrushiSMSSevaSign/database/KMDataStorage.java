/*
 * Wraps the app's single SQLite database: it declares the CREATE TABLE statements, an
 * SQLiteOpenHelper subclass that creates those tables and drops and recreates them when the
 * version changes, and generic query, insert, update and delete helpers that take table names and
 * SQL fragments from callers. All instance methods share the static sqlitedb handle, which open()
 * fills from the current helper and close() shuts by closing that helper. Most write helpers open,
 * do their work (usually inside a transaction) and close again. The Cursor-returning queries open
 * the database and leave it open so the caller can read rows. saveVersionInfo, updateRecord,
 * execSQLWithException and getRecordBySelection use sqlitedb directly and need an earlier open().
 */
package ec.app.com.KrushiSMSSevaSign.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import ec.app.com.KrushiSMSSevaSign.GlobalVariables;

public class KMDataStorage {
	
	private static String DB_Version;
    /**
     * Shared handle set by open(); after close() it still points at the database the helper has
     * just closed, until the next open() replaces it.
     */
    public static  SQLiteDatabase sqlitedb;
    /**
     * Incremented by open() and close() respectively; nothing in this class reads them.
     */
    private static int dbOpenCount=0, dbCloseCount=0;
    /**
     * Created at most once, under a lock on the database-name string, by the constructor or
     * upgrade().
     */
    private static DatabaseHelper iDbHelper = null;
    /**
     * Helper that open() and close() act on; every constructor call and every upgrade() call
     * replaces it with a fresh instance.
     */
    private static DatabaseHelper DBHelperObject;
    private static KMDataStorage instance = null;
    static Message msg;
    /**
     * Column names for most tables come from GlobalVariables constants, so editing them changes
     * the schema. SQLiteOpenHelper runs onCreate only for a new database file, so existing
     * installs see a change only through onUpgrade, after the version number passed to
     * DatabaseHelper rises.
     */
    public static final String DATABASE_DEVICES_CREATE = "CREATE TABLE tblDevices (DeviceID INTEGER PRIMARY KEY Autoincrement, DeviceSN TEXT,ServerSN TEXT,Type TEXT);";
    public static final String DATABASE_VERSION = "CREATE TABLE tblVersion (VersionNo TEXT);";
	public static final String DATABASE_PROCESS_STATUS= "CREATE TABLE tblProcessStatus (Processid INTEGER PRIMARY KEY Autoincrement,Processname TEXT,Status INTEGER,Deferred INTEGER);";
	public static final String DATABASE_APMCMANDI = "CREATE TABLE tblAPMCMandi (StateMasterID TEXT default null,StateName TEXT default null,StateNameG TEXT default null);";
	public static final String DATABASE_CROPMANDI = "CREATE TABLE tblCropMandi (CropMasterID TEXT default null,CropsName TEXT default null,CropsNameG TEXT default null,CropsCode TEXT default null);";
	public static final String DATABASE_GUJAPMC = "CREATE TABLE tblGujAPMC (APMCID TEXT default null,APMCName TEXT default null,APMCNameG TEXT default null);";
	public static final String DATABASE_GUJCROP = "CREATE TABLE tblGujCrop (APMCCropsID TEXT default null,CropsID TEXT default null,CropsName TEXT default null,CropsNameG TEXT default null);";
	public static final String DATABASE_USER=   "CREATE TABLE tblUser (Id TEXT default null,"+ GlobalVariables.FARMER_ID+" TEXT default null,FarmerTypeID TEXT default null,Name TEXT default null,Register TEXT default null,RegisterCrop TEXT default null,DistrictName TEXT default null,"
			+"TalukaName TEXT default null,VillageName TEXT default null,DistrictNameG TEXT default null,TalukaNameG TEXT default null,VillageNameG TEXT default null,DistrictID TEXT default null,"
			+"TalukaID TEXT default null,VillageID TEXT default null,AgriZoneID TEXT default null,Address TEXT default null,FarmerLanguage TEXT default null,Remark TEXT default null,RegisterNo TEXT default null,"+GlobalVariables.USER_EXP_DATE+" TEXT default null,"+GlobalVariables.USER_REG_DATE+" TEXT default null,Mobile TEXT default null);";
	public static final String DATABASE_WEATHER=   "CREATE TABLE tblWeather ("+ GlobalVariables.USER_CONTACT_NO+" TEXT default null,"+GlobalVariables.DATE+" TEXT default null,"+GlobalVariables.SMS+" TEXT default null,"+GlobalVariables.HI_TEMP+" TEXT default null,"+
			""+GlobalVariables.LOW_TEMP+" TEXT default null,"+GlobalVariables.RAINQTY+" TEXT default null,"+GlobalVariables.CLOUDCOVER+" TEXT default null,"+GlobalVariables.CLOUDDESC+" TEXT default null,"+GlobalVariables.CLOUDDESCG+" TEXT default null,"+
			""+GlobalVariables.WIND+" TEXT default null,"+GlobalVariables.WIND_DIRECTION+" TEXT default null,"+GlobalVariables.WIND_DIRECTIONG+" TEXT default null,"+GlobalVariables.IMG_URL+" TEXT default null,"+GlobalVariables.SUNRISE+" TEXT default null,"+GlobalVariables.SUNSET+" TEXT default null);";

	public static final String DATABASE_SUCCESS=   "CREATE TABLE tblSuccess ("+ GlobalVariables.USER_CONTACT_NO+" TEXT default null,"+GlobalVariables.EFFECTIVE_DATE+" TEXT default null,"+GlobalVariables.SMS+" TEXT default null,"+GlobalVariables.FARMER_ID+" TEXT default null,"+GlobalVariables.REG_NUMBER+" TEXT default null,"+GlobalVariables.FARMER_NAME+" TEXT default null,"+GlobalVariables.LANGUAGE+" TEXT default null);";
	
	public  static final String DATABASE_AGRO=   "CREATE TABLE tblAgro ("+ GlobalVariables.FARMER_ID+" TEXT default null,"+ GlobalVariables.REG_NUMBER+" TEXT default null,"+GlobalVariables.FARMER_NAME+" TEXT default null,"+GlobalVariables.USER_CONTACT_NO+" TEXT default null,"+GlobalVariables.EFFECTIVE_DATE+" TEXT default null,"+GlobalVariables.SMS+" TEXT default null,"+GlobalVariables.LANGUAGE+" TEXT default null);";
	
	
	public static final String DATABASE_GGRC =   "CREATE TABLE " + GlobalVariables.TABLE_GGRC + " (" + GlobalVariables.FARMER_ID + " TEXT default null," + GlobalVariables.REG_NUMBER + " TEXT default null," + GlobalVariables.FARMER_NAME + " TEXT default null," + GlobalVariables.USER_CONTACT_NO + " TEXT default null," + GlobalVariables.EFFECTIVE_DATE + " TEXT default null," + GlobalVariables.SMS + " TEXT default null," + GlobalVariables.LANGUAGE + " TEXT default null);";

	public static final String DATABASE_KRUSHISALAH = "CREATE TABLE " + GlobalVariables.TABLE_KRUSHISALAH + " (" + GlobalVariables.CROPS_LEDGERID + " TEXT default null," + GlobalVariables.SR_NO + " TEXT default null," + GlobalVariables.FARMER_ID + " TEXT default null," + GlobalVariables.DT1 + " TEXT default null," + GlobalVariables.USER_CONTACT_NO + " TEXT default null," + GlobalVariables.DATE_DIFF1 + " TEXT default null," + GlobalVariables.SMS + " TEXT default null);";

	public static final String DATABASE_ALERTS =   "CREATE TABLE " + GlobalVariables.TABLE_ALERTS + " (" + GlobalVariables.FARMER_ID + " TEXT default null," + GlobalVariables.REG_NUMBER + " TEXT default null," + GlobalVariables.FARMER_NAME + " TEXT default null," + GlobalVariables.USER_CONTACT_NO + " TEXT default null," + GlobalVariables.EFFECTIVE_DATE + " TEXT default null," + GlobalVariables.SMS + " TEXT default null," + GlobalVariables.LANGUAGE + " TEXT default null);";

	public static final String DATABASE_BASICS =   "CREATE TABLE " + GlobalVariables.TABLE_BASICS + " (" + GlobalVariables.ACTIVE_DAYS + " TEXT default null," + GlobalVariables.USER_CONTACT_NO + " TEXT default null," + GlobalVariables.EFFECTIVE_DATE + " TEXT default null," + GlobalVariables.SMS + " TEXT default null," + GlobalVariables.SR_NO + " TEXT default null);";

	 public static final String DATABASE_APMC=   "CREATE TABLE tblAPMC ("+ GlobalVariables.DATE_OF_RATE+" TEXT default null,"+ GlobalVariables.CROPSID+" TEXT default null,"+GlobalVariables.APMCID+" TEXT default null,"+GlobalVariables.CROPSNAME+" TEXT default null,"+GlobalVariables.GROUPID+" TEXT default null,"+GlobalVariables.APMCNAME+" TEXT default null,"+GlobalVariables.LOWRATE+" TEXT default null,"+GlobalVariables.HIRATE+" TEXT default null,"+GlobalVariables.RATE_TYPE+" TEXT default null,"+GlobalVariables.RATE_TYPEG+" TEXT default null,"+GlobalVariables.MEDIAN+" TEXT default null,"+GlobalVariables.CROPSNAMEG+" TEXT default null,"+GlobalVariables.APMCNAMEG+" TEXT default null);";
	 
	public static final String DATABASE_MSGS =   "CREATE TABLE tblMSGS ("+ GlobalVariables.MSGTYPE+" TEXT default null,"+ GlobalVariables.COUNT+" TEXT default null);";
	
	
	 public static final String DATABASE_MSGCOUNTS =   "CREATE TABLE " + GlobalVariables.TABLE_MSGCOUNT + " ("+ GlobalVariables.BASICSCOUNT+" TEXT default null,"+ GlobalVariables.WEATHERCOUNT+" TEXT default null,"+ GlobalVariables.NEWSCOUNT+" TEXT default null,"+GlobalVariables.APMCCOUNT+" TEXT default null,"+GlobalVariables.GGRCCOUNT+" TEXT default null,"+GlobalVariables.ALERTSCOUNT+" TEXT default null);";

	 public static final String DATABASE_SOILHEALTHCARD =   "CREATE TABLE " + GlobalVariables.TABLE_SOILHEALTHCARD + " (" + GlobalVariables.FARMID + " TEXT default null ,"
			 				+ GlobalVariables.FARMNAME+" TEXT default null,"+
			 					GlobalVariables.SENDRIYAKARBANVALUE+" TEXT default null ,"+
			 							GlobalVariables.NAITROGENVALUE+" TEXT default null ,"+
			 							GlobalVariables.PHOSPHARASVALUE+" TEXT default null ,"+
			 							GlobalVariables.POTASHVALUE+" TEXT default null ,"+
			 							GlobalVariables.SENDRIYAKARBANMESSAGE+" TEXT default null ,"+
			 							GlobalVariables.NAITROGENMESSAGE+" TEXT default null ,"+
			 							GlobalVariables.PHOSPHARASMESSAGE+" TEXT default null ,"+
			 							GlobalVariables.POTASHMESSAGE+" TEXT default null ,"+
			 							GlobalVariables.SENDRIYAKARBANMESSAGE_G+" TEXT default null ,"+
			 							GlobalVariables.NAITROGENMESSAGE_G+" TEXT default null ,"+
			 							GlobalVariables.PHOSPHARASMESSAGE_G+" TEXT default null ,"+
			 							GlobalVariables.POTASHMESSAGE_G+" TEXT default null);";
	 
	 public static final String DATABASE_CHATS =   "CREATE TABLE " + GlobalVariables.TABLE_CHATS + " (" + GlobalVariables.CHATSENDERID + " TEXT default null ,"
							+GlobalVariables.CHATMESSAGEID+" TEXT default null,"+
								GlobalVariables.CHATGROUPID+" TEXT default null,"+
										GlobalVariables.CHATGROUPNAME+" TEXT default null,"+
										GlobalVariables.CHATGROUPNAME_E+" TEXT default null,"+
										GlobalVariables.CHATUSERNAME+" TEXT default null,"+
										GlobalVariables.CHATFILENAME+" TEXT default null,"+
										GlobalVariables.CHATDATE+" TEXT default null,"+
										GlobalVariables.CHATAPPROVED+" TEXT default null,"+
										GlobalVariables.CHATMEDIAFORMAT+" TEXT default null,"+
										GlobalVariables.CHATReplyOfMID+" TEXT default null,"+
										GlobalVariables.CHATReplyofMessage+" TEXT default null,"+
										GlobalVariables.CHATReplyofFileName+" TEXT default null,"+
										GlobalVariables.CHATReplyofFormat+" TEXT default null,"+
										GlobalVariables.MSG+" TEXT default null);";
	 
	 public static final String DATABASE_GROUPSCHATS =   "CREATE TABLE " + GlobalVariables.TABLE_GROUPSCHATS + " (" + GlobalVariables.CHATGROUPID + " TEXT default null,"
						+GlobalVariables.CHATGROUPNAME_E+" TEXT default null,"+
							GlobalVariables.CHATGROUPNAME+" TEXT default null);";
	 
	 
	 /**
	  * The image column is a BLOB, filled with raw bytes by addDynamicImage.
	  */
	 public static final String DATABASE_DYNAMICBACKGROUNDS =   "CREATE TABLE " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS + " (" + GlobalVariables.DYNAMICBACKGROUND_NAME + " TEXT ,"
					+GlobalVariables.DYNAMICBACKGROUND_IMG+" BLOB);";
	 
	
	/**
	 * The constructor always swaps in a new DBHelperObject, so a later open() obtains its database
	 * through this helper.
	 */
	public KMDataStorage(Context context) {
		DBHelperObject = new DatabaseHelper(context);

		synchronized(GlobalVariables.DATABASE_NAME){
		    if (iDbHelper == null)
		    	iDbHelper = new DatabaseHelper(context);
		}
	}

	/**
	 * Lazy singleton: the first caller's Context builds the instance, and later calls return it
	 * whatever context they pass.
	 */
	public static KMDataStorage GetFor(Context context) {
		if (instance == null)
			instance = new KMDataStorage(context);
		return instance;
	}

	/**
	 * Rebuilds DBHelperObject, then closes it through store.close(); SQLiteExceptions thrown while
	 * building the helpers are logged here rather than reaching the caller.
	 */
	public static void upgrade(Context context, Handler messageHandler) throws SQLiteException {
		String pref= GlobalVariables.DATABASE_NAME;

		KMDataStorage store = KMDataStorage.GetFor(context);


		try {
			DBHelperObject = new DatabaseHelper(context);

			synchronized(pref){
				if (iDbHelper == null)
					iDbHelper = new DatabaseHelper(context);
			}
		} catch (SQLiteException e) {
			Log.e("Catch ADS",""+e.toString());
			e.printStackTrace();
		}
		finally {
			// Runs even after a caught exception, and closes whichever helper DBHelperObject holds
			// at this point.
			store.close();
		}
	}


	public static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			// The name and the integer version both come from GlobalVariables; raising that
			// version makes the framework call onUpgrade on the next getWritableDatabase or
			// getReadableDatabase.
			super(context, GlobalVariables.DATABASE_NAME, null, GlobalVariables.DATABASE_VERSION);
		}
		/**
		 * Uses its argument as a table name and returns every column of every row, with no filter
		 * or order; it reads the static sqlitedb, so open() must have run first.
		 */
		public synchronized static Cursor getRecordBySelection(String iselection)
		{
			return sqlitedb.query(iselection, null, null, null, null, null,null);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_DEVICES_CREATE);
			// Inside this nested class, DATABASE_VERSION resolves to the enclosing class's CREATE
			// TABLE tblVersion statement, not to the version number handed to super().
			db.execSQL(DATABASE_VERSION);
			db.execSQL(DATABASE_USER);
			db.execSQL(DATABASE_WEATHER);
			db.execSQL(DATABASE_SUCCESS);
			db.execSQL(DATABASE_APMC);
			db.execSQL(DATABASE_APMCMANDI);
			db.execSQL(DATABASE_CROPMANDI);
			db.execSQL(DATABASE_AGRO);
			db.execSQL(DATABASE_GGRC);
			db.execSQL(DATABASE_ALERTS);
			db.execSQL(DATABASE_KRUSHISALAH);
			db.execSQL(DATABASE_BASICS);
			db.execSQL(DATABASE_MSGS);
			db.execSQL(DATABASE_GUJAPMC);
			db.execSQL(DATABASE_GUJCROP);
			db.execSQL(DATABASE_SOILHEALTHCARD);
			db.execSQL(DATABASE_MSGCOUNTS);
			db.execSQL(DATABASE_CHATS);
			db.execSQL(DATABASE_GROUPSCHATS);
			db.execSQL(DATABASE_DYNAMICBACKGROUNDS);
		}

		/**
		 * Makes no use of oldVersion or newVersion: every upgrade drops all listed tables, losing
		 * their rows, and recreates empty ones through onCreate.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// IF EXISTS lets drops of tables that onCreate does not build run without error.
			db.execSQL("DROP TABLE IF EXISTS tblInfo");
			db.execSQL("DROP TABLE IF EXISTS tblDevices");
			db.execSQL("DROP TABLE IF EXISTS Status");
			db.execSQL("DROP TABLE IF EXISTS tblVersion");
			db.execSQL("DROP TABLE IF EXISTS tblUser");
			db.execSQL("DROP TABLE IF EXISTS tblWeather");
			db.execSQL("DROP TABLE IF EXISTS tblSuccess");
			db.execSQL("DROP TABLE IF EXISTS tblAPMC");
			db.execSQL("DROP TABLE IF EXISTS tblAPMCMandi");
			db.execSQL("DROP TABLE IF EXISTS tblCropMandi");
			db.execSQL("DROP TABLE IF EXISTS tblAgro");
			db.execSQL("DROP TABLE IF EXISTS " + GlobalVariables.TABLE_GGRC);
			db.execSQL("DROP TABLE IF EXISTS " + GlobalVariables.TABLE_ALERTS);
			db.execSQL("DROP TABLE IF EXISTS " + GlobalVariables.TABLE_KRUSHISALAH);
			db.execSQL("DROP TABLE IF EXISTS " + GlobalVariables.TABLE_BASICS);
			db.execSQL("DROP TABLE IF EXISTS tblMSGS");
			db.execSQL("DROP TABLE IF EXISTS tblGujAPMC");
			db.execSQL("DROP TABLE IF EXISTS tblGujCrop");
			db.execSQL("DROP TABLE IF EXISTS " + GlobalVariables.TABLE_SOILHEALTHCARD);
			db.execSQL("DROP TABLE IF EXISTS " + GlobalVariables.TABLE_MSGCOUNT);
			db.execSQL("DROP TABLE IF EXISTS " + GlobalVariables.TABLE_GROUPSCHATS);
			db.execSQL("DROP TABLE IF EXISTS " + GlobalVariables.TABLE_CHATS);
			db.execSQL("DROP TABLE IF EXISTS " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
			// Must come after the drops, or the CREATE TABLE statements would fail on tables that
			// already exist.
			onCreate(db);
		}

	}

	/**
	 * Writes through the static sqlitedb and ignores its first argument; the caller must have
	 * opened the database first.
	 */
	public static void saveVersionInfo(KMDataStorage database, String versionNo) {
		ContentValues values=new ContentValues();
		values.put("VersionNo", versionNo);
		sqlitedb.insert("tblVersion",null, values);
	}

	synchronized public boolean updateRecord(String tblname,ContentValues values,String whereTxt)
	{
		// SQLiteDatabase.update returns the number of changed rows, so the result is true only
		// when at least one row matched whereTxt; a null whereTxt updates every row.
		return sqlitedb.update(tblname, values, whereTxt, null) > 0;
	}
	
	// On failure, looks up "error::recoveryQuery" pairs from the string array and runs the matching recovery query
	public boolean execSQLWithException(String query,Context context,int resourceID,Handler messageHandler,int whatID)
	{
		try{
			// Needs an earlier open(), because the static handle is used without reopening it.
			sqlitedb.execSQL(query);
			return true;
		}catch(SQLiteException e)
		{
			// whatID names a string-array resource and resourceID picks one entry from it; an
			// index past the end skips recovery and just returns false.
			String[] errorStrings = context.getResources().getStringArray(whatID);
			if(resourceID < errorStrings.length)
			{
				String usingString = errorStrings[resourceID];
				// An entry such as "no such table::CREATE TABLE t (a TEXT);" splits on ";" into
				// pieces, and each non-empty piece splits on "::" into the error text and a
				// recovery query.
				for (String string : usingString.split(";")) {
					if(string.length() > 0)
					{
						String[] errorString = string.split("::");
						String error = errorString[0];
						// Matching is a case-insensitive substring test against the whole
						// exception text, and the first matching piece ends the search.
						if(e.toString().toLowerCase().contains(error.toLowerCase()))
						{
							// A matching piece without "::" runs nothing; either way the method
							// reports failure.
							if(errorString.length > 1)
							{
								String QueryUnique = errorString[1];
								// Runs outside the try, so an exception from the recovery query
								// reaches the caller instead of being caught.
								sqlitedb.execSQL(QueryUnique);
							}
							return false;
						}
					}
				}
			}
			return false;
		}
	}

	public KMDataStorage open() {

		try{
			// Counted before the attempt, so a failed open still increments it.
			dbOpenCount++;
			sqlitedb = DBHelperObject.getWritableDatabase();
		}
		catch(SQLException e){
			sqlitedb = DBHelperObject.getReadableDatabase();
			Log.e("Catch ADS6",""+e.toString());
		}
		// Returns this so that calls can be chained, as in store.open().generalQuery(...).
		return this;

	}
	public void close() {
		// Closing the helper closes the database it handed out, which ends every Cursor still open
		// on the shared sqlitedb.
		DBHelperObject.close();
		dbCloseCount++;
	}

	/**
	 * Opens without closing, and returns the new row id, or -1 when SQLiteDatabase.insert fails.
	 */
	public long insertProcessStatusData(String iPName,int iStatus,int iDeferred)
	{
		open();
		ContentValues values=new ContentValues();
		values.put("Processname", iPName);
		values.put("Status", iStatus);
		values.put("Deferred", iDeferred);
		return sqlitedb.insert("tblProcessStatus",null, values);
	}
	public Cursor getAllData(String TABLE_NAME,String SORT_BY,String iWHRE)
	{
		open();
		// iWHRE is appended directly after the table name, so it must start with a space and carry
		// its own WHERE; for example "tblUser", " WHERE Id='5'" and "Name" give SELECT * FROM
		// tblUser WHERE Id='5' ORDER BY Name, and "" returns all rows.
		String selectQuery = "SELECT * FROM " + TABLE_NAME + iWHRE;
		// A null or blank SORT_BY leaves the rows in SQLite's default order.
		if (SORT_BY != null && SORT_BY.trim().length() > 0)
			selectQuery += " ORDER BY " + SORT_BY;
		return sqlitedb.rawQuery(selectQuery, null);
	}

	public Cursor getDataByCondition(String TABLE_NAME,String iCondition)
	{
		open();
		// iCondition is pasted in as raw SQL with no bound arguments, so callers must quote any
		// values themselves.
		String selectQuery = "SELECT * FROM " + TABLE_NAME +" WHERE "+iCondition;
		return sqlitedb.rawQuery(selectQuery, null);
	}

	public Cursor getParticularDataByCondition(String TABLE_NAME,String iColumnName,String iCondition)
	{
		open();
		// DISTINCT removes duplicate values of the chosen column or columns.
		String selectQuery = "SELECT DISTINCT "+iColumnName+" FROM " + TABLE_NAME +" WHERE "+iCondition;
		return sqlitedb.rawQuery(selectQuery, null);
	
		
	}
	
	public Cursor getParticularDataByConditionAllImagies(String TABLE_NAME,String iColumnName,String iCondition)
	{
		open();
		// The table must have a FileID column; SQLite returns one row per FileID, taking
		// iColumnName from an arbitrary row of each group.
		String selectQuery = "SELECT "+iColumnName+" FROM " + TABLE_NAME +" WHERE "+iCondition+" GROUP BY FileID";
		return sqlitedb.rawQuery(selectQuery, null);
	}

	public Cursor getDataToDisplay(String TABLE_NAME,String SORT_BY,String iCondition)
	{
		open();
		// Sorts ascending on SORT_BY, which must be non-empty, or the SQL ends in "ORDER BY  ASC"
		// and fails.
		String selectQuery = "SELECT * FROM " + TABLE_NAME +" WHERE "+iCondition+" ORDER BY "+ SORT_BY +" ASC";

		return sqlitedb.rawQuery(selectQuery, null);
	}	

	public Cursor getDataToDisplayAllImagis(String TABLE_NAME,String SORT_BY,String iCondition)
	{
		open();
		// Grouping comes before ordering, so the sort applies to one representative row per
		// FileID.
		String selectQuery = "SELECT * FROM " + TABLE_NAME +" WHERE "+iCondition+" GROUP BY FileID ORDER BY "+ SORT_BY +" ASC";

		return sqlitedb.rawQuery(selectQuery, null);
	}

	/**
	 * Runs any SELECT as given and leaves the database open so the returned Cursor stays readable.
	 */
	public Cursor generalQuery(String iQuery)
	{
		open();
		return sqlitedb.rawQuery(iQuery, null);
	}

	public void generalUpdateQuery(String iQuery)
	{
		open();		
		// An exception here propagates and skips close(), leaving the database open.
		sqlitedb.execSQL(iQuery);		
		close();
	}
	public void updateCV(String TABLE_NAME,ContentValues initialValues, String strFilter, String[] value)
	{
		open();
		// If update throws, endTransaction runs without setTransactionSuccessful and rolls back;
		// the exception then escapes and close() is skipped.
		sqlitedb.beginTransaction();
		try{

			// The values array binds the "?" placeholders in strFilter in order; the count of
			// changed rows is discarded.
			sqlitedb.update(TABLE_NAME, initialValues, strFilter, value);
			sqlitedb.setTransactionSuccessful();
		}
		finally{
			sqlitedb.endTransaction();
		}		

		close();
	}

	public void insertData(String TABLE_NAME,ContentValues values)
	{
		open();
		sqlitedb.beginTransaction();
		try{
			// SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so a
			// failed insert still commits an empty transaction and goes unreported.
			sqlitedb.insert(TABLE_NAME, null, values);
			sqlitedb.setTransactionSuccessful();
		}
		finally{
			sqlitedb.endTransaction();
		}
		close();
	}



	public void deleteClientdata(String TABLE_NAME, String uid)
	{
		String[] ids={uid};
		open();
		// The table must have a UserId column; every row whose UserId equals uid is deleted.
		sqlitedb.delete(TABLE_NAME, "UserId = ?", ids);
		close();
	}
	public void deleteByCondition(String TABLE_NAME, String iStr, String[] iSArray)
	{
		open();
		sqlitedb.beginTransaction();
		try{
			// A null iStr deletes every row; otherwise iSArray binds its "?" placeholders.
			sqlitedb.delete(TABLE_NAME, iStr, iSArray);
			sqlitedb.setTransactionSuccessful();
		}
		finally
		{
			sqlitedb.endTransaction();	
		}
		close();
	}
	public void deleteAllData(String iTableName) 
	{
		open();
		sqlitedb.beginTransaction();
		try{
			// Removes every row but keeps the table; the table name is concatenated unquoted.
			sqlitedb.execSQL("delete from "+iTableName+" "); 
			sqlitedb.setTransactionSuccessful();
		}
		finally
		{
			sqlitedb.endTransaction();	
		}
		close();
	}
	
	//Add Dynamic Image to the Database
			public void addDynamicImage(String iName, byte[] iImgByteArray) throws SQLiteException
			{
				// open() and beginTransaction run outside the try, so their exceptions reach the
				// caller.
				open();
				sqlitedb.beginTransaction();
				try{
				ContentValues values=new ContentValues();
				
				values.put(GlobalVariables.DYNAMICBACKGROUND_NAME, iName);
				values.put(GlobalVariables.DYNAMICBACKGROUND_IMG, iImgByteArray);
					
				// Stores the byte array in the BLOB column alongside the name.
				sqlitedb.insert(GlobalVariables.TABLE_DYNAMICBACKGROUNDS,null, values);
				sqlitedb.setTransactionSuccessful();
				}
				catch(Exception ex)
				{
					// Any exception inside the try is only logged; the transaction is never marked
					// successful, so endTransaction rolls it back.
					Log.e("", ""+ex.getLocalizedMessage());
					
				}
				finally{
					sqlitedb.endTransaction();
				}		
				close();
			}
	
	
}
