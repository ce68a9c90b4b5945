/*
 * Describes a test run and produces either a lookup query or a JSON body typed "run" from its
 * fields. getQueryString picks among an id filter, a test-plus-cycle filter and a combined filter
 * by the sign of three ids. getBodyPayload serializes whatever getEntityContext selects. The
 * constructors set Integer.MIN_VALUE on the ids that should read as unset, and the negative checks
 * in the query depend on that.
 */
package com.melvivik.qa.alm.datastructures;

import java.util.HashMap;
import java.util.Map;

public class Run implements EntityInterface {
    private int cycle_id;
    private int test_id;
    private int duration;
    private int id;
    private int testcycl_id;
    private String name;
    private String owner;
    private String status;
    private String subtype_id;
    private String execution_date;
    private String execution_time;
    private String state;
    private String test_name;
    private String test_config_id;

    /**
     * Used for a lookup by test and cycle: id is set negative so the second query branch can
     * match.
     */
    public Run(int test_id, int cycle_id) {
        this.setTest_id(test_id);
        this.setCycle_id(cycle_id);
        this.setId(Integer.MIN_VALUE);
    }

    /**
     * Used for a lookup by id: the test and cycle ids both go negative, as the first query branch
     * requires.
     */
    public Run(int id) {
        this.setTest_id(Integer.MIN_VALUE);
        this.setCycle_id(Integer.MIN_VALUE);
        this.setId(id);
    }

    public Run() {
        this.id = Integer.MIN_VALUE;
        this.cycle_id = Integer.MIN_VALUE;
        this.test_id = Integer.MIN_VALUE;

    }

    @Override
    public String getQueryString() {
        StringBuilder sb = new StringBuilder();
        // The id alone is used only when it is positive and both other ids are negative, so a zero
        // in any of them sends the call to the combined branch. Example: new Run(7) gives
        // query={id[7]}, and new Run(3, 4) gives query={test-id[3];cycle-id[4]}.
        if(id >0 && test_id<0 && cycle_id<0) {
            sb.append("query={id[" + id + "]}");
        } else if(test_id >0 && cycle_id >0 && id<0) {
            sb.append("query={test-id[" + test_id + "];cycle-id[" + cycle_id + "]}");
        } else {
            // Fallback that carries all three ids. For example, new Run(3, 4) followed by setId(9)
            // gives query={test-id[3];cycle-id[4];id[9]}.
            sb.append("query={test-id[" + test_id + "];cycle-id[" + cycle_id + "];id[" +id+"]}");
        }
        return sb.toString();
    }

    @Override
    public HashMap<String, Object> getEntityContext() {
        // Seven fields go in unconditionally, so a null name, owner, status or subtype reaches the
        // body as the text null, and an unset duration as 0. The id is never put.
        HashMap<String, Object> map = new HashMap<>();
        map.put("test-id", test_id);
        map.put("name", name);
        map.put("owner", owner);
        map.put("status", status);
        map.put("subtype-id", subtype_id);
        map.put("duration", duration);
        map.put("testcycl-id", testcycl_id);
        // cycle-id is omitted unless positive, so the Integer.MIN_VALUE marker set by the id-only
        // constructor is not sent.
        if(cycle_id>0) map.put("cycle-id", cycle_id);
        // Empty strings are skipped here as well as null. By contrast, state, test-name and
        // test-config-id below are skipped only when null.
        if(execution_date != null && !execution_date.isEmpty()) {
            map.put("execution-date", execution_date);
        }
        if(execution_time != null && !execution_time.isEmpty()) {
            map.put("execution-time", execution_time);
        }
        if(state != null) map.put("state", state);
        if(test_name != null) map.put("test-name", test_name);
        if(test_config_id != null) map.put("test-config-id", test_config_id);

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
        // Deletes the comma after the final entry. The always-present fields guarantee there is
        // one.
        sb.deleteCharAt(sb.lastIndexOf(","));
        sb.append(String.format("], \"Type\": \"%s\" }", "run"));

        return sb.toString();
    }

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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public String getTest_config_id() {
        return test_config_id;
    }

    public void setTest_config_id(String test_config_id) {
        this.test_config_id = test_config_id;
    }

    @Override
    public String toString() {
        return "Run{" +
                "cycle_id=" + cycle_id +
                ", test_id=" + test_id +
                ", duration=" + duration +
                ", id=" + id +
                ", testcycl_id=" + testcycl_id +
                ", name='" + name + '\'' +
                ", owner='" + owner + '\'' +
                ", status='" + status + '\'' +
                ", subtype_id='" + subtype_id + '\'' +
                ", execution_date='" + execution_date + '\'' +
                ", execution_time='" + execution_time + '\'' +
                ", state='" + state + '\'' +
                ", test_name='" + test_name + '\'' +
                ", test_config_id='" + test_config_id + '\'' +
                '}';
    }
}
