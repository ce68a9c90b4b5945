/*
 * Holds one ALM test instance, keyed by test id and cycle id or by its own id. It builds the query
 * that finds the instance and the JSON body with Type test-instance. The constructor used decides
 * which key getQueryString sends. getBodyPayload serialises getTestInstanceContext, which always
 * carries the two ids, subtype, actual tester and status. Execution date and time are added only
 * when they are set.
 */
package com.melvivik.qa.alm.datastructures;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Data model for Test Instances used in ALM
 */
public class TestInstanceDataModel {

    /**
     * Integer.MIN_VALUE marks an unset key. The no-arg constructor leaves all three at 0.
     */
    private int test_id, cycle_id, id;
    private String exec_time, exec_date, subtype_id, owner, actual_tester, name, status;

    public TestInstanceDataModel(int test_id, int cycle_id) {
        setTest_id(test_id);
        setCycle_id(cycle_id);
        setId(Integer.MIN_VALUE);
    }

    /**
     * Both link ids become Integer.MIN_VALUE. A positive id keeps them out of the query, but they
     * still enter the body map with that value.
     */
    public TestInstanceDataModel(int id) {
        setTest_id(Integer.MIN_VALUE);
        setCycle_id(Integer.MIN_VALUE);
        setId(id);
    }

    /**
     * With id 0, getQueryString queries test-id[0];cycle-id[0] until the setters change them.
     */
    public TestInstanceDataModel() {

    }

    /**
     * Only a strictly positive id selects the id lookup. Zero and negative ids use test and cycle,
     * so new TestInstanceDataModel(0) yields query={test-id[-2147483648];cycle-id[-2147483648]}.
     */
    public String getQueryString(){
        StringBuilder sb = new StringBuilder();

        if(this.getId() > 0)
            sb.append("query={id[" + this.getId() + "]}");
        else{
            sb.append("query={test-id[" + this.getTest_id() + "];cycle-id[" + this.getCycle_id() + "]}");
        }

        return sb.toString();
    }

    /**
     * Five entries are always put, even when null or Integer.MIN_VALUE. exec-date and exec-time
     * are added only when non-null and non-empty, so the map holds five to seven entries.
     */
    public HashMap<String, Object> getTestInstanceContext() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("test-id", this.test_id);
        map.put("subtype-id", this.subtype_id);
        map.put("cycle-id", this.cycle_id);
        map.put("actual-tester", this.actual_tester);
        map.put("status", this.status);
        if(this.exec_date != null && !this.exec_date.isEmpty())
            map.put("exec-date", this.exec_date);

        if(this.exec_time != null && !this.exec_time.isEmpty())
            map.put("exec-time", this.exec_time);

        return map;
    }

    /**
     * Each entry becomes a Fields element with its value escaped and quoted, in HashMap iteration
     * order.
     */
    public String getBodyPayload(){
        HashMap<String, Object> map = this.getTestInstanceContext();

        StringBuilder sb = new StringBuilder();
        sb.append("{ \"Fields\": [");
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String, Object> pair = it.next();
            String jsonField = String.format("{ \"Name\": \"%s\", \"values\": [ { \"value\": \"%s\" } ] } ,", pair.getKey(), EntityInterface.escapeJson(pair.getValue()));
            sb.append(jsonField);
        }
        // Removes the comma appended after the last element. With at least five entries, that
        // comma always exists.
        sb.deleteCharAt(sb.lastIndexOf(","));
        sb.append(String.format("], \"Type\": \"%s\" }","test-instance"));

        return sb.toString();
    }

    public int getTest_id() {
        return test_id;
    }
    public void setTest_id(int test_id) {
        this.test_id = test_id;
    }
    public int getCycle_id() {
        return cycle_id;
    }
    public void setCycle_id(int cycle_id) {
        this.cycle_id = cycle_id;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getExec_time() {
        return exec_time;
    }
    public void setExec_time(String exec_time) {
        this.exec_time = exec_time;
    }
    public String getExec_date() {
        return exec_date;
    }
    public void setExec_date(String exec_date) {
        this.exec_date = exec_date;
    }
    public String getSubtype_id() {
        return subtype_id;
    }
    public void setSubtype_id(String subtype_id) {
        this.subtype_id = subtype_id;
    }
    public String getOwner() {
        return owner;
    }
    public void setOwner(String owner) {
        this.owner = owner;
    }
    public String getActual_tester() {
        return actual_tester;
    }
    public void setActual_tester(String actual_tester) {
        this.actual_tester = actual_tester;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

}
