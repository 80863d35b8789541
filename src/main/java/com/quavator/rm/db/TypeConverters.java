/*
 * Converts between nullable Long timestamps and Date, where null maps to null, and between
 * ArrayList<String> and its Gson JSON text.
 */
package com.quavator.rm.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

public class TypeConverters {

  public static Date fromTimestamp(Long value){
        return value == null ? null : new Date(value);
    }
    public static Long dateToTimestamp(Date date){
        return date == null ? null : date.getTime();
    }

    public static ArrayList<String> fromString(String value) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds an
        // ArrayList<String> rather than a raw list.
        Type listType = new TypeToken<ArrayList<String>>() {}.getType();
        return new Gson().fromJson(value, listType);
    }
    public static String fromArrayList(ArrayList<String> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        return json;
    }

}
