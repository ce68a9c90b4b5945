/*
 * Holds the attributes of an ALM test and produces the query that looks it up and the JSON body
 * with Type test that creates or updates it. The id decides the query: a non-negative id finds the
 * test directly, otherwise the name and parent folder id do. getEntityContext maps the fields to
 * ALM field names, including two user-template slots, and getBodyPayload serialises that map. Both
 * constructors start id at Integer.MIN_VALUE, so a new instance is looked up by name until setId
 * stores a real id.
 */
package com.melvivik.qa.alm.datastructures;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Data model for the Tests defined and used in ALM
 */
public class Test implements EntityInterface {

    /**
     * priority and teamName are sent as user-template-06 and user-template-01. method, classname
     * and packageName are sent as the ut- fields.
     */
    private String name, subtype_id, priority, status, teamName, exec_status;
    private String owner, testingTool, framework, method, classname, packageName;
    /**
     * Integer.MIN_VALUE in id means no id is known yet and switches getQueryString to the name
     * lookup.
     */
    private int parent_id, id;


    /**
     * parent_id is also set to Integer.MIN_VALUE, so a name query from this instance carries
     * parent-id[-2147483648] unless setParent_id is called first.
     */
    public Test() {

        this.setParent_id(Integer.MIN_VALUE);
        this.setId(Integer.MIN_VALUE);

    }

    public Test(String name, int parent_id) {
        this.setName(name);
        this.setParent_id(parent_id);
        this.setId(Integer.MIN_VALUE);
    }

    /**
     * Id 0 counts as set. Every space in the finished string becomes %20, the name included, and
     * other characters are left as they are. For example, "Login check" under parent 5 gives
     * query={name['Login%20check'];parent-id[5]}.
     */
    public String getQueryString(){
        StringBuilder sb = new StringBuilder();
        if(this.getId() >= 0)
            sb.append("query={id["+this.getId() + "]}");
        else
            sb.append("query={name['"+this.name+"'];parent-id["+this.parent_id + "]}");

        return sb.toString().replaceAll(" ",  "%20");

    }

    /**
     * Builds the field map under ALM names. Every key except ut-package-name is always put, null
     * values included, so the map has twelve entries, or thirteen when packageName is non-null. Id
     * is not sent.
     */
    public HashMap<String, Object> getEntityContext() {
        HashMap<String, Object> map = new HashMap<>();

        map.put("name",this.name);
        map.put("subtype-id",this.subtype_id);
        map.put("user-template-06",this.priority);
        map.put("user-template-01",this.teamName);
        map.put("exec-status",this.exec_status);
        map.put("status",this.status);
        map.put("parent-id",this.parent_id);
        map.put("owner",this.owner);
        map.put("testing-tool",this.testingTool);
        map.put("testing-framework",this.framework);
        map.put("ut-method-name",this.method);
        map.put("ut-class-name",this.classname);
        if(this.packageName != null) {map.put("ut-package-name",this.packageName);}

        return map;
    }

    /**
     * Same layout as the other models, with Type "test". parent-id 12 is sent as "12" and a null
     * field as "null". The map always has thirteen entries, so the trailing comma removed below
     * exists.
     */
    public String getBodyPayload(){
        HashMap<String, Object> map = this.getEntityContext();

        StringBuilder sb = new StringBuilder();
        sb.append("{ \"Fields\": [");
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String, Object> pair = it.next();
            String jsonField = String.format("{ \"Name\": \"%s\", \"values\": [ { \"value\": \"%s\" } ] } ,", pair.getKey(), EntityInterface.escapeJson(pair.getValue()));
            sb.append(jsonField);
        }
        // Each element ends with its own appended comma, so lastIndexOf picks the trailing one
        // even when an escaped value contains commas.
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
    public String getPriority() {
        return priority;
    }
    public void setPriority(String priority) {
        this.priority = priority;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getTeamName() {
        return teamName;
    }
    public void setTeamName(String teamName) {
        this.teamName = teamName;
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
    public String getOwner() {
        return owner;
    }
    public void setOwner(String owner) {
        this.owner = owner;
    }
    public String getTestingTool() {
        return testingTool;
    }
    public void setTestingTool(String testingTool) {
        this.testingTool = testingTool;
    }
    public String getFramework() {
        return framework;
    }
    public void setFramework(String framework) {
        this.framework = framework;
    }
    public String getMethod() {
        return method;
    }
    public void setMethod(String method) {
        this.method = method;
    }
    public String getClassname() {
        return classname;
    }
    public void setClassname(String classname) {
        this.classname = classname;
    }
    public String getPackageName() {
        return packageName;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
