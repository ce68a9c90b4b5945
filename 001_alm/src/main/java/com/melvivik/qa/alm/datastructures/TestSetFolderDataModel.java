/*
 * Holds an ALM test set folder's name, parent id and id. It builds the query that finds the folder
 * and the JSON body with Type test-set-folder that creates it. A non-negative id selects the
 * lookup by id; otherwise name and parent are used. getBodyPayload serialises the two entries of
 * getTestSetFolderContext.
 */
package com.melvivik.qa.alm.datastructures;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Data model for the ALM test set folders used and defined in ALM
 */
public class TestSetFolderDataModel {

    private String name;
    private int parent_id, id;
    private String referenceValue;

    /**
     * Id starts at Integer.MIN_VALUE, so the query uses name and parent until setId is called.
     */
    public TestSetFolderDataModel(String name, int parent_id) {
        this.setName(name);
        this.setParent_id(parent_id);
        this.setId(Integer.MIN_VALUE);
    }

    /**
     * Name stays null and parent becomes Integer.MIN_VALUE. With a non-negative id, the query uses
     * only the id.
     */
    public TestSetFolderDataModel(int id) {
        this.setParent_id(Integer.MIN_VALUE);
        this.setId(id);
    }

    public TestSetFolderDataModel() {
        this.setId(Integer.MIN_VALUE);
    }

    /**
     * Id 0 counts as set, so new TestSetFolderDataModel(0) yields query={id[0]}. A negative id
     * uses name and parent, e.g. query={name['Nightly'];parent-id[3]}.
     */
    public String getQueryString(){
        StringBuilder sb = new StringBuilder();
        if(this.getId() >= 0)
            sb.append("query={id["+this.getId() + "]}");
        else
            sb.append("query={name['"+this.name+"'];parent-id["+this.parent_id + "]}");

        return sb.toString();
    }

    /**
     * Always two entries, so the body has two Fields elements; id is not sent.
     */
    public HashMap<String, Object> getTestSetFolderContext() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name",this.name);
        map.put("parent-id",this.parent_id);

        return map;
    }

    public String getBodyPayload(){
        HashMap<String, Object> map = this.getTestSetFolderContext();

        StringBuilder sb = new StringBuilder();
        sb.append("{ \"Fields\": [");
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String, Object> pair = it.next();
            String jsonField = String.format("{ \"Name\": \"%s\", \"values\": [ { \"value\": \"%s\" } ] } ,", pair.getKey(), EntityInterface.escapeJson(pair.getValue()));
            sb.append(jsonField);
        }
        // Removes the trailing comma appended after the final element. Both entries are always
        // present, so it exists.
        sb.deleteCharAt(sb.lastIndexOf(","));
        sb.append(String.format("], \"Type\": \"%s\" }","test-set-folder"));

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReferenceValue() {
        return referenceValue;
    }

    public void setReferenceValue(String referenceValue) {
        this.referenceValue = referenceValue;
    }
}
