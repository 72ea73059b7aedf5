package com.baidu.param.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One named parameter with its type, description, example and optional flag; members missing from
 * the source object stay null, and option stays false.
 */
final class ParamInfo {

    private String name = null;
    
    private String type = null;

    private String desc = null;

    private String example = null;
    
    private boolean option = false;
    
    /**
     * Returns null when given null; otherwise one entry per key, in the order keys() yields them,
     * and each key's value must itself be a JSON object.
     */
    public static List<ParamInfo> parseList(JSONObject jsonObject) {
        List<ParamInfo> list = null;
        if (jsonObject != null) {
            try {
                list = new ArrayList<ParamInfo>();
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    ParamInfo paramInfo = new ParamInfo();
                    paramInfo.name = key;
                    JSONObject object = jsonObject.getJSONObject(key);
                    if (object != null) {
                        if (object.has("type")) {
                            paramInfo.type = object.getString("type");
                        }
                        if (object.has("desc")) {
                            paramInfo.desc = object.getString("desc");
                        }
                        if (object.has("example")) {
                            paramInfo.example = object.getString("example");
                        }
                        if (object.has("option")) {
                            // Only the integer 1 marks the parameter optional; 0 or any other
                            // number leaves it false.
                            paramInfo.option = (1 == object.getInt("option"));
                        }
                    }
                    list.add(paramInfo);
                }
            } catch (JSONException e) {
                String desc = "error " + e.getMessage();
            }
        }
        return list;
    }

    // Writes this entry as a JSON member: "name":{"type":..,"desc":..,"example":..,"option":0|1}
    public final String toJson() {
        String json = "";
        json += "\"" + name + "\":{";
        json += "\"type\":";
        json += "\"" + type + "\",";
        json += "\"desc\":";
        json += "\"" + desc + "\",";
        json += "\"example\":";
        json += "\"" + example + "\",";
        json += "\"option\":";
        json += (option ? 1 : 0);
        json += "}";
        return json;
    }
    
	public final String getName() {
		return name;
	}
	
}
