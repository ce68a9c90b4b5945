/*
 * Holds a release's fields and renders them in two forms: a lookup query string and a JSON body of
 * name/value entries typed "release". getBodyPayload builds the body from getEntityContext, so a
 * field reaches the body only if that method puts it in the map. Integer.MIN_VALUE marks an unset
 * id or parent, and the query builder skips it because it is not positive.
 */
package com.melvivik.qa.alm.datastructures;

import java.util.HashMap;
import java.util.Map;

public class Release implements EntityInterface{
    private String start_date;
    private String ragStatus;
    private String end_date;
    private String product;
    private String program;
    /**
     * The unset marker still goes into the body as -2147483648, because parent-id is always put in
     * the context map.
     */
    private int parent_id = Integer.MIN_VALUE;
    private String description;
    private String name;
    private int id = Integer.MIN_VALUE;

    @Override
    public String getQueryString() {
        StringBuilder sb = new StringBuilder();
        if(id>0) {
            sb.append("query={id['" + id + "']}");
        } else if (parent_id>0){
            sb.append("query={parent-id['" + parent_id + "'];name['" + name + "']}");
        } else {
            sb.append("query={name['" + name + "']}");
        }

        return sb.toString();
    }

    @Override
    public HashMap<String, Object> getEntityContext() {
        // name and parent-id are always put, so the map is never empty. A null name stays in the
        // map and reaches the body; other null fields are left out.
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("parent-id", parent_id);
        if( description != null) {map.put("description", description);}
        if( product != null) {map.put("user-template-01", product);}
        if( program != null) {map.put("user-template-02", program);}
        if( ragStatus != null) {map.put("user-template-10", ragStatus);}
        if( start_date != null) {map.put("start-date", start_date);}
        if( end_date != null) {map.put("end-date", end_date);}

        return map;
    }

    @Override
    public String getBodyPayload() {
        HashMap<String, Object> map = getEntityContext();
        StringBuilder sb = new StringBuilder();
        sb.append("{ \"Fields\": [");
        // Each entry ends in " ,". Keys go in unescaped and values go through escapeJson, so ints
        // print as decimals and null as the text null. Entry order follows HashMap iteration,
        // which is not fixed.
        for(Map.Entry entry : map.entrySet()) {
            String jsonField = String.format("{ \"Name\": \"%s\", \"values\": [ { \"value\": \"%s\" } ] } ,",
                    entry.getKey(),
                    EntityInterface.escapeJson(entry.getValue()));
            sb.append(jsonField);
        }
        // Removes the comma after the last entry. With an empty map, lastIndexOf would return -1
        // and deleteCharAt would throw.
        sb.deleteCharAt(sb.lastIndexOf(","));
        sb.append(String.format("], \"Type\": \"%s\" }", "release"));

        return sb.toString();
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getRagStatus() {
        return ragStatus;
    }

    public void setRagStatus(String ragStatus) {
        this.ragStatus = ragStatus;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
