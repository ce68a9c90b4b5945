/*
 * Holds the fields of one ALM run and turns them into two request pieces: a query string that
 * finds the run, and a JSON body with Type run. The constructors choose which lookup
 * getQueryString builds, by test and cycle ids, by id alone, or by all three, through the sign of
 * each key. getBodyPayload reads the map from getRunContext, so an entry added there reaches the
 * body with no other change. All state is plain mutable fields set through the setters before
 * either method is called.
 */
package com.melvivik.qa.alm.datastructures;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Data model for the runs defined and used in ALM
 */
public class RunDataModel {

    /**
     * Integer.MIN_VALUE in id, test_id or cycle_id marks that key as unset, which steers
     * getQueryString; the no-arg constructor leaves all five ints at 0.
     */
    private int cycle_id, test_id, duration, id, testcycl_id;
    private String name, owner, status, subtype_id, execution_date, execution_time;


    /**
     * Sets id to Integer.MIN_VALUE so getQueryString takes its first branch, e.g. (7, 3) gives
     * query={test-id[7];cycle-id[3]}.
     */
    public RunDataModel(int test_id, int cycle_id) {
        setTest_id(test_id);
        setCycle_id(cycle_id);
        setId(Integer.MIN_VALUE);
    }

    /**
     * Both other keys become negative, so a non-negative id is queried alone, e.g. 42 gives
     * query={id[42]}.
     */
    public RunDataModel(int id) {
        setTest_id(Integer.MIN_VALUE);
        setCycle_id(Integer.MIN_VALUE);
        setId(id);
    }

    /**
     * Every int stays 0, so getQueryString falls to its last branch and yields
     * query={test-id[0];cycle-id[0];id[0]} until setters change them.
     */
    public RunDataModel() {

    }

    /**
     * A negative id wins first and yields a test-and-cycle query. Id alone is used only when id is
     * non-negative and both other keys are negative. A non-negative id with at least one
     * non-negative key sends all three.
     */
    public String getQueryString(){
        StringBuilder sb = new StringBuilder();

        if(this.id < 0){
            sb.append("query={test-id["+this.test_id+"];cycle-id["+this.cycle_id+"]}");
        }
        else if(this.test_id < 0 && this.cycle_id < 0){
            sb.append("query={id["+this.id + "]}");
        }
        else{
            sb.append("query={test-id["+this.test_id+"];cycle-id["+this.cycle_id+"];id["+this.id + "]}");
        }


        return sb.toString();
    }

    /**
     * Id is never put here. The five ints are always put, unset ones as their raw value, e.g.
     * Integer.MIN_VALUE after the id constructor. Null strings are put as null. Execution date and
     * time are left out when null or empty.
     */
    public HashMap<String, Object> getRunContext() {
        HashMap<String, Object> map = new HashMap<>();

        map.put("cycle-id", this.cycle_id);
        map.put("test-id", this.test_id);
        map.put("name", this.name);
        map.put("owner", this.owner);
        map.put("status", this.status);
        map.put("subtype-id", this.subtype_id);
        map.put("duration", this.duration);
        map.put("testcycl-id", this.testcycl_id);
        if(this.execution_date != null && !this.execution_date.isEmpty()) {
            map.put("execution-date", this.execution_date);
        }
        if(this.execution_time != null && !this.execution_time.isEmpty()) {
            map.put("execution-time", this.execution_time);
        }

        return map;
    }

    /**
     * Each context entry becomes a Fields element, its value passed through
     * EntityInterface.escapeJson and written between quotes. The elements follow HashMap iteration
     * order, not the order of the puts.
     */
    public String getBodyPayload(){
        HashMap<String, Object> map = this.getRunContext();

        StringBuilder sb = new StringBuilder();
        sb.append("{ \"Fields\": [");
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String, Object> pair = it.next();
            String jsonField = String.format("{ \"Name\": \"%s\", \"values\": [ { \"value\": \"%s\" } ] } ,", pair.getKey(), EntityInterface.escapeJson(pair.getValue()));
            sb.append(jsonField);
        }
        // Each element ends with the comma appended after its value, so the last comma in the
        // builder is always the trailing one, even when a value contains commas. The map has at
        // least eight entries, so the index is never -1.
        sb.deleteCharAt(sb.lastIndexOf(","));
        sb.append(String.format("], \"Type\": \"%s\" }","run"));

        return sb.toString();
    }

	/*******************************************************************************
     * Getters & Setters
     *******************************************************************************/
    public int getCycle_id() {
        return cycle_id;
    }
    public void setCycle_id(int cycle_id) {
        this.cycle_id = cycle_id;
    }
    public int getTest_id() {
        return test_id;
    }
    public void setTest_id(int test_id) {
        this.test_id = test_id;
    }
    public int getDuration() {
        return duration;
    }
    public void setDuration(int duration) {
        this.duration = duration;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getTestcycl_id() {
        return testcycl_id;
    }
    public void setTestcycl_id(int testcycl_id) {
        this.testcycl_id = testcycl_id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getOwner() {
        return owner;
    }
    public void setOwner(String owner) {
        this.owner = owner;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getSubtype_id() {
        return subtype_id;
    }
    public void setSubtype_id(String subtype_id) {
        this.subtype_id = subtype_id;
    }
    public String getExecution_date() {
        return execution_date;
    }
    public void setExecution_date(String execution_date) {
        this.execution_date = execution_date;
    }
    public String getExecution_time() {
        return execution_time;
    }
    public void setExecution_time(String execution_time) {
        this.execution_time = execution_time;
    }
}
