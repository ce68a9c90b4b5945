/*
 * Holds a requirement's name, parent, target_rel and id, and renders them as a lookup query or as
 * a JSON body typed "requirement" that is built from getEntityContext.
 */
package com.melvivik.qa.alm.datastructures;

import java.util.HashMap;
import java.util.Map;

public class Requirement implements EntityInterface {
    private String name;
    private int parent_id = Integer.MIN_VALUE;
    private int target_rel;
    /**
     * Left at the int default of 0 unless set, so getQueryString skips the id branch while
     * getEntityContext still sends id as 0.
     */
    private int id;

    @Override
    public String getQueryString() {
        StringBuilder sb = new StringBuilder();
        if(id>0){
            sb.append("query={id['" + id + "']}");
        } else if(parent_id>0) {
            sb.append("query={parent-id['" + parent_id + "'];name['" + name + "']}");
        } else {
            sb.append("query={name['" + name + "']}");
        }
        return sb.toString();
    }

    @Override
    public HashMap<String, Object> getEntityContext() {
        // All four fields are put unconditionally, so unset values still go out: target-rel and id
        // as 0, parent-id as -2147483648, and a null name as the text null.
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("parent-id", parent_id);
        map.put("target-rel", target_rel);
        map.put("id", id);

        return map;
    }

    @Override
    public String getBodyPayload() {
        HashMap<String, Object> map = getEntityContext();
        StringBuilder sb = new StringBuilder();
        sb.append("{ \"Fields\": [");
        for(Map.Entry entry : map.entrySet()) {
            String jsonField = String.format("{ \"Name\": \"%s\", \"values\": [ { \"value\": \"%s\" } ] } ,",
                    entry.getKey(),
                    EntityInterface.escapeJson(entry.getValue()));
            sb.append(jsonField);
        }
        // Strips the comma after the last of the four entries.
        sb.deleteCharAt(sb.lastIndexOf(","));
        sb.append(String.format("], \"Type\": \"%s\" }", "requirement"));

        return sb.toString();

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getTarget_rel() {
        return target_rel;
    }

    public void setTarget_rel(int target_rel) {
        this.target_rel = target_rel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
