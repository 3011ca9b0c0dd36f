/*
 * Turns an ExifInterface's metadata into a LuaTable with these keys: location (latitude and
 * longitude), dateTime, dateTimeInMilliSeconds when a date string exists, exifVersion, and integer
 * width, height and orientation. A null ExifInterface gives null instead of a table.
 */
package app.core;

import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.LuaTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExifUtil {

    private static final String[] luaKeys = { "dateTime", "width", "height", "location", "orientation", "exifVersion" };
    public static final String[] exifUtilKeys = { "width", "height", "orientation" };
    /**
     * Parallel to exifUtilKeys: the tag at index i is stored under the key at index i, so both
     * arrays must keep the same length and order.
     */
    public static final String[] exifTags = {
            ExifInterface.TAG_IMAGE_WIDTH, ExifInterface.TAG_IMAGE_LENGTH, ExifInterface.TAG_ORIENTATION
    };

    public static LuaTable readExif(ExifInterface exif) {

        if (exif == null) {
            return null;
        }

        LuaTable result = new LuaTable();

        LuaTable latlong = new LuaTable(0, 2);
        double[] latlongVal = exif.getLatLong();
        if(latlongVal != null) {
            latlong.setTable("latitude", latlongVal[0]);
            latlong.setTable("longitude", latlongVal[1]);
        } else {
            latlong.setTable("latitude", "");
            latlong.setTable("longitude", "");
        }
        result.setTable("location", latlong);

        // Fall back to the plain DateTime tag when DateTimeOriginal is missing.
        String dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
        if(dateTime == null) {
            dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
        }
        // String concatenation means that when neither tag exists, the stored text is "null"
        // rather than an empty value.
        result.setTable("dateTime", "" + dateTime);

        long dateTimeInMillis = -1;
        if (!TextUtils.isEmpty(dateTime)) {
            // The pattern matches the EXIF date layout, and it is read in the device's default
            // time zone and locale. A malformed string leaves date null, and the key is then set
            // to an empty string.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
            Date date = null;
            try {
                date = dateFormat.parse(dateTime);
            } catch (ParseException e) {
                KonyApplication.getLogger().log(2,"ExifInterfaceUtil","date parse exception ::" + e.getMessage()+ "time ::"+ dateTime);
            }
            if (date != null) {
                dateTimeInMillis = date.getTime();
                result.setTable("dateTimeInMilliSeconds", ((Long)dateTimeInMillis).doubleValue());
            }  else {
                result.setTable("dateTimeInMilliSeconds", "");
            }
        }

        result.setTable("exifVersion", "" + exif.getAttribute(ExifInterface.TAG_EXIF_VERSION));

        for(int i = 0, len = exifUtilKeys.length; i < len; i++) {
            // A missing or unreadable tag is stored as 0.
            int attribute = exif.getAttributeInt(exifTags[i], 0);
            result.setTable(exifUtilKeys[i], attribute);
        }

        return result;
    }
}
