/*
 * Holds a test folder's name, parent, id and an assign_rcyc value. It renders a lookup query, or a
 * JSON body typed "test-folder" that contains only name and parent-id.
 */
package com.melvivik.qa.alm.datastructures;

import java.util.HashMap;
import java.util.Map;

public class TestFolder implements EntityInterface{

    private String name;
    private int parent_id;
    private int id;
    private int assign_rcyc;

    /**
     * Sets id to Integer.MIN_VALUE so getQueryString uses the name-and-parent lookup. assign_rcyc
     * gets the same marker and is read by neither the query nor the body.
     */
    public TestFolder(String name, int parent_id) {
        this.setName(name);
        this.setParent_id(parent_id);
        this.setId(Integer.MIN_VALUE);
        this.assign_rcyc = Integer.MIN_VALUE;
    }

    public TestFolder() {
        this.setId(Integer.MIN_VALUE);
        this.parent_id = Integer.MIN_VALUE;
        this.assign_rcyc = Integer.MIN_VALUE;
    }

    @Override
    public String getQueryString() {
        StringBuilder sb = new StringBuilder();
        if(this.getId()>=0) {
            sb.append("query={id[" + this.getId() + "]}");
        } else {
            sb.append("query={name['" + name + "'];parent-id["+parent_id+"]}");
        }

        return sb.toString();
    }

    @Override
    public HashMap<String, Object> getEntityContext() {
        // Only name and parent-id are put, so an unset parent goes out as -2147483648 and a null
        // name as the text null.
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", this.name);
        map.put("parent-id", this.parent_id);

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
        // Strips the comma after the last of the two entries.
        sb.deleteCharAt(sb.lastIndexOf(","));
        sb.append(String.format("], \"Type\": \"%s\" }", "test-folder"));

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

    public int getAssign_rcyc() {
        return assign_rcyc;
    }

    public void setAssign_rcyc(int assign_rcyc) {
        this.assign_rcyc = assign_rcyc;
    }
}
