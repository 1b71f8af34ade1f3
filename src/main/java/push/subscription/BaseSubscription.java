/*
 * Client for a push subscription service. Each request method builds a parameter map, wraps it
 * with headers in an HttpRequest and hands it to sendRequest. sendRequest reads the status, body
 * and headers, and turns any status other than 200 into a PushException. The endpoint URLs are
 * static and filled by setEndpoints, which the constructor calls, so subclasses choose the path
 * family and the most recently constructed instance sets the URLs for all. Callers set prodId,
 * consumerUri, target and the user id pair before calling the request methods; prodId and
 * consumerUri are sent even while still empty.
 */
package push.subscription;

import android.content.Context;
import android.util.Xml;


import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.weltalin.pushpf.PushConfig;
import jp.co.weltalin.pushpf.util.PushException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import http.HttpRequest;
import push.async.Logger2;
import push.async.TaggedValue;

public abstract class BaseSubscription {
    /**
     * Static, and reassigned on every construction to the simple name of this base class, so
     * subclasses also log under "BaseSubscription".
     */
    public static String logTag = "";
    /**
     * Shared by all instances, like the four URLs below, and overwritten by whichever setEndpoints
     * runs last.
     */
    public static String subscribeUrl = "";
    public static String unsubscribeUrl = "";
    public static String updateTokenUrl = "";
    public static String userTopicIdsUrl = "";
    public static String updateTopicsUrl = "";
    public String accessToken = "";
    public String appId = "";
    public String consumerUri = "";
    /**
     * With coloType and segmentType at these defaults, getSubscriptionHost takes its non-TNG,
     * non-MINIY branch; setEndpoints sees exactly these values during construction.
     */
    public PushConfig.ColoType coloType = PushConfig.ColoType.FIRST;
    /**
     * Serves as the page size requested by fetchUserTopicIds and as the count above which that
     * call fails.
     */
    public int maxResults = 100;
    public String prodId = "";
    public PushConfig.SegmentType segmentType = PushConfig.SegmentType.PROD;
    /**
     * Sent as "target" only when non-empty, except by updateConsumerUri, which always sends it.
     */
    public String target = "";
    public String userId = "";
    public String userIdType = "";

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public BaseSubscription(Context context) {
        logTag = BaseSubscription.class.getSimpleName();
        // Field initializers have already run, so an overriding setEndpoints sees the default
        // coloType and segmentType and none of the caller's settings.
        setEndpoints();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIdType(String userIdType) {
        this.userIdType = userIdType;
    }

    /**
     * This version empties all five URLs; subclasses override it to point them at their own paths.
     */
    public void setEndpoints() {
        subscribeUrl = "";
        unsubscribeUrl = "";
        updateTokenUrl = "";
        userTopicIdsUrl = "";
        updateTopicsUrl = "";
    }

    /**
     * The User-Agent joins the SDK label, prod_id and app id; for example, prodId "p1" and appId
     * "a1" give "<label>; prod_id: p1; <label> AppID: a1". Host comes from getHostName rather than
     * from the URL.
     */
    public HashMap buildHeaders() {
        HashMap hashMap = new HashMap();
        StringBuilder sb = new StringBuilder("YahooJAndroidPushPFSDK/5.7.0; prod_id: ");
        sb.append(this.prodId);
        String sb2 = sb.toString();
        StringBuilder sb3 = new StringBuilder("Yahoo AppID: ");
        sb3.append(this.appId);
        StringBuilder sb4 = new StringBuilder();
        sb4.append(sb2);
        sb4.append("; ");
        sb4.append(sb3.toString());
        hashMap.put("User-Agent", sb4.toString());
        hashMap.put("Host", getHostName());
        Logger2.debug("headers: ", hashMap.toString());
        return hashMap;
    }

    /**
     * Chooses one of four hosts. TNG selects the short "sub." name and any other colo selects the
     * "subscription." name, while segment MINIY adds a "miniy" label to either.
     */
    public final String getSubscriptionHost() {
        switch (this.coloType) {
            case TNG:
                return this.segmentType == PushConfig.SegmentType.MINIY ? "sub.push.miniy.yahooapis.jp" : "sub.push.yahooapis.jp";
            default:
                return this.segmentType == PushConfig.SegmentType.MINIY ? "subscription.push.miniy.yahooapis.jp" : "subscription.push.yahooapis.jp";
        }
    }

    /**
     * The base URL of the endpoints: https and the subscription host, or the setting "push.server" (a base URL
     * such as a local server's http://127.0.0.1:PORT/) when it is set.
     */
    public final String getBaseUrl() {
        String server = System.getProperty("push.server");
        return server != null ? server.replaceAll("/+$", "") : "https://" + getSubscriptionHost();
    }

    /**
     * The Host header value. Unlike getSubscriptionHost, it ignores segmentType and the
     * "push.server" setting.
     */
    public final String getHostName() {
        switch (this.coloType) {
            case TNG:
                return "sub.push.yahooapis.jp";
            default:
                return "subscription.push.yahooapis.jp";
        }
    }

    /**
     * Fetches the caller's topic ids and their subscription flags as a map from topic_id to
     * Boolean. The parameters go into the query string of userTopicIdsUrl, asking for results from
     * 1 up to maxResults entries.
     */
    public final HashMap fetchUserTopicIds() throws PushException {
        HashMap hashMap = new HashMap();
        hashMap.put("prod_id", this.prodId);
        hashMap.put("consumeruri_type", "android");
        hashMap.put("consumeruri", this.consumerUri);
        hashMap.put("output", "json");
        String currentUserId = this.userId;
        // userid and userid_type are left out only when null, so their empty-string defaults are
        // still sent; the other request methods follow the same rule.
        if (currentUserId != null) {
            hashMap.put("userid", currentUserId);
        }
        String currentUserIdType = this.userIdType;
        if (currentUserIdType != null) {
            hashMap.put("userid_type", currentUserIdType);
        }
        hashMap.put("start", "1");
        // Requests at most maxResults entries, the same limit that is enforced on the count below.
        hashMap.put("results", String.valueOf(this.maxResults));
        StringBuilder sb = new StringBuilder();
        sb.append(userTopicIdsUrl);
        sb.append("?");
        sb.append(HttpRequest.encodeParams(hashMap));
        String sb2 = sb.toString();
        Logger2.debug("url: ", sb2);
        // The headers come from the subclass's buildHeaders, so AuthSubscription adds its Bearer
        // token here.
        HttpRequest httpRequest = new HttpRequest(sb2, buildHeaders());
        httpRequest.setMethod(1, null);
        TaggedValue sendRequest = sendRequest(httpRequest);
        HashMap hashMap2 = new HashMap();
        try {
            JSONObject jSONObject = new JSONObject(sendRequest.message);
            // A missing ResultSet or count throws JSONException, which is caught below.
            int i = jSONObject.getJSONObject("ResultSet").getInt("@totalResultsAvailable");
            // A count of zero returns an empty map without reading "Result".
            if (i == 0) {
                return hashMap2;
            }
            // There is no paging; with the default of 100, a count of 150 fails here instead of
            // returning the first 100 entries.
            if (i > this.maxResults) {
                StringBuilder sb3 = new StringBuilder("Result number of this class is allowed only ");
                sb3.append(this.maxResults);
                sb3.append(" topicids.");
                String sb4 = sb3.toString();
                Logger2.error(logTag, sb4);
                throw new PushException(sb4, sendRequest);
            }
            JSONArray jSONArray = jSONObject.getJSONArray("Result");
            // The loop reads exactly the reported count, so a "Result" array shorter than that
            // count throws JSONException.
            for (int index = 0; index < i; index++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(index);
                // Any subflag other than "0" maps to true; for example, "1" gives true and "0"
                // gives false.
                hashMap2.put(jSONObject2.getString("topic_id"), Boolean.valueOf(!jSONObject2.getString("subflag").equals("0")));
            }
            return hashMap2;
        } catch (JSONException e) {
            StringBuilder sb5 = new StringBuilder("Json parse error occured; Message: ");
            sb5.append(e.getMessage());
            String sb6 = sb5.toString();
            Logger2.error(logTag, sb6);
            throw new PushException(sb6, sendRequest);
        }
    }

    /**
     * Subscribes to one topic through subscribeUrl when subscribe is true (subflag "1") and
     * unsubscribes when it is false (subflag "0"). The response body is discarded, so only
     * failures reach the caller, as a PushException from sendRequest.
     */
    public final void updateSubscription(String topicId, boolean subscribe) throws PushException {
        String subflag;
        StringBuilder sb = new StringBuilder();
        sb.append(subscribeUrl);
        String sb2 = sb.toString();
        if (subscribe) {
            subflag = "1";
        } else {
            subflag = "0";
        }
        Logger2.verbose("url: ", sb2);
        HashMap hashMap = new HashMap();
        hashMap.put("prod_id", this.prodId);
        // An empty target means none, and the parameter is then omitted.
        if (!this.target.equals("")) {
            hashMap.put("target", this.target);
        }
        hashMap.put("topic_id", topicId);
        hashMap.put("consumeruri", this.consumerUri);
        hashMap.put("consumeruri_type", "android");
        hashMap.put("subflag", subflag);
        hashMap.put("output", "json");
        String currentUserId = this.userId;
        if (currentUserId != null) {
            hashMap.put("userid", currentUserId);
        }
        String currentUserIdType = this.userIdType;
        if (currentUserIdType != null) {
            hashMap.put("userid_type", currentUserIdType);
        }
        Logger2.debug("params: ", hashMap.toString());
        HttpRequest httpRequest = new HttpRequest(sb2, buildHeaders());
        httpRequest.setMethod(2, hashMap);
        sendRequest(httpRequest);
    }

    /**
     * Unsubscribes from one topic, or sends no topic_id when topicId is null. The headers are
     * built here instead of by buildHeaders, with the given app id in the User-Agent. As a result,
     * no Authorization header is sent even from AuthSubscription, and no userid is included.
     */
    public final void unsubscribe(String topicId, String userAgentAppId) throws PushException {
        StringBuilder sb = new StringBuilder();
        sb.append(unsubscribeUrl);
        String sb2 = sb.toString();
        Logger2.verbose("url: ", sb2);
        HashMap hashMap = new HashMap();
        hashMap.put("prod_id", this.prodId);
        if (topicId != null) {
            hashMap.put("topic_id", topicId);
        }
        hashMap.put("consumeruri", this.consumerUri);
        hashMap.put("consumeruri_type", "android");
        hashMap.put("output", "json");
        if (!this.target.equals("")) {
            hashMap.put("target", this.target);
        }
        Logger2.debug("params: ", hashMap.toString());
        HashMap hashMap2 = new HashMap();
        StringBuilder sb3 = new StringBuilder("YahooJAndroidPushPFSDK/5.7.0; prod_id: ");
        sb3.append(this.prodId);
        String sb4 = sb3.toString();
        hashMap2.put("User-Agent", sb4 + "; " + "Yahoo AppID: " + userAgentAppId);
        hashMap2.put("Host", getHostName());
        Logger2.debug("headers: ", hashMap2.toString());
        // the unsubscription always goes to the endpoint without authentication
        HttpRequest httpRequest = new HttpRequest(getBaseUrl() + "/push/v1/unSub/noauth/", hashMap2);
        httpRequest.setMethod(3, hashMap);
        sendRequest(httpRequest);
    }

    /**
     * Changes a topic subscription through updateTopicsUrl, optionally with an old topic id, a new
     * topic id and an expire value. Any of these left null is omitted. bool must be non-null,
     * because it is unboxed to choose subflag "1" or "0".
     */
    public final void updateTopicSubscription(Boolean bool, String expire, String oldTopicId, String topicId) throws PushException {
        String subflag;
        if (bool.booleanValue()) {
            subflag = "1";
        } else {
            subflag = "0";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(updateTopicsUrl);
        String sb2 = sb.toString();
        Logger2.verbose("url: ", sb2);
        HashMap hashMap = new HashMap();
        hashMap.put("prod_id", this.prodId);
        hashMap.put("consumeruri", this.consumerUri);
        hashMap.put("consumeruri_type", "android");
        String currentUserId = this.userId;
        if (currentUserId != null) {
            hashMap.put("userid", currentUserId);
        }
        String currentUserIdType = this.userIdType;
        if (currentUserIdType != null) {
            hashMap.put("userid_type", currentUserIdType);
        }
        if (oldTopicId != null) {
            hashMap.put("old_topic_id", oldTopicId);
        }
        if (topicId != null) {
            hashMap.put("topic_id", topicId);
        }
        if (!this.target.equals("")) {
            hashMap.put("target", this.target);
        }
        hashMap.put("subflag", subflag);
        if (expire != null) {
            hashMap.put("expire", expire);
        }
        hashMap.put("output", "json");
        HashMap buildHeaders = buildHeaders();
        Logger2.debug("params: ", hashMap.toString());
        HttpRequest httpRequest = new HttpRequest(sb2, buildHeaders);
        httpRequest.setMethod(4, hashMap);
        sendRequest(httpRequest);
    }

    /**
     * Moves the subscription from oldConsumerUri to newConsumerUri through updateTokenUrl. target
     * is sent even when empty, and no user id is included.
     */
    public final void updateConsumerUri(String newConsumerUri, String oldConsumerUri) throws PushException {
        StringBuilder sb = new StringBuilder();
        sb.append(updateTokenUrl);
        String sb2 = sb.toString();
        Logger2.verbose("url: ", sb2);
        HashMap hashMap = new HashMap();
        hashMap.put("prod_id", this.prodId);
        hashMap.put("consumeruri", newConsumerUri);
        hashMap.put("old_consumeruri", oldConsumerUri);
        hashMap.put("consumeruri_type", "android");
        hashMap.put("output", "json");
        hashMap.put("target", this.target);
        Logger2.debug("params: ", hashMap.toString());
        HashMap buildHeaders = buildHeaders();
        HttpRequest httpRequest = new HttpRequest(sb2, buildHeaders);
        httpRequest.setMethod(4, hashMap);
        sendRequest(httpRequest);
    }

    /**
     * Reads the outcome of a prepared HttpRequest: first the status code, then the body from the
     * input or error stream, then the response headers. It returns them as a TaggedValue only for
     * status 200.
     */
    public static TaggedValue sendRequest(HttpRequest httpRequest) throws PushException {
        int errorCode = 0;
        int responseCode;
        try {
            HttpURLConnection connection = httpRequest.connection;
            if (connection != null) {
                // getResponseCode makes HttpURLConnection connect and send the request if that has
                // not happened yet.
                responseCode = connection.getResponseCode();
            } else {
                responseCode = 0;
            }
        } catch (IOException e) {
            Logger2.verbose("PushHttpRequest", e.toString());
            responseCode = 0;
        }
        Logger2.debug(logTag, "code: " + responseCode);
        // Code 0 covers both a missing connection and an IOException, and the resulting exception
        // carries no response.
        if (responseCode == 0) {
            Logger2.info(logTag, "Http request Error occured.");
            throw new PushException("Http request Error occured.");
        }
        URLConnection urlConnection = httpRequest.connection;
        InputStream responseStream;
        if (urlConnection != null) {
            try {
                responseStream = urlConnection.getInputStream();
            } catch (FileNotFoundException e) {
                // HttpURLConnection throws FileNotFoundException from getInputStream for some
                // error statuses, so the body is then read from the error stream.
                responseStream = httpRequest.connection.getErrorStream();
            } catch (IOException e) {
                Logger2.verbose("PushHttpRequest", e.toString());
                responseStream = null;
            }
        } else {
            responseStream = null;
        }
        String response;
        // With no stream, the body becomes the empty string and processing continues.
        if (responseStream == null) {
            Logger2.verbose("PushHttpRequest", "ResponseStream is null");
            response = "";
        } else {
            response = "";
            try {
                try {
                    response = HttpRequest.readStream(responseStream);
                } finally {
                    // The stream is closed even when readStream throws; an IOException from
                    // reading leaves the response empty.
                    responseStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Logger2.debug(logTag, "response: " + response);
        HashMap headerFields;
        if (httpRequest.connection == null) {
            headerFields = null;
        } else {
            // response headers are cached on the request with lower-cased names
            if (httpRequest.responseHeaders == null) {
                httpRequest.responseHeaders = new HashMap<>();
                Map<String, List<String>> fields = httpRequest.connection.getHeaderFields();
                for (String name : fields.keySet()) {
                    for (String value : fields.get(name)) {
                        // HttpURLConnection lists the status line under a null key, which is
                        // skipped here. For a header with several values, only the last one put is
                        // kept.
                        if (name == null) {
                            continue;
                        }
                        httpRequest.responseHeaders.put(name.toLowerCase(), value);
                        Logger2.debug("PushHttpRequest", name + ":" + value);
                    }
                }
            }
            headerFields = httpRequest.responseHeaders;
        }
        // Any other code, including other 2xx codes, becomes a PushException. The content type
        // decides how the error detail is extracted.
        if (responseCode != 200) {
            String contentType;
            if (headerFields != null && headerFields.get("content-type") != null) {
                contentType = (String) headerFields.get("content-type");
            } else {
                contentType = "";
            }
            // contains also matches types with parameters, such as "application/xml;
            // charset=UTF-8".
            if (contentType.contains("application/xml")) {
                Logger2.verbose(logTag, "xml parse.");
                StringBuilder sb = new StringBuilder("StatusCode:").append(responseCode).append("; ");
                StringReader stringReader = null;
                String detail;
                try {
                    stringReader = new StringReader(response);
                    XmlPullParser newPullParser = Xml.newPullParser();
                    newPullParser.setInput(stringReader);
                    int eventType = newPullParser.getEventType();
                    String text;
                    while (true) {
                        // Event type 1 is XmlPullParser.END_DOCUMENT. Reaching it before any
                        // Message element leaves the text empty.
                        if (eventType == 1) {
                            text = "";
                            break;
                        }
                        // Takes the text of the first element named Message, wherever it appears
                        // in the document.
                        if ("Message".equals(newPullParser.getName())) {
                            text = newPullParser.nextText();
                            break;
                        }
                        eventType = newPullParser.next();
                    }
                    // An empty Message element and a missing one both produce the invalid-format
                    // detail.
                    detail = !text.equals("") ? "Message:" + text
                            : "Xml response string cannot parse. Parse format is invalid.";
                } catch (Exception e) {
                    // Any parser exception is folded into the detail, and the PushException is
                    // still thrown below.
                    detail = "Xml parse error; Message: " + e.getMessage();
                } finally {
                    Logger2.verbose(logTag, "In finally.");
                    if (stringReader != null) {
                        stringReader.close();
                    }
                }
                String errorMessage = sb.append(detail).toString();
                Logger2.debug(logTag, errorMessage);
                throw new PushException(errorMessage, new TaggedValue(response, headerFields));
            }
            // A non-200 response whose content type is neither XML nor JSON, or is missing, is
            // reported as an illegal error.
            if (!contentType.contains("application/json")) {
                Logger2.error(logTag, "Illegal Error occured.");
                throw new PushException("Illegal Error occured.", new TaggedValue(response, headerFields));
            }
            Logger2.verbose(logTag, "json parse.");
            String detail;
            try {
                // The detail comes from the "Error" object: with "Code" it holds that code,
                // Message and Detail; without it, only Message. A missing Error object or key ends
                // in the JSONException branch with error code 0.
                JSONObject jSONObject = (JSONObject) new JSONObject(response).get("Error");
                if (jSONObject.has("Code")) {
                    errorCode = jSONObject.getInt("Code");
                    detail = "PushErrorCode:" + errorCode + "; Message:" + jSONObject.getString("Message") + "; Detal:"
                            + jSONObject.getString("Detail");
                } else {
                    detail = "Message:" + jSONObject.getString("Message");
                }
            } catch (JSONException e) {
                detail = "Json parse error occured; Message: " + e.getMessage();
            }
            HashMap errorInfo = new HashMap();
            errorInfo.put("errorCode", String.valueOf(errorCode));
            errorInfo.put("errorMessage", detail);
            // The code passes through the map as a string and parseInt gives back the same value;
            // for example, Code 123 becomes "123" and then 123 again.
            int parseInt = Integer.parseInt((String) errorInfo.get("errorCode"));
            // The resulting message looks like "StatusCode:400; PushErrorCode:123; Message:...",
            // and the exception also carries the code, body and headers.
            String errorMessage = new StringBuilder("StatusCode:").append(responseCode).append("; ").append((String) errorInfo.get("errorMessage"))
                    .toString();
            Logger2.debug(logTag, errorMessage);
            throw new PushException(errorMessage, new TaggedValue(parseInt, response, headerFields));
        }
        // For status 200, returns the body and the cached lowercase headers; the body may be empty
        // after a read failure.
        return new TaggedValue(response, headerFields);
    }
}
