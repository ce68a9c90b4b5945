/*
 * Builds one HTTP request through a chain of narrow step interfaces. Each step exposes only the
 * calls allowed next: request method, then domain and route or a full URL, then a token choice,
 * then any mix of headers, body, cookies and settings. A single ExpressionBuilder implements every
 * step and returns itself, so all choices accumulate in its fields. At execution, getContext
 * copies those fields into a SimpleRestRequestContext and hands it to the
 * SimpleRestRequestExecutionDriver singleton. Status, response text or a JSON-mapped object is
 * then read back from that same context.
 */
package com.melvivik.qa.apex.builders;

import com.melvivik.qa.apex.dataobjects.EnvironmentType;
import com.melvivik.qa.apex.dataobjects.IAccessToken;
import com.melvivik.qa.apex.ziggyfw.context.SimpleRestRequestContext;
import com.melvivik.qa.apex.ziggyfw.drivers.SimpleRestRequestExecutionDriver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleRestRequestBuilder {
	
	private static final Logger logger = LoggerFactory.getLogger(SimpleRestRequestBuilder.class);
	
	/**
	 * Entry step of the chain; ofType leads to choosing the request method.
	 */
	public interface IBuilderPostStart {
		IBuilderPostOfType ofType();
	}
	
	
	/**
	 * The named methods set a fixed method string, while requestString accepts any name and
	 * upper-cases it.
	 */
	public interface IBuilderPostOfType {
		IBuilderPostRequestType requestString(String requestString);
		IBuilderPostRequestType get();
		IBuilderPostRequestType post();
		IBuilderPostRequestType put();
		IBuilderPostRequestType options();
		IBuilderPostRequestType delete();
		IBuilderPostRequestType head();
	} 
	
	
	/**
	 * Two branches: a domain that is later joined with a route, or a complete URL used exactly as
	 * given.
	 */
	public interface IBuilderPostRequestType {
		IBuilderPostAndDomain andDomain(String domain);
		IBuilderPostAndFullUrl andFullUrl(String url);
	}
	
	
	public interface IBuilderPostAndDomain {
		IBuilderPostAndRoute andRoute(String route);
	}
	
	
	/**
	 * The route branch and the full-URL branch end in the same three token choices, so both reach
	 * the same later steps.
	 */
	public interface IBuilderPostAndRoute {
		IBuilderPostAndAccessToken andAccessToken(IAccessToken token);
		IBuilderPostAndAccessTokenString andXAuthorizationAccessTokenString(String tokenString);
		IBuilderPostAndNoAccessToken andNoAccessToken();
	}
	
	
	public interface IBuilderPostAndFullUrl {
		IBuilderPostAndAccessToken andAccessToken(IAccessToken token);
		IBuilderPostAndAccessTokenString andXAuthorizationAccessTokenString(String tokenString);
		IBuilderPostAndNoAccessToken andNoAccessToken();
	}
	
	
	/**
	 * The token steps extend ICompletedExpression, so a request can be executed right after the
	 * token choice without adding headers or a body.
	 */
	public interface IBuilderPostAndAccessToken extends ICompletedExpression {
		IBuilderPostAnd and();
	}
	
	
	public interface IBuilderPostAndAccessTokenString extends ICompletedExpression {
		IBuilderPostAnd and();
	}
	
	
	public interface IBuilderPostAndNoAccessToken extends ICompletedExpression {
		IBuilderPostAnd and();
	}


	 /** Post and...*/
    public interface IBuilderPostAnd {
        IBuilderPostWithHeader withHeader(String headerKey, String headerValue);
        IBuilderPostWithHeader withHeaderCollection(Map<String, String> headerCollection);
        IBuilderPostWithRequestBody withRequestBody(String requestBody);
        IBuilderPostWithRequestBodyFromObject withRequestBodyFromObject(Object requestBodyObject);
        IBuilderPostWithRequestBodyFromObject withRequestBodyFromObject(Object requestBodyObject, boolean useOnlyNonNullValues);
        IBuilderPostWithRequestBodyAsFormArguments withRequestBodyAsFormArguments(MultivaluedMap<String, String> arguments);
        IBuilderPostWithRequestBodyAsFile withRequestBodyAsFile(String filePath);
        IBuilderPostOptionalSetting withTokenAsUrlArgument();
        IBuilderPostOptionalSetting withFollowRedirectsDisabled();
        IBuilderPostWithCookie withCookie(String name, String value);
    }
    
    
    /** Post and .. with header */
    public interface IBuilderPostWithHeader extends ICompletedExpression {
      IBuilderPostAnd and();
      SimpleRestRequestContext getContext();
  }
    
    public interface IBuilderPostWithCookie extends ICompletedExpression {
        IBuilderPostAnd and();
        SimpleRestRequestContext getContext();
    }
  
    /** Post and .. with request body */
    public interface IBuilderPostWithRequestBody extends ICompletedExpression {
      IBuilderPostAnd and();
      SimpleRestRequestContext getContext();
    }
    
    /** Post and .. with request body */
    public interface IBuilderPostWithRequestBodyFromObject extends ICompletedExpression {
        IBuilderPostAnd and();
        SimpleRestRequestContext getContext();
    }
    
    
    /** Post and .. with request body */
    public interface IBuilderPostWithRequestBodyAsFormArguments extends ICompletedExpression {
        IBuilderPostAnd and();
        SimpleRestRequestContext getContext();
    }
    
    /** Post and .. with request body */
    public interface IBuilderPostWithRequestBodyAsFile {
        IBuilderPostUploadType usingMultiPartUploadType();
        IBuilderPostUploadType usingDirectUploadType();
    }
    
    public interface IBuilderPostUploadType extends ICompletedExpression {
        IBuilderPostAnd and();
        SimpleRestRequestContext getContext();
    }
    
  
  
    /** Post and .. with additional optional settings */ 
    public interface IBuilderPostOptionalSetting extends ICompletedExpression {
        IBuilderPostAnd and();
        SimpleRestRequestContext getContext();
    }


    /**
     * Each of these methods builds a fresh context from the builder's current state and sends it,
     * so calling two of them on one builder sends the request twice.
     */
    public interface ICompletedExpression {
        int executeAndReturnStatus() throws Exception;
        String executeAndReturnResponse() throws Exception;
        SimpleRestRequestContext executeAndReturnContext() throws Exception;
        <T> T executeAndReturnObject(Class<T> objectType) throws Exception;
        <T> ArrayList<T> executeAndReturnObjectArray(Class<T> objectType) throws Exception;
    }


    /**
     * Every chain method returns this same instance, so the step interfaces only limit which calls
     * compile; all state lives in the fields below and later calls overwrite earlier ones.
     */
    public static class ExpressionBuilder implements IBuilderPostStart, IBuilderPostAnd,
    												 IBuilderPostAndAccessToken,
    												 IBuilderPostAndAccessTokenString,
    												 IBuilderPostAndDomain, IBuilderPostAndFullUrl,
    												 IBuilderPostAndNoAccessToken,
    												 IBuilderPostAndRoute, IBuilderPostOfType,
    												 IBuilderPostRequestType, IBuilderPostWithHeader, 
    												 IBuilderPostWithRequestBody,
    												 IBuilderPostWithRequestBodyFromObject,
    												 IBuilderPostOptionalSetting,
    												 IBuilderPostWithRequestBodyAsFormArguments,
    												 IBuilderPostWithRequestBodyAsFile,
    												 IBuilderPostUploadType,
    												 IBuilderPostWithCookie {
    	
    	private String requestType;
    	private String domain;
        private String route;
        private String url;
        private IAccessToken token;
        /**
         * Null means no token string was given; andNoAccessToken stores "" instead, and both end
         * up as an empty string in the context.
         */
        private String accessTokenString;
        private Map<String, String> additionalHeaders;
        /**
         * Created here, while additionalHeaders is created in each constructor; both must exist
         * before withCookie or withHeader put into them.
         */
        private Map<String, String> cookies = new HashMap<String, String>();
        private String requestBody;
        private MultivaluedMap<String, String> requestBodyAsFormArguments;
        private String requestBodyAsFileFilePath;
        /**
         * Defaults to multipart, so a file body keeps multipart unless usingDirectUploadType is
         * called.
         */
        private boolean useMultiPartFileUpload = true;
        /**
         * One mapper per builder: a serialization setting changed on it applies to every later
         * body serialized by this builder.
         */
        private ObjectMapper mapper = new ObjectMapper();
        private boolean placeTokenAsUrlArgument = false;
        private boolean followRedirects = true;
        
        
        /**
         * The environment argument is not read; this constructor does the same as the no-argument
         * one.
         */
        @Deprecated
        public ExpressionBuilder(EnvironmentType envType) {
        	this.additionalHeaders = new HashMap<String, String>();
        }
        
        
        public ExpressionBuilder() {
        	this.additionalHeaders = new HashMap<String, String>();
        }
        
        
        public IBuilderPostOfType ofType() {
            return this;
        }
        
        
        public IBuilderPostRequestType get() {
        	this.requestType = "GET";
            return this;
        }

        
        public IBuilderPostRequestType post() {
        	this.requestType = "POST";
            return this;
        }
        
        
        public IBuilderPostRequestType put() {
        	this.requestType = "PUT";
            return this;
        }
        
        
        public IBuilderPostRequestType options() {
        	this.requestType = "OPTIONS";
            return this;
        }
        
        
        public IBuilderPostRequestType delete() {
        	this.requestType = "DELETE";
            return this;
        }

        
        public IBuilderPostRequestType head() {
            this.requestType = "HEAD";
            return this;
        }

        
        public IBuilderPostAndDomain andDomain(String domain) {
        	this.domain = domain;
            return this;
        }
        
        
        public IBuilderPostAndFullUrl andFullUrl(String url) {
        	this.url = url;
            return this;
        }
        
        
        public IBuilderPostAndRoute andRoute(String route){
            this.route = route;
            return this;
        }
        

        public IBuilderPostAndAccessToken andAccessToken(IAccessToken token) {
        	this.token = token;
        	return this;
        }
        
        /**
         * A token string passed here reaches the context through getAccessTokenString.
         */
        public IBuilderPostAndAccessTokenString andXAuthorizationAccessTokenString(String tokenString) {
        	this.accessTokenString = tokenString;
            return this;
        }
        
        /**
         * Stores "" rather than null, so getAccessTokenString returns it directly instead of
         * checking the token object.
         */
        public IBuilderPostAndNoAccessToken andNoAccessToken() {
        	this.accessTokenString = "";
        	return this;
        }
        
        public IBuilderPostAnd and() {
            return this;
        }
        
        /**
         * Headers sit in a map, so repeating a key replaces its earlier value.
         */
        public IBuilderPostWithHeader withHeader(String headerKey, String headerValue){
        	this.additionalHeaders.put(headerKey, headerValue);
            return this;
        }
        
        
        public IBuilderPostWithRequestBody withRequestBody(String requestBody) {
            this.requestBody = requestBody;
            return this;
        }
        
        
        /**
         * Serializes the object to JSON text at once, not at execution, so changes to the object
         * after this call are not sent.
         */
        public IBuilderPostWithRequestBodyFromObject withRequestBodyFromObject(Object requestBodyObject) {
       
            try {
               this.requestBody = mapper.writeValueAsString(requestBodyObject);      
            }
            
            catch (Exception e) {
               // On failure the body becomes "", which getContext treats as no body; form
               // arguments, if set, are then used instead.
               logger.warn("Exception RECEIVED serializing object " + Arrays.toString(e.getStackTrace()));
               logger.warn("Unable to serialize object passed in, instead request body will be set to empty string");
               this.requestBody = "";
               
            }
            return this;
            
        }
        
        
        /**
         * With useOnlyNonNullValues true, null fields are left out of the JSON.
         */
        @Override
        public IBuilderPostWithRequestBodyFromObject withRequestBodyFromObject(Object requestBodyObject,boolean useOnlyNonNullValues) {
           
           
            try {
               
               
               if (useOnlyNonNullValues) {
                   // The inclusion rule stays on the shared mapper, so later calls on this builder
                   // also drop nulls, even when they pass false.
                   mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
               }
              
               this.requestBody = this.mapper.writeValueAsString(requestBodyObject);      
            }
            
            catch (Exception e) {
               logger.warn("Exception RECEIVED serializing object " + Arrays.toString(e.getStackTrace()));
               logger.warn("Unable to serialize object passed in, instead request body will be set to empty string");
               this.requestBody = "";
               
            }
            return this;
            
        }
        
        
        /**
         * Only sets a flag on the context; where the token is placed is up to the driver.
         */
        public IBuilderPostOptionalSetting withTokenAsUrlArgument() {
            this.placeTokenAsUrlArgument= true;
            return this;
           
        }
        
        /**
         * Redirects are followed by default; this turns that off for this request.
         */
        public IBuilderPostOptionalSetting withFollowRedirectsDisabled() {
            this.followRedirects = false;
            return this;
           
        }
        
        
        /**
         * Each execute method goes through executeRequest and reads its result from the returned
         * context.
         */
        public int executeAndReturnStatus() throws Exception {
            return executeRequest().getActualReturnedStatus();
            
        }
        
        
        public String executeAndReturnResponse() throws Exception {
            return executeRequest().getActualReturnedResponse();
            
        }
        
        
        public SimpleRestRequestContext executeAndReturnContext() throws Exception {
            return executeRequest();
           
        }
        
        /**
         * Maps the response body into an instance of objectType after a cheap JSON check.
         */
        public <T> T executeAndReturnObject(Class<T> objectType) throws JsonParseException, JsonMappingException, IOException, Exception {
           
           SimpleRestRequestContext context = this.executeRequest();
           
           // The body must begin with "{" or "["; for example " {...}" with a leading space, or an
           // HTML error page, is rejected here with its status in the message.
           if ((!context.getActualReturnedResponse().startsWith("{")) && (!context.getActualReturnedResponse().startsWith("[")))
           {
               throw new Exception("Attempt to map request response to json object " + objectType.toString() 
                      + " failed, response is not valid json. response received is " + context.getActualReturnedResponse()
                      + " status received was " + context.getActualReturnedStatus());
               
           }
           
           // A mapping failure is re-thrown as a plain Exception whose message carries the
           // original message and hints at an unknown JSON field.
           try {
              return context.getResponseAsDeserializedObject(objectType);
           }
           
           catch (Exception e)
           {
              throw new Exception("Attempt to map response to json object " + objectType.toString() 
              + " failed.  The response returned contained valid JSON, but an exception still occurred Exception: " 
                     + e.getMessage() 
                     + " potential explanations for this, are a new field exists in the json that does not exist in " + objectType.toString());
           }
           
           
        }
        
        /**
         * Same checks as executeAndReturnObject, but the body is mapped into a list of objectType
         * items.
         */
        public <T> ArrayList<T> executeAndReturnObjectArray(Class<T> objectType) throws JsonParseException, JsonMappingException, IOException, Exception {
            
            SimpleRestRequestContext context = this.executeRequest();
            
            if ((!context.getActualReturnedResponse().startsWith("{")) && (!context.getActualReturnedResponse().startsWith("[")))
            {
                throw new Exception("Attempt to map request response to json object " + objectType.toString() 
                       + " failed, response is not valid json. response received is " + context.getActualReturnedResponse()
                       + " status received was " + context.getActualReturnedStatus());
                
            }
            
            try {
               return context.getResponseAsDeserializedObjectArray(objectType);
            }
            
            catch (Exception e)
            {
               throw new Exception("Attempt to map response to json object " + objectType.toString() 
               + " failed.  The response returned contained valid JSON, but an exception still occurred Exception: " 
                      + e.getMessage() 
                      + " potential explanations for this, are a new field exists in the json that does not exist in " + objectType.toString());
            }
            
            
         }
        
        
        /**
         * The driver receives the context and the results are read from that same object
         * afterwards, so the context must not be rebuilt between executing and reading.
         */
        private SimpleRestRequestContext executeRequest() throws Exception {
            SimpleRestRequestContext context = this.getContext();
            SimpleRestRequestExecutionDriver.getInstance().execute(context);
            return context;
            
        }
        
        
        /**
         * A non-empty url field wins over domain and route. Otherwise domain and route must be
         * non-null, and exactly one slash is kept at the join.
         */
        private String formatDomainAndRoute(String domain, String route){
        	
        	if ((url != null) && (!(url.equals("")))) {
        		return url;
        	}
        	else
        	{
        		String actualDomain;
                
	            if (domain.endsWith("/") && route.startsWith("/")) {
	                actualDomain = domain.substring(0, domain.length() - 1);
	            }
	
	            else if (!domain.endsWith("/") && !route.startsWith("/")) {
	                actualDomain = domain + "/";
	            }
	
	            else {
	                actualDomain = domain;
	            }
        
		        return (actualDomain + route);
        	}
        
        }
        
        
        /**
         * A token string set directly is checked before the token object; with neither set the
         * result is "".
         */
        private String getAccessTokenString() {
        	
        	if (accessTokenString != null) {
        		return accessTokenString;
        	}
        	
        	else if (token != null) {
        		return token.getAccessTokenString();
        	}
        	
        	else {
        		return "";
        	}
        }

        
        /**
         * Accepts any method name, for example "patch" becomes "PATCH"; a null argument makes
         * toUpperCase throw.
         */
        public IBuilderPostRequestType requestString(String requestString){
        	this.requestType = requestString.toUpperCase();
            return this;
        }
        
        
        public IBuilderPostWithRequestBodyAsFormArguments withRequestBodyAsFormArguments(MultivaluedMap<String,String> arguments){
        	this.requestBodyAsFormArguments = arguments;
            return this;
        }
        
        
        /**
         * Merges into the existing headers; keys already present, from here or from withHeader,
         * are replaced by the collection's values.
         */
        public IBuilderPostWithHeader withHeaderCollection(Map<String,String> headerCollection){
        	
        	for (Map.Entry<String, String> entry : headerCollection.entrySet()) { 
        		  this.additionalHeaders.put(entry.getKey(), entry.getValue());
        	}
        	
        	return this;
        }
        
        
        /**
         * Builds a new context from the builder's fields each time it is called; the builder
         * itself is not reset.
         */
        public SimpleRestRequestContext getContext() {
            
        	String actualUrl = this.formatDomainAndRoute(this.domain, this.route);
            SimpleRestRequestContext context = new SimpleRestRequestContext();
            context.setUrl(actualUrl); 
            context.setCookies(this.cookies);
            
            // A token object is passed as is; otherwise a string is always set, possibly "", from
            // getAccessTokenString.
            if (this.token != null) {
            	context.setAccessToken(token);
            }
            
            else
            {
            	context.setXAuthAccessTokenString(this.getAccessTokenString());
            }
            
            context.setRequestType(this.requestType);
            
            // A non-empty string body takes precedence; form arguments are used only when that
            // body is null or "".
            if ((this.requestBody != null) && (!(this.requestBody.equals("")))){
            	context.setRequestBody(this.requestBody);
            }
            
            else if (this.requestBodyAsFormArguments != null) {
            	context.setRequestBodyAsFormArguments(this.requestBodyAsFormArguments);
            }

            context.setPlaceTokenAsUrlString(this.placeTokenAsUrlArgument);
            context.setFollowRedirects(this.followRedirects);
            context.setAdditionalHeaders(this.additionalHeaders);
            // The file path and upload flag are set whether or not a string or form body was also
            // chosen.
            context.setRequestBodyAsFileFilePath(requestBodyAsFileFilePath);
            context.setUseMultiPartForFileUpload(this.useMultiPartFileUpload);
            return context;
        }


        /**
         * Stores only the path; the file is not read here.
         */
        public IBuilderPostWithRequestBodyAsFile withRequestBodyAsFile(String filePath) {
            requestBodyAsFileFilePath = filePath;
            return this;
        }


        /**
         * Selects multipart upload for the file body, which is also the default.
         */
        public IBuilderPostUploadType usingMultiPartUploadType() {
            useMultiPartFileUpload = true;
            return this;
            
        }


        /**
         * Selects the non-multipart upload for the file body.
         */
        public IBuilderPostUploadType usingDirectUploadType() {
            useMultiPartFileUpload = false;
            return this;
        }

        /**
         * Cookies sit in a map, so reusing a name replaces its earlier value.
         */
        public IBuilderPostWithCookie withCookie(String name, String value) {
           this.cookies.put(name, value);
           return this;
        }
    }

}
