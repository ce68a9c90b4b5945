/*
 * Holds an ALM test set's name, subtype, first user-template field and parent id. It builds the
 * query and the JSON body with Type test-set that find or create the set. A positive id selects
 * the lookup by id; any other id falls back to name and parent. getBodyPayload serialises the four
 * entries of getTestSetContext.
 */
package com.melvivik.qa.alm.datastructures;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Data model for the ALM test sets defined and used in ALM
 */
public class TestSetDataModel {

    /**
     * user_template_01 is sent under the field name user-template-01 unchanged.
     */
    private String name, subtype_id, user_template_01;
    private int parent_id, id;

    /**
     * Id is left at 0, which getQueryString treats as unset. Until setters run, the query is
     * therefore query={name['null'];parent-id[0]}.
     */
    public TestSetDataModel() {

    }

    public TestSetDataModel(String name, int parent_id) {
        this.setName(name);
        this.setParent_id(parent_id);
        this.setId(Integer.MIN_VALUE);
    }

    /**
     * Name stays null and parent becomes Integer.MIN_VALUE. A positive id keeps both out of the
     * query.
     */
    public TestSetDataModel(int id) {
        this.setParent_id(Integer.MIN_VALUE);
        this.setId(id);
    }

    /**
     * The id lookup needs an id above 0. Zero and Integer.MIN_VALUE both use name and parent, e.g.
     * ("Regression", 4) gives query={name['Regression'];parent-id[4]}.
     */
    public String getQueryString(){
        StringBuilder sb = new StringBuilder();
        if(this.getId() > 0)
            sb.append("query={id["+this.getId() + "]}");
        else
            sb.append("query={name['"+this.name+"'];parent-id["+this.parent_id + "]}");

        return sb.toString();
    }

    /**
     * All four keys are always put, null name or subtype included; id is not sent.
     */
    public HashMap<String, Object> getTestSetContext() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name",this.name);
        map.put("subtype-id",this.subtype_id);
        map.put("user-template-01",this.user_template_01);
        map.put("parent-id",this.parent_id);

        return map;
    }

    public String getBodyPayload(){
        HashMap<String, Object> map = this.getTestSetContext();

        StringBuilder sb = new StringBuilder();
        sb.append("{ \"Fields\": [");
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String, Object> pair = it.next();
            String jsonField = String.format("{ \"Name\": \"%s\", \"values\": [ { \"value\": \"%s\" } ] } ,", pair.getKey(), EntityInterface.escapeJson(pair.getValue()));
            sb.append(jsonField);
        }
        // Drops the comma after the last of the four elements. The map is never empty, so the
        // comma is there.
        sb.deleteCharAt(sb.lastIndexOf(","));
        sb.append(String.format("], \"Type\": \"%s\" }","test-set"));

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
    public String getSubtype_id() {
        return subtype_id;
    }
    public void setSubtype_id(String subtype_id) {
        this.subtype_id = subtype_id;
    }
    public String getUser_template_01() {
        return user_template_01;
    }
    public void setUser_template_01(String user_template_01) {
        this.user_template_01 = user_template_01;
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
