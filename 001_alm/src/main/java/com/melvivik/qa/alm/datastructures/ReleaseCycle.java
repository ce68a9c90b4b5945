/*
 * Carries a release cycle's fields and turns them into either a lookup query string or a JSON body
 * typed "release-cycle". The body is generated from getEntityContext. Integer.MIN_VALUE marks an
 * unset id or parent, so the positive checks in the query skip it.
 */
package com.melvivik.qa.alm.datastructures;

import java.util.HashMap;
import java.util.Map;

public class ReleaseCycle implements EntityInterface {
    private String start_date;
    private String end_date;
    private int parent_id;
    private String description;
    private String name;
    private int id = Integer.MIN_VALUE;
    private String ragStatus;

    /**
     * Leaves name null, and id is already Integer.MIN_VALUE from its initializer. A lookup
     * therefore takes the name-only branch and yields query={name['null']} until setters run.
     */
    public ReleaseCycle() {
        this.parent_id =  Integer.MIN_VALUE;
    }

    /**
     * Sets the parent and name so that getQueryString takes its parent-id branch when parent_id is
     * positive. The id keeps its unset marker.
     */
    public ReleaseCycle(int parent_id, String name) {
        this.parent_id = parent_id;
        this.name = name;
    }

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
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("parent-id", parent_id);
        if( description != null) {map.put("description", description);}
        // ragStatus is sent under the key user-template-03, and only when non-null.
        if( ragStatus != null) {map.put("user-template-03", ragStatus);}
        if( start_date != null) {map.put("start-date", start_date);}
        if( end_date != null) {map.put("end-date", end_date);}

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
        // Drops the trailing comma of the last entry. name and parent-id are always put, so at
        // least one comma exists.
        sb.deleteCharAt(sb.lastIndexOf(","));
        sb.append(String.format("], \"Type\": \"%s\" }", "release-cycle"));

        return sb.toString();
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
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

    public String getRagStatus() {
        return ragStatus;
    }

    public void setRagStatus(String ragStatus) {
        this.ragStatus = ragStatus;
    }
}
