/*
 * Models a release folder and renders it as a lookup query or as a JSON body typed
 * "release-folder", with the body built from getEntityContext. The constructors decide which query
 * branch applies: by id, by name under a parent, or with both ids left at Integer.MIN_VALUE.
 */
package com.melvivik.qa.alm.datastructures;

import java.util.HashMap;
import java.util.Map;

public class ReleaseFolder implements EntityInterface {
    private String name;
    private String description;
    private int id;
    private String has_attachments;
    private int parent_id;

    /**
     * Used for a lookup by id: parent_id gets the unset marker, and the first branch of
     * getQueryString uses the id when it is positive.
     */
    public ReleaseFolder(int id) {
        this.parent_id = Integer.MIN_VALUE;
        this.id = id;
    }

    public ReleaseFolder(String name, int parent_id) {
        this.name = name;
        this.parent_id = parent_id;
        this.id = Integer.MIN_VALUE;
    }

    public ReleaseFolder() {
        this.id = Integer.MIN_VALUE;
        this.parent_id = Integer.MIN_VALUE;
    }

    @Override
    public String getQueryString() {
        StringBuilder sb = new StringBuilder();
        // The parent branch accepts any parent_id above -2, so 0 and -1 still produce a parent
        // filter. Only -2 and below, including the Integer.MIN_VALUE default, fall to name-only.
        // Example: parent_id 0 and name "F" give query={parent-id['0'];name['F']}.
        if(id>0) {
            sb.append("query={id['" + id + "']}");
        } else if (parent_id>-2){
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
        if(description != null) {map.put("description", description);}
        // has-attachments, like description, is sent only when non-null, while name and parent-id
        // are always present.
        if(has_attachments != null) { map.put("has-attachments", has_attachments);}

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
        // Removes the comma after the final entry. The map always holds name and parent-id, so
        // there is one to remove.
        sb.deleteCharAt(sb.lastIndexOf(","));
        sb.append(String.format("], \"Type\": \"%s\" }", "release-folder"));

        return sb.toString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHas_attachments() {
        return has_attachments;
    }

    public void setHas_attachments(String has_attachments) {
        this.has_attachments = has_attachments;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }
}
