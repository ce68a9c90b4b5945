/*
 * Turns an HttpContext into an Apache HttpClient request, sends it through the injected
 * HttpClient, and writes the status, headers and raw body back into the same context. execute
 * first builds the request and its body, then the headers, the URI, and the timeout and proxy
 * config. It logs the request, sends it, and hands the response to setHttpResponse. A file upload
 * also rewrites the context's Content-Type with the multipart boundary before headers are
 * attached, so the boundary reaches the Content-Type header. setHttpClient must have run before
 * execute. canExecute only checks that a scheme and host are present.
 */
package com.melvivik.qa.common.ziggyfw.http.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;
import com.melvivik.qa.common.ziggyfw.http.entities.HttpDelete;
import com.melvivik.qa.common.ziggyfw.logging.Markers;
import com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils.CommonToStringBuilder;
import com.melvivik.qa.common.ziggyfw.utilities.UrlUtil;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpTrace;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * {@link Executor} for HTTP contexts.
 *
 * @param <T> {@link HttpContext} or any subclass of {@link HttpContext}
 */
public class HttpExecutor<T extends HttpContext> implements Executor<T> {

    private Logger logger = LoggerFactory.getLogger(HttpExecutor.class);

    /**
     * Starts empty and only grows through setValidators; getValidators hands out this same list,
     * not a copy.
     */
    private List<Validator<T>> validators = new ArrayList<Validator<T>>();
    /**
     * Set only by setter injection; execute dereferences it, so it must be injected before any
     * request is sent.
     */
    private HttpClient httpClient;

    @Inject
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public List<Validator<T>> getValidators() {
        return validators;
    }

    /**
     * Appends rather than replaces, so calling this twice with the same list adds each validator
     * twice; a null list leaves the current validators unchanged. The cast to Validator<T> is
     * unchecked and relies on T extending HttpContext.
     */
    @SuppressWarnings("unchecked")
    @Inject
    public void setValidators(List<Validator<HttpContext>> validators) {
        if (validators == null) {
            return;
        }
        for (Validator<HttpContext> validator : validators) {
            this.validators.add((Validator<T>) validator);
        }
    }

    /**
     * Only scheme and host are checked; method, path and port are not, so an unsupported or null
     * method still fails later inside execute.
     */
    @Override
    public boolean canExecute(T context) {
        if (StringUtils.isBlank(context.getRequestScheme())) {
            logger.warn("Cannot execute: context.getRequestScheme is blank or empty");
            return false;
        }
        if (StringUtils.isBlank(context.getRequestHost())) {
            logger.warn("Cannot execute: context.getRequestHost is blank or empty");
            return false;
        }
        return true;
    }

    /**
     * Precondition: getRequestMethod must be non-null, since equalsIgnoreCase is called on it
     * directly. Matching is case-insensitive, so "post" and "POST" both build an HttpPost.
     */
    @Override
    public void execute(T context) throws Exception {

        logger.info(Markers.VERBOSE, "HttpExecutor.execute(): Starting ...");

        HttpRequestBase request;
        String requestMethod = context.getRequestMethod();

        if (requestMethod.equalsIgnoreCase("GET")) {
            logger.debug("Creating an HTTP GET Method.");
            request = new HttpGet();
        } else if (requestMethod.equalsIgnoreCase("HEAD")) {
            logger.debug("Creating an HTTP HEAD Method.");
            request = new HttpHead();
        } else if (requestMethod.equalsIgnoreCase("OPTIONS")) {
            logger.debug("Creating an HTTP OPTIONS Method.");
            request = new HttpOptions();
        } else if (requestMethod.equalsIgnoreCase("TRACE")) {
            logger.debug("Creating an HTTP TRACE Method.");
            request = new HttpTrace();
        } else if (requestMethod.equalsIgnoreCase("PUT")) {
            logger.debug("Creating an HTTP PUT Method.");
            request = new HttpPut();
            // A prebuilt entity from the context takes priority; the string body and upload file
            // are ignored when one is present.
            HttpEntity requestEntity = context.getRequestHttpEntity();
            String requestBody = context.getRequestBody();
            if (requestEntity != null) {
                ((HttpPut) request).setEntity(requestEntity);
            } else {
                // A null, empty or whitespace-only body sends no string entity.
                if (StringUtils.isNotBlank(requestBody)) {
                    Charset charset = context.getRequestBodyCharset();
                    // With a charset the body is encoded to raw bytes, and ByteArrayEntity sets no
                    // content type; without one, StringEntity encodes with its library default.
                    // Either way the Content-Type header comes from the context further down.
                    if (charset != null) {
                        byte[] bodyAsBytes = requestBody.getBytes(charset);
                        ByteArrayEntity entity = new ByteArrayEntity(bodyAsBytes);
                        ((HttpPut) request).setEntity(entity);
                    } else {
                        StringEntity entity = new StringEntity(requestBody);
                        ((HttpPut) request).setEntity(entity);
                    }
                }
                File uploadFile = context.getUploadFile();
                // The multipart entity replaces any string entity set just above, so when a body
                // and a file are both given, only the file is sent.
                if (uploadFile != null) {
                    HttpEntity entity = getMultipartFileUploadEntity(uploadFile, context.getFileUploadParameterKey());
                    ((HttpPut) request).setEntity(entity);
                    // This must run before the header step below, because it rewrites
                    // context.getRequestContentType, which that step uses when no Content-Type
                    // header was supplied.
                    addFileBoundryToContentType(entity, context);
                }
            }
        } else if (requestMethod.equalsIgnoreCase("POST")) {
            logger.debug("Creating an HTTP POST Method.");
            request = new HttpPost();
            HttpEntity requestEntity = context.getRequestHttpEntity();
            String requestBody = context.getRequestBody();
            if (requestEntity != null) {
                ((HttpPost) request).setEntity(requestEntity);
            } else {
                if (StringUtils.isNotBlank(requestBody)) {
                    Charset charset = context.getRequestBodyCharset();
                    if (charset != null) {
                        byte[] bodyAsBytes = requestBody.getBytes(charset);
                        ByteArrayEntity entity = new ByteArrayEntity(bodyAsBytes);
                        ((HttpPost) request).setEntity(entity);
                    } else {
                        StringEntity entity = new StringEntity(requestBody);
                        ((HttpPost) request).setEntity(entity);
                    }
                }
                File uploadFile = context.getUploadFile();
                if (uploadFile != null) {
                    HttpEntity entity = getMultipartFileUploadEntity(uploadFile, context.getFileUploadParameterKey());
                    ((HttpPost) request).setEntity(entity);
                    addFileBoundryToContentType(entity, context);
                }
            }
        } else if (requestMethod.equalsIgnoreCase("DELETE")) {
            logger.debug("Creating an HTTP DELETE Method.");
            // Unlike PUT and POST, DELETE has no file upload branch; only a prebuilt entity or a
            // string body can be attached.
            request = new HttpDelete();
            HttpEntity requestEntity = context.getRequestHttpEntity();
            String requestBody = context.getRequestBody();
            if (requestEntity != null) {
                ((HttpDelete) request).setEntity(requestEntity);
            } else if (StringUtils.isNotBlank(requestBody)) {
                Charset charset = context.getRequestBodyCharset();
                if (charset != null) {
                    byte[] bodyAsBytes = requestBody.getBytes(charset);
                    ByteArrayEntity entity = new ByteArrayEntity(bodyAsBytes);
                    ((HttpDelete) request).setEntity(entity);
                } else {
                    StringEntity entity = new StringEntity(requestBody);
                    ((HttpDelete) request).setEntity(entity);
                }
            }
        } else {
            // Any method outside GET, HEAD, OPTIONS, TRACE, PUT, POST and DELETE stops here,
            // before any network call.
            throw new Exception("Unsupported HTTP request method.");
        }

        // attach headers

        boolean contentTypeSpecified = false;
        // Headers are added in the context's order. Adding does not replace existing ones, so a
        // name that occurs twice in the list is sent twice.
        for (Header header : context.getRequestHeaders()) {
            request.addHeader(header);
            // The name comparison is case-sensitive, so only a header named exactly like
            // HTTP.CONTENT_TYPE marks the content type as supplied.
            if (header.getName().equals(HTTP.CONTENT_TYPE)) {
                contentTypeSpecified = true;
                // A mismatch is only logged; the header from the list is still sent, and the
                // context's content type is not added as a second Content-Type.
                if (!header.getValue().equals(context.getRequestContentType())) {
                    logger.error("Content-Type in context.getRequestHeaders() doesn't match context.getRequestContentType().");
                    logger.error(String.format("context.getRequestContentType() = '%s'", context.getRequestContentType()));
                    logger.error(String.format("context.getRequestHeaders() content type = '%s'", header.getValue()));
                }
            }
        }

        Header tfh = context.getTestFlagHeader();
        if (tfh != null) {
            // A "Ziggy-Test" header with a blank value is treated as a placeholder and filled from
            // the expected response code. For example, an expected code of 404 gives "Expecting
            // Response Code 404". With no expected code, the header is not added at all and the
            // trace line logs a null value.
            if ("Ziggy-Test".equals(tfh.getName()) && StringUtils.isBlank(tfh.getValue())) {
                String value = null;
                if (context.getExpectedHttpResponseCode() != null) {
                    value = String.format("Expecting Response Code %d", context.getExpectedHttpResponseCode());
                    request.addHeader(new BasicHeader(tfh.getName(), value));
                }
                logger.trace(String.format("Adding the test flag header: '%s': '%s'", tfh.getName(), value));
            } else {
                // Any other test flag header, or a "Ziggy-Test" header that already has a value,
                // is sent unchanged.
                request.addHeader(tfh);
                logger.trace(String.format("Adding the test flag header: '%s': '%s'", tfh.getName(), tfh.getValue()));
            }
        }

        // attach Content-Type
        if (!contentTypeSpecified && StringUtils.isNotBlank(context.getRequestContentType())) {
            // Used only when no Content-Type came from the header list. For uploads this value
            // already carries the boundary set by addFileBoundryToContentType.
            request.addHeader(HTTP.CONTENT_TYPE, context.getRequestContentType());
        }

        // build the uri
        String queryString = StringUtils.join(context.getRequestQuery(), "&");
        // A blank joined query is passed to UrlUtil.createUriFrom as null rather than as an empty
        // string.
        if (StringUtils.isBlank(queryString)) {
            queryString = null;
        }
        // make sure the path starts with a slash
        if (context.getRequestPath() != null && !context.getRequestPath().startsWith("/")) {
            // The corrected path is written back into the context, so it stays changed after this
            // call; a null path is left as null.
            context.setRequestPath("/" + context.getRequestPath());
        }
        URI uri = UrlUtil.createUriFrom(
            context.getRequestScheme(),
            context.getRequestUserInfo(),
            context.getRequestHost(),
            context.getRequestPort(),
            context.getRequestPath(),
            queryString,
            context.getRequestFragment());
        request.setURI(uri);

        // request config: request timeout, connection timeout and socket timeout
        RequestConfig.Builder requestConfigBuilder = RequestConfig.custom()
            .setConnectTimeout(context.getTimeoutMilliseconds())
            .setConnectionRequestTimeout(context.getTimeoutMilliseconds())
            .setSocketTimeout(context.getTimeoutMilliseconds());
        // The single getTimeoutMilliseconds value is used for the connect, connection-request and
        // socket timeouts alike.
        if (context.getProxy() != null) {
            logger.info(Markers.VERBOSE, String.format("Adding a proxy to the http client. %s", CommonToStringBuilder.toString(context.getProxy(), ToStringStyle.MULTI_LINE_STYLE)));
            requestConfigBuilder.setProxy(context.getProxy());
        }
        request.setConfig(requestConfigBuilder.build());


        // execute the request
        logRequest(request, context);
        // The request is logged before it is sent, because logging may read entity content and
        // then the entity must still be readable for sending.
        HttpResponse response;
        try {
            response = httpClient.execute(request);
            logger.debug("HTTP Response Received ...");
        } catch (Exception e) {
            // The exception is logged and rethrown, so on failure nothing is saved to the context
            // and its earlier response fields stay as they were.
            logger.error("Request Failed: " + e.getMessage());
            if (logger.isDebugEnabled()) logger.debug(e.getMessage(), e);
            throw e;
        }
        logger.trace("Saving the HTTP Response to the context.");
        setHttpResponse(context, response);
        logger.info(Markers.VERBOSE, "HttpExecutor.execute(): Finished!");
    }

    /**
     * The part is named "file" when key is null; an empty key is used as given.
     */
    public HttpEntity getMultipartFileUploadEntity(File file, String key) {
        logger.debug("Adding an upload file to HTTP POST method.");
        FileBody body = new FileBody(file);
        String partKey = (key != null ? key : "file");
        return MultipartEntityBuilder.create().addPart(partKey, body).build();
    }

    /**
     * Merges the boundary chosen by MultipartEntityBuilder into the context's content type, so the
     * server can split the parts. For example, a context type "multipart/form-data" and an entity
     * type "multipart/form-data; boundary=XYZ" give "multipart/form-data; boundary=XYZ". If the
     * entity type has no "boundary", the context value is written back unchanged.
     */
    public void addFileBoundryToContentType(HttpEntity entity, HttpContext context) {
        String contentType = context.getRequestContentType();
        String entityContentTypeValue = entity.getContentType().getValue();

        String finalContentType = contentType;
        if (entityContentTypeValue.contains("boundary")) {
            // With no content type in the context, the entity's full Content-Type value is taken
            // as is.
            if (StringUtils.isBlank(contentType)) {
                finalContentType = entityContentTypeValue;
            } else {
                String boundaryValue = getBoundaryValueFromContentType(entityContentTypeValue);
                if (contentType.contains("boundary=")) {
                    // An existing boundary in the context type is swapped for the entity's,
                    // because a mismatched boundary would not match the body that is actually
                    // sent.
                    finalContentType = contentType.replace("boundary=" + getBoundaryValueFromContentType(contentType), "boundary=" + boundaryValue);
                } else if (contentType.endsWith(";")) {
                    // A trailing ";" only gets a space, so the result is "type; boundary=X" rather
                    // than "type;; boundary=X".
                    finalContentType = contentType + " boundary=" + boundaryValue;
                } else {
                    finalContentType = contentType + "; boundary=" + boundaryValue;
                }
            }
        }
        context.setRequestContentType(finalContentType);
    }

    /**
     * Precondition: the value contains "boundary"; the +1 skips the "=" after it. For example,
     * "multipart/form-data; boundary=abc; charset=UTF-8" gives "abc". With no later ";", the value
     * runs to the end of the string.
     */
    private String getBoundaryValueFromContentType(String contentTypeValue) {
        int start = contentTypeValue.indexOf("boundary") + "boundary".length() + 1;
        int delimiter = contentTypeValue.indexOf(";", start);
        int end = (delimiter > 0 ? delimiter : contentTypeValue.length());
        return contentTypeValue.substring(start, end);
    }

    /**
     * The raw bytes are what the context stores; the decoded string built here is only used for
     * the log.
     */
    private void setHttpResponse(T context, HttpResponse response) {
        int returnedHttpResponseCode = response.getStatusLine().getStatusCode();
        String returnedHttpResponseStatusText = response.getStatusLine().getReasonPhrase();
        List<Header> responseHeaders = Arrays.asList(response.getAllHeaders());
        HttpEntity entity = response.getEntity();

        byte[] responseBody = new byte[0];
        try {
            // If reading the body fails, the error is logged and the context receives an empty
            // byte array instead.
            responseBody = EntityUtils.toByteArray(entity);
        } catch (Exception e) {
            logger.error("The response body cannot be saved: " + e.getMessage());
        }

        // attempt to convert the response body to a string
        String responseBodyAsString = "(Body cannot be converted to a string)";
        boolean byHeader = false;
        try {
            // Only the first Content-Type header is used, with its name matched
            // case-insensitively.
            for (Header header : responseHeaders) {
                if (header.getName().toLowerCase().equals(HTTP.CONTENT_TYPE.toLowerCase())) {
                    String charset = context.findCharsetInHeaderValue(header.getValue());
                    // If the charset cannot be resolved, Charset.forName throws before byHeader is
                    // set, so the code falls back to the platform default decoding below.
                    responseBodyAsString = new String(responseBody, Charset.forName(charset));
                    byHeader = true;
                    break;
                }
            }
        } catch (Exception e) {
            logger.debug("Error occurred trying to convert the response body to a string. " + e.getMessage());
        }
        if (!byHeader) {
            try {
                responseBodyAsString = new String(responseBody);
            } catch (Exception e) {
                logger.debug("Error occurred trying to convert the response body to a string. With no charset specified. " + e.getMessage());
            }
        }

        logResponse(context.getExpectedHttpResponseCode(), returnedHttpResponseCode, returnedHttpResponseStatusText, responseHeaders, responseBodyAsString);

        logger.info(Markers.VERBOSE, "Saving the response to the context.");
        context.setReturnedHttpResponseCode(returnedHttpResponseCode);
        context.setReturnedHttpStatusText(returnedHttpResponseStatusText);
        context.setReturnedResponseHeaders(responseHeaders);
        // Status code, status text, headers and body are all overwritten together, after the
        // response has been logged.
        context.setReturnedResponseBody(responseBody);
    }

    /**
     * The whole block is skipped unless INFO logging is enabled, so nothing is formatted when it
     * would not be shown.
     */
    private void logResponse(Integer expectedResponseCode, int responseCode, String responseStatusText, List<Header> headers, String responseBody) {
        if (logger.isInfoEnabled()) {
            logger.info("----- HTTP RESPONSE -----");
            String ercString = (expectedResponseCode == null ? "null" : expectedResponseCode.toString());
            logger.info(String.format("Status Code: %d (Expected: %s)", responseCode, ercString));
            logger.info(String.format("Status Text: %s", responseStatusText));

            logger.info("Response Headers:");
            if (headers.size() == 0) {
                logger.info("(no headers in response)");
            }
            else {
                for (Header header : headers) {
                    logger.info(String.format("[Header] %s: %s", header.getName(), header.getValue()));
                }
            }

            String responseForLog = getStringBodyForLogging(responseBody);

            logger.info("Response Body: \n" + responseForLog);
            logger.info("----- * -----");
        }
    }

    /**
     * Body logging is wrapped in a catch, so a body that cannot be shown never stops the request
     * from being sent.
     */
    private void logRequest(HttpRequestBase method, HttpContext context) {
        if (logger.isInfoEnabled()) {
            logger.info("------ SENDING HTTP REQUEST -----");
            logger.info("Method: " + method.getMethod());
            logger.info("URI: " + method.getURI().toASCIIString());

            if (method.getAllHeaders().length == 0) {
                logger.info("(no headers in request)");
            } else {
                for (int i = 0; i < method.getAllHeaders().length; i++) {
                    Header header = method.getAllHeaders()[i];
                    logger.info(String.format("[Header] %s: %s", header.getName(), header.getValue()));
                }
            }

            try {
                String body = "<no body in entity>";
                String fileContents = null;
                // For a POST upload, only the part name, the file path and the file's first
                // characters are logged, not the multipart entity. For PUT uploads the multipart
                // entity goes through entityToStringForLogging instead.
                if (method.getMethod().equalsIgnoreCase("POST")) {
                    if (context.getUploadFile() != null) {
                        body = String.format("[ATTACHED FILE] <%s: %s>", context.getFileUploadParameterKey(), context.getUploadFile().getPath());
                        fileContents = readUploadFileForLogging(context);
                    } else {
                        body = entityToStringForLogging(((HttpPost) method).getEntity());
                    }
                } else if (method.getMethod().equalsIgnoreCase("PUT")) {
                    body = entityToStringForLogging(((HttpPut) method).getEntity());
                } else if (method.getMethod().equalsIgnoreCase("DELETE")) {
                    body = entityToStringForLogging(((HttpDelete) method).getEntity());
                }
                // The placeholder text for GET, HEAD, OPTIONS and TRACE also passes through
                // pretty-printing and truncation.
                body = getStringBodyForLogging(body);
                logger.info(String.format("[Body]\n%s", body));

                if (fileContents != null) {
                    String fileContentsForLog = getStringBodyForLogging(fileContents);
                    logger.info("[FILE CONTENTS]\n" + fileContentsForLog + "\n[END]");
                }
            } catch (Exception e) {
                logger.info("Exception: [Body could not be parsed as a string], " + e.getMessage());
            }
            logger.info("----- * ------");
        }
    }

    private String entityToStringForLogging(HttpEntity entity) throws IOException {
        // A non-repeatable entity is not read, because its content can only be streamed once and
        // would be gone before httpClient.execute sends it.
        if (entity != null && !entity.isRepeatable()) {
            return "<non-repeatable entity not logged>";
        }
        return EntityUtils.toString(entity);
    }

    /**
     * Reads with FileReader's default charset and makes one read call for at most 256 chars, which
     * may return fewer even for a longer file. An empty file gives "" because a -1 read is clamped
     * to 0.
     */
    private String readUploadFileForLogging(HttpContext context) {
        try {
            char[] chars = new char[256];
            try (BufferedReader br = new BufferedReader(new FileReader(context.getUploadFile()))) {
                int read = br.read(chars, 0, 256);
                return String.valueOf(chars, 0, Math.max(read, 0));
            }
        } catch (IOException e) {
            logger.trace(e.getMessage(), e);
            return "< file contents could not be read as text>";
        }
    }

    /**
     * Pretty-prints JSON when CommonToStringBuilder says so. Lines are cut when VERBOSE info
     * logging is off, or when the system property http.log.limitMessageLength is set.
     */
    private String getStringBodyForLogging(String original) {
        String responseForLog = (CommonToStringBuilder.usePrettyJSON() ? CommonToStringBuilder.getPrettyPrintJson(original) : original);

        String commandLineTruncateFlag = System.getProperty("http.log.limitMessageLength");
        if (StringUtils.isNotBlank(responseForLog) && (!logger.isInfoEnabled(Markers.VERBOSE) || StringUtils.isNotBlank(commandLineTruncateFlag))) {
            int maxLines = getMaxLinesPerLogMessage(commandLineTruncateFlag);
            int loc = 0;
            int count = 0;
            int index = 0;
            // Each pass looks for the next line separator after the previous one. The loop stops
            // at maxLines passes or when no separator is left, and index is the start of the last
            // search.
            while (loc != -1 && count < maxLines) {
                index = loc + 1;
                loc = responseForLog.indexOf(System.lineSeparator(), index);
                ++count;
            }
            // The text is cut just before index. For example, "a\nb\nc\n" with maxLines 2 ends the
            // loop with index 2 and keeps only "a", followed by the truncation marker.
            if (index > 0 && count >= maxLines) {
                responseForLog = responseForLog.substring(0, index - 1);
                responseForLog = responseForLog + "\n[...truncated message body]";
            }
        }

        return responseForLog;
    }

    /**
     * Defaults to 50 lines; a blank or non-numeric value keeps the default, while any parsed
     * number, including zero or a negative one, is returned as is.
     */
    public int getMaxLinesPerLogMessage(String commandLineTruncateFlag) {
        int maxLines = 50;
        if (StringUtils.isNotBlank(commandLineTruncateFlag)) {
            try {
                maxLines = Integer.parseInt(commandLineTruncateFlag);
            } catch (Exception ignore) {} // leave as default value
        }
        return maxLines;
    }


}
