package com.melvivik.qa.alm.datastructures;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Data model for the Tests defined and used in ALM
 */
public class TestDataModel {

    private String name, subtype_id, user_template_06, status, user_template_01, exec_status;
    private int parent_id, id;


    /**
     * Both ids start at Integer.MIN_VALUE to mark them unset. Only a non-negative id makes
     * getQueryString look up by id.
     */
    public TestDataModel() {

        this.setParent_id(Integer.MIN_VALUE);
        this.setId(Integer.MIN_VALUE);

    }

    public TestDataModel(String name, int parent_id) {
        this.setName(name);
        this.setParent_id(parent_id);
        this.setId(Integer.MIN_VALUE);
    }

    /**
     * Without an id the lookup is by name under a parent. Name "Login Test" with parent 12 gives
     * query={name['Login%20Test'];parent-id[12]}.
     */
    public String getQueryString(){
        StringBuilder sb = new StringBuilder();
        if(this.getId() >= 0)
            sb.append("query={id["+this.getId() + "]}");
        else
            sb.append("query={name['"+this.name+"'];parent-id["+this.parent_id + "]}");

        // Every space in the whole query becomes %20. The other models in this package return
        // their query without this.
        return sb.toString().replaceAll(" ",  "%20");

    }

    public HashMap<String, Object> getTestContext() {
        HashMap<String, Object> map = new HashMap<>();

        map.put("name",this.name);
        map.put("subtype-id",this.subtype_id);
        map.put("user-template-06",this.user_template_06);
        map.put("user-template-01",this.user_template_01);
        map.put("exec-status",this.exec_status);
        map.put("status",this.status);
        map.put("parent-id",this.parent_id);

        return map;
    }

    /**
     * Same layout as the other models, with Type "test". parent-id 12 is sent as "12" and a null
     * field as "null". The map always has seven entries, so the trailing comma removed below
     * exists.
     */
    public String getBodyPayload(){
        HashMap<String, Object> map = this.getTestContext();

        StringBuilder sb = new StringBuilder();
        sb.append("{ \"Fields\": [");
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String, Object> pair = it.next();
            String jsonField = String.format("{ \"Name\": \"%s\", \"values\": [ { \"value\": \"%s\" } ] } ,", pair.getKey(), pair.getValue());
            sb.append(jsonField);
        }
        sb.deleteCharAt(sb.lastIndexOf(","));
        sb.append(String.format("], \"Type\": \"%s\" }","test"));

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
    public String getUser_template_06() {
        return user_template_06;
    }
    public void setUser_template_06(String user_template_06) {
        this.user_template_06 = user_template_06;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getUser_template_01() {
        return user_template_01;
    }
    public void setUser_template_01(String user_template_01) {
        this.user_template_01 = user_template_01;
    }
    public String getExec_status() {
        return exec_status;
    }
    public void setExec_status(String exec_status) {
        this.exec_status = exec_status;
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
