package com.quavoro.tongyirili.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a JSON object's text into a map of its top-level fields.
 */
public class JsonUtil {

	/**
	 * Nested objects and arrays stay as org.json values; a JSON null becomes null.
	 */
	public static Map<String, Object> json2Map(String json) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject object = new JSONObject(json);
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				Object value = object.get(key);
				map.put(key, value == JSONObject.NULL ? null : value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
