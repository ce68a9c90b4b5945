/*
 * Holds a test instance's test and cycle ids, its own id and execution details, and renders them
 * as a lookup query or as a JSON body typed "test-instance". getQueryString queries by id when it
 * is positive and otherwise by the test and cycle ids. getBodyPayload serializes the map from
 * getEntityContext.
 */
package com.melvivik.qa.alm.datastructures;

import java.util.HashMap;
import java.util.Map;

public class TestInstance implements EntityInterface {
    private int test_id;
    private int cycle_id;
    private int id;
    private String exec_time;
    private String exec_date;
    private String subtype_id;
    private String owner;
    private String actual_tester;
    private String name;
    private String status;

    /**
     * Used for a lookup by test and cycle: id gets the Integer.MIN_VALUE marker so the id branch
     * is skipped.
     */
    public TestInstance(int test_id, int cycle_id) {
        this.setTest_id(test_id);
        this.setCycle_id(cycle_id);
        this.setId(Integer.MIN_VALUE);
    }

    /**
     * Used for a lookup by id: the test and cycle ids get the unset marker, though getQueryString
     * needs only a positive id here.
     */
    public TestInstance(int id) {
        this.setTest_id(Integer.MIN_VALUE);
        this.setCycle_id(Integer.MIN_VALUE);
        this.setId(id);
    }

    /**
     * Leaves every int at 0, so getQueryString yields query={test-id[0];cycle-id[0]} until setters
     * run.
     */
    public TestInstance() {
    }

    @Override
    public String getQueryString() {
        StringBuilder sb = new StringBuilder();
        // Any id that is not above zero falls to the test/cycle filter, whatever those ids hold.
        // For example, new TestInstance(5, 8) gives query={test-id[5];cycle-id[8]}, and new
        // TestInstance(11) gives query={id[11]}.
        if(this.getId()>0) {
            sb.append("query={id[" + this.getId() + "]}");
        } else {
            sb.append("query={test-id[" + this.getTest_id() + "];cycle-id["+this.getCycle_id()+"]}");
        }

        return sb.toString();
    }

    @Override
    public HashMap<String, Object> getEntityContext() {
        // test-id, subtype-id, cycle-id and actual-tester are always put, so a null subtype or
        // tester reaches the body as the text null. Owner, name and id are never put.
        HashMap<String, Object> map = new HashMap<>();
        map.put("test-id", test_id);
        map.put("subtype-id", subtype_id);
        map.put("cycle-id", cycle_id);
        map.put("actual-tester", actual_tester);
        // status is skipped only when null, while the exec date and time below are also skipped
        // when empty.
        if(status != null) {map.put("status", status);}
        if(exec_date != null && !exec_date.isEmpty()) {
            map.put("exec-date", exec_date);
        }
        if(exec_time != null && !exec_time.isEmpty()) {
            map.put("exec-time", exec_time);
        }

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
        // Removes the trailing comma of the last entry. The four fixed entries ensure one exists.
        sb.deleteCharAt(sb.lastIndexOf(","));
        sb.append(String.format("], \"Type\": \"%s\" }", "test-instance"));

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

    @Override
    public String toString() {
        // Prints all fields, including owner and name, which the body does not carry.
        return "TestInstance{" +
                "test_id=" + test_id +
                ", cycle_id=" + cycle_id +
                ", id=" + id +
                ", exec_time='" + exec_time + '\'' +
                ", exec_date='" + exec_date + '\'' +
                ", subtype_id='" + subtype_id + '\'' +
                ", owner='" + owner + '\'' +
                ", actual_tester='" + actual_tester + '\'' +
                ", name='" + name + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
