/*
 * Opens a MongoDB connection from a MongoContext's host and port, touches the configured database
 * and collection, then closes the client. The private helpers parse a JSON string into a DBObject.
 * When the string names an _id, they reduce the object to one holding only that _id, turning
 * 24-character ids into ObjectId.
 */
package com.melvivik.qa.common.ziggyfw.mongo.executors;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBObject;
import com.mongodb.Mongo;
import com.mongodb.MongoClient;
import com.mongodb.util.JSON;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.mongo.contexts.MongoContext;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

import java.util.ArrayList;
import java.util.List;

import org.bson.types.ObjectId;

public class MongoExecutor<T extends MongoContext> implements Executor<T> {

    protected List<Validator<T>> validators = new ArrayList<Validator<T>>();

    protected MongoExecutor() {
    };

    @Override
    public List<Validator<T>> getValidators() {
        return validators;
    }

    @Override
    public boolean canExecute(T context) {
        return true;
    }

    @Override
    public void execute(T context) throws Exception {

        // A new client is built on every call and closed in the finally block, even when a lookup
        // throws.
        Mongo mongoClient = new MongoClient(context.getHost(), context.getPort());
        try {
            DB database = mongoClient.getDB(context.getDatabase());

            database.getCollection(context.getCollection());
            // Waits until the driver has reached the server, so that closing does not cut the connection off.
            mongoClient.getAddress();
        } finally {
            mongoClient.close();
        }

    }

    private DBObject parseString(final String body) {
        if (body == null || "".equals(body))
            return null;
        DBObject obj = (DBObject) JSON.parse(body);
        // If body contains no _id, return obj as is; processDBObj expects an _id.
        if (!body.contains("\"_id\"")) {
            return obj;
        }
        else if (obj instanceof BasicDBObject)
            return processDBObj((BasicDBObject) obj);
        else if (obj instanceof BasicDBList) {
            BasicDBList list = new BasicDBList();
            // Only object elements are kept; other list entries are dropped.
            for (Object o : ((BasicDBList) obj).toArray()) {
                if (o instanceof BasicDBObject)
                    list.add(processDBObj((BasicDBObject) o));
            }

            return list;
        }

        return null;
    }

    private BasicDBObject processDBObj(BasicDBObject obj) {
        // If the id's text contains oid, that text is parsed again as JSON and its oid field
        // becomes the id.
        Object id = obj.get("_id");
        // check if the id is in oid format
        if (id.toString().contains("oid")) {
            // parse the id as String to object
            DBObject o = (DBObject) JSON.parse(id.toString());
            // extracts the value for oid
            id = o.get("oid");
        }

        // A 24-character id is turned into an ObjectId; an id of any other length is kept as is.
        if (id.toString().length() == 24) {
            return new BasicDBObject("_id", new ObjectId(id.toString()));
        }
        else {
            return new BasicDBObject("_id", id);
        }
    }

}
