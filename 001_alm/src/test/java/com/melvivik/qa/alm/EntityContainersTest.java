/*
 * Runs one defect through create, query, update and delete with the four entity containers,
 * parsing each JSON reply with json-simple. The id taken from the create reply drives every later
 * step, so the steps must run in this order.
 */
package com.melvivik.qa.alm;

import com.melvivik.qa.alm.utils.AuthContainer;
import com.melvivik.qa.alm.utils.CreateEntityContainer;
import com.melvivik.qa.alm.utils.DeleteEntityContainer;
import com.melvivik.qa.alm.utils.ReadEntityContainer;
import com.melvivik.qa.alm.utils.UpdateEntityContainer;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.testng.Assert;
import org.testng.annotations.Test;

public class EntityContainersTest extends AlmStandInBase {

    /**
     * Payload in the same layout Test.getBodyPayload builds, with the status left as %s. This lets
     * one template serve the create with New and the update with Fixed.
     */
    private static final String DEFECT = "{ \"Fields\": [{ \"Name\": \"name\", \"values\": [ { \"value\": \"Crash on login\" } ] } ,"
            + "{ \"Name\": \"status\", \"values\": [ { \"value\": \"%s\" } ] } ], \"Type\": \"defect\" }";

    @Test
    public void defectIsCreatedReadUpdatedAndDeleted() throws Exception {
        JSONParser parser = new JSONParser();
        JSONObject created = (JSONObject) parser.parse(
                new CreateEntityContainer(false).createEntity(String.format(DEFECT, "New"), "defect").getBody());
        int id = Integer.parseInt(field(created, "id"));
        String query = "query={name['Crash on login'];status['New']}";

        JSONObject found = (JSONObject) parser.parse(new ReadEntityContainer(false).readEntity(query, "defect").getBody());
        // json-simple parses whole numbers as Long, so the expected value must be 1L; an Integer 1
        // would not be equal.
        Assert.assertEquals(found.get("TotalResults"), 1L);
        Assert.assertEquals(field((JSONObject) ((JSONArray) found.get("entities")).get(0), "id"), String.valueOf(id));

        JSONObject updated = (JSONObject) parser.parse(
                new UpdateEntityContainer(false).updateEntity(String.format(DEFECT, "Fixed"), id, "defect").getBody());
        Assert.assertEquals(field(updated, "status"), "Fixed");

        // The delete takes a full entity URL, built as the collection URL plus "/" and the id,
        // unlike the other containers, which take payloads or queries.
        String url = AuthContainer.getInstance().getCon().buildEntityCollectionUrl("defect") + "/" + id;
        new DeleteEntityContainer(false).deleteEntity(url, "defect");
        JSONObject gone = (JSONObject) parser.parse(
                new ReadEntityContainer(false).readEntity("query={id[" + id + "]}", "defect").getBody());
        // After the delete, the id query finds nothing, and the test then expects updating that id
        // to throw ValidationException.
        Assert.assertEquals(gone.get("TotalResults"), 0L);
        Assert.assertThrows(ValidationException.class,
                () -> new UpdateEntityContainer(false).updateEntity(String.format(DEFECT, "Fixed"), id, "defect"));
    }

    /**
     * Returns values[0].value of the first field whose Name matches, or null when none matches. A
     * matched field with an empty values array throws IndexOutOfBoundsException.
     */
    private static String field(JSONObject entity, String name) {
        for (Object field : (JSONArray) entity.get("Fields")) {
            if (name.equals(((JSONObject) field).get("Name"))) {
                return (String) ((JSONObject) ((JSONArray) ((JSONObject) field).get("values")).get(0)).get("value");
            }
        }
        return null;
    }
}
