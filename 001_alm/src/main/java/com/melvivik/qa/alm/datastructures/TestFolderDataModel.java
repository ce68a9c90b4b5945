/*
 * Holds the name, parent id and id of an ALM test folder. It builds the query that finds the
 * folder and the JSON body with Type test-folder that creates it. A non-negative id selects the
 * lookup by id; otherwise name and parent id are used. The body carries only name and parent-id,
 * taken from getTestFolderContext.
 */
package com.melvivik.qa.alm.datastructures;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Data model for the ALM test folders used and defined in ALM
 */
public class TestFolderDataModel {

    private String name;
    private int parent_id;
    private int id;


    /**
     * Id starts at Integer.MIN_VALUE, so getQueryString searches by name and parent until a real
     * id is set.
     */
    public TestFolderDataModel(String name, int parent_id) {
        this.setName(name);
        this.setParent_id(parent_id);
        this.setId(Integer.MIN_VALUE);
    }

    public TestFolderDataModel() {
        this.setId(Integer.MIN_VALUE);
    }

    /**
     * Id 0 counts as set. The name is inserted as given between single quotes with no encoding,
     * e.g. query={name['Smoke'];parent-id[10]}.
     */
    public String getQueryString(){
        StringBuilder sb = new StringBuilder();
        if(this.getId() >= 0)
            sb.append("query={id["+this.getId() + "]}");
        else
            sb.append("query={name['"+this.name+"'];parent-id["+this.parent_id + "]}");

        return sb.toString();

    }

    public HashMap<String, Object> getTestFolderContext() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", this.name);
        map.put("parent-id", this.parent_id);

        return map;
    }

    /**
     * The two elements follow HashMap iteration order. Each value is escaped through
     * EntityInterface.escapeJson and written in quotes, so parent id 10 is sent as "10".
     */
    public String getBodyPayload(){

        HashMap<String, Object> map = this.getTestFolderContext();

        StringBuilder sb = new StringBuilder();
        sb.append("{ \"Fields\": [");
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String, Object> pair = it.next();
            String jsonField = String.format("{ \"Name\": \"%s\", \"values\": [ { \"value\": \"%s\" } ] } ,", pair.getKey(), EntityInterface.escapeJson(pair.getValue()));
            sb.append(jsonField);
        }
        // The map always has two entries, so a trailing comma is present. It is the last comma in
        // the builder, right after the final element.
        sb.deleteCharAt(sb.lastIndexOf(","));
        sb.append(String.format("], \"Type\": \"%s\" }","test-folder"));

        return sb.toString();

    }

    /*******************************************************************************
     * Getters & Setters
     *******************************************************************************/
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
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
}
