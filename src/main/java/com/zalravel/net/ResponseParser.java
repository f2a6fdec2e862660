/*
 * Turns a JSON response string into a ResponseVO. parse walks the top-level keys, matching them
 * without regard to case. SERVICE gives the service name, RETURN gives the numeric code, message
 * and exception text, and RESPONSE holds the payload. Inside RESPONSE, each DEFAULT field is
 * copied onto the object, and ROW and DATASET entries are stored under their NAME as a Row or as a
 * DataSet of Rows. toRow and toDataSet do the conversion of single objects and VALUE arrays.
 */
package com.zalravel.net;

import com.ezcloud.framework.exp.JException;
import com.ezcloud.framework.vo.DataSet;
import com.ezcloud.framework.vo.OVO;
import com.ezcloud.framework.vo.Row;
import com.zalravel.model.ResponseVO;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    /**
     * Copies each key of a JSON object into a Row. Nested values stay as JSON objects or arrays.
     */
    private static Row toRow(Object obj) throws JSONException {
        Row row = new Row();
        // obj is parsed again from its text, so it may be either a JSONObject or that object's
        // string form.
        JSONObject jo = new JSONObject(obj.toString());
        Iterator it = jo.keys();
        while (it.hasNext()) {
            String column = it.next().toString();
            row.put(column, jo.get(column));
        }
        return row;
    }

    public static ResponseVO parse(String s) throws JException, JSONException {
        ResponseVO respVO = new ResponseVO();
        JSONObject jo = new JSONObject(s);
        Iterator it = jo.keys();
        while (it.hasNext()) {
            String element = it.next().toString();
            Object obj = jo.get(element);
            if (element.equalsIgnoreCase("SERVICE")) {
                JSONObject tmp = new JSONObject(obj.toString());
                respVO.sService = tmp.getString("NAME");
            }
            if (element.equalsIgnoreCase("RETURN")) {
                JSONObject rtnObj = new JSONObject(obj.toString());
                // CODE is read as a string and then parsed. A non-numeric value throws
                // NumberFormatException, and a missing CODE, MSG or EXP throws JSONException.
                respVO.iCode = Integer.parseInt(rtnObj.getString("CODE"));
                respVO.sMsg = rtnObj.getString("MSG");
                respVO.sExp = rtnObj.getString("EXP");
            }
            if (element.equalsIgnoreCase("RESPONSE")) {
                JSONObject bizObj = new JSONObject(obj.toString());
                Iterator bizIt = bizObj.keys();
                while (bizIt.hasNext()) {
                    String part = bizIt.next().toString();
                    Object value = bizObj.get(part);
                    if (part.equalsIgnoreCase("DEFAULT")) {
                        // DEFAULT passes only its own value. ROW and DATASET pass the whole
                        // RESPONSE text, because their helpers look their key up again.
                        fillDefault(respVO, value);
                    }
                    if (part.equalsIgnoreCase("ROW")) {
                        fillRows(respVO, obj.toString());
                    }
                    if (part.equalsIgnoreCase("DATASET")) {
                        fillDataSets(respVO, obj.toString());
                    }
                }
            }
        }
        return respVO;
    }

    /**
     * Each field of DEFAULT is set on the object under its own key. Null input sets nothing.
     */
    private static void fillDefault(OVO ovo, Object obj) throws JException, JSONException {
        if (obj != null) {
            JSONObject jo = new JSONObject(obj.toString());
            Iterator it = jo.keys();
            while (it.hasNext()) {
                String field = it.next().toString();
                ovo.set(field, jo.get(field));
            }
        }
    }

    /**
     * Reads the VALUE array of the given object and turns each element into a Row, in array order.
     * Null input gives an empty DataSet.
     */
    private static DataSet toDataSet(Object obj) throws JSONException {
        DataSet ds = new DataSet();
        if (obj != null) {
            JSONArray val = new JSONObject(obj.toString()).getJSONArray("VALUE");
            for (int k = 0; k < val.length(); k++) {
                ds.add(toRow(val.getJSONObject(k)));
            }
        }
        return ds;
    }

    // "ROW" is either an array of NAME/VALUE objects or a single such object
    private static void fillRows(OVO ovo, Object o) throws JException, JSONException {
        // field is not reset between entries, so an entry without NAME reuses the name of the
        // entry before it.
        String field = "";
        if (o != null) {
            JSONObject jo = new JSONObject(o.toString());
            try {
                // getJSONArray throws JSONException when ROW is a single object, and that
                // exception sends control to the catch branch. For example, ROW as [{NAME:a,
                // VALUE:{x:1}}] sets key a to a Row holding x=1.
                JSONArray rowArray = jo.getJSONArray("ROW");
                for (int i = 0; i < rowArray.length(); i++) {
                    JSONObject rowData = rowArray.getJSONObject(i);
                    // row starts empty, so an entry without VALUE stores an empty Row.
                    Row row = new Row();
                    Iterator it = rowData.keys();
                    while (it.hasNext()) {
                        String key = it.next().toString();
                        Object value = rowData.get(key);
                        if (key.equalsIgnoreCase("NAME")) {
                            field = value.toString();
                        } else if (key.equalsIgnoreCase("VALUE")) {
                            row = toRow(value);
                        }
                    }
                    ovo.set(field, row);
                }
            } catch (JSONException e) {
                // Single-object form: ROW is read as text, parsed, and then handled like one array
                // entry.
                JSONObject rowData = new JSONObject(jo.getString("ROW"));
                Iterator it = rowData.keys();
                Row row = new Row();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    Object value = rowData.get(key);
                    if (key.equalsIgnoreCase("NAME")) {
                        field = value.toString();
                    } else if (key.equalsIgnoreCase("VALUE")) {
                        row = toRow(value);
                    }
                }
                ovo.set(field, row);
            }
        }
    }

    // "DATASET" is either an array of NAME/VALUE objects or a single such object
    private static void fillDataSets(OVO ovo, Object o) throws JException, JSONException {
        if (o != null) {
            String field = "";
            // ds is declared once, outside the loop, so an entry without VALUE reuses the previous
            // entry's DataSet.
            DataSet ds = new DataSet();
            JSONObject jo = new JSONObject(o.toString());
            try {
                JSONArray dsArray = jo.getJSONArray("DATASET");
                for (int i = 0; i < dsArray.length(); i++) {
                    JSONObject dsData = dsArray.getJSONObject(i);
                    Iterator it = dsData.keys();
                    while (it.hasNext()) {
                        String key = it.next().toString();
                        Object value = dsData.get(key);
                        if (key.equalsIgnoreCase("NAME")) {
                            field = value.toString();
                        } else if (key.equalsIgnoreCase("VALUE")) {
                            // toDataSet gets the whole entry rather than value, because it looks
                            // up VALUE itself and expects an array there.
                            ds = toDataSet(dsData);
                        }
                    }
                    ovo.set(field, ds);
                }
            } catch (JSONException e) {
                // Single-object form: DATASET is parsed from its text and stored under its NAME.
                JSONObject dsData = new JSONObject(jo.getString("DATASET"));
                Iterator it = dsData.keys();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    Object value = dsData.get(key);
                    if (key.equalsIgnoreCase("NAME")) {
                        field = value.toString();
                    } else if (key.equalsIgnoreCase("VALUE")) {
                        ds = toDataSet(dsData);
                    }
                }
                ovo.set(field, ds);
            }
        }
    }
}
