/*
 * Fetches indoor map metadata for a point from a JSONP endpoint and streams it with Jackson into
 * IndoorData objects. fetchIndoorMaps builds the query URL, opens a GET connection and hands the
 * body to parseResponse. parseResponse strips the callback wrapper, wraps the payload in a JSON
 * array and looks for an indoormaps field in each object. parseIndoorMaps reads each map object
 * field by field, sending int arrays to parseIntArray, floor shapes to parseFloorShapes and
 * connections to parseFloorConnections. It appends each finished IndoorData to the list held in
 * results.listener. Each parse method expects the parser to sit on the first token of its value.
 */
package jp.co.weltalin.android.walk.navi.navikit.core;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.ads.config.IndoorDataHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

public final class IndoorMapParser {
	 public final String baseUrl ;
	 public final String appId;

    /**
     * Used to read whole subtrees out of the streaming parser, in parseIntArray and for
     * floorlevels.
     */
    public final ObjectMapper mapper = new ObjectMapper();
    /**
     * parseIndoorMaps casts results.listener to ArrayList and adds to it; any other type there
     * raises ClassCastException, which that method's outer catch swallows.
     */
    public final IndoorDataHolder results = new IndoorDataHolder(1);

    public IndoorMapParser() {
        baseUrl = "https://map.yahooapis.jp/layer/ml_app2";
        appId = "YOUR_APP_ID";
 
    }

    /**
     * Every exception, from building the URL through parsing, is swallowed, including the one a
     * null point causes; the caller sees only what was appended to results before the failure.
     */
    public final void fetchIndoorMaps(NKLatLng point) {
        InputStream in = null;
        HttpURLConnection conn = null;
        
        try {
            // Coordinates are joined with Double's default text form and are not URL-encoded; the
            // callback parameter matches the wrapper that parseResponse strips off.
            String urlStr = baseUrl + 
            		 "?c=" + point.latitude + "," + point.longitude +
                     "&sc=1&mode=1&appid=" + appId +
                     "&device=android&v=4" +
                     "&callback=callback";

            URL url = new URL(urlStr);
            conn = (HttpURLConnection)url.openConnection();

            conn.setRequestMethod("GET");
            // getInputStream throws for error statuses, which ends up in the empty catch below.
            conn.connect();
            in = conn.getInputStream();
            
            parseResponse(in);
        } catch (Exception e) {
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException ignore) {
            }
            if (conn != null) conn.disconnect();
        }
    }
    public final void parseResponse(InputStream inputStream) throws IOException {

        // InputStreamReader with no charset decodes with the platform default; readLine drops line
        // breaks, which JSON allows between tokens.
        BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder result = new StringBuilder();
        String line;
        while ((line = rd.readLine()) != null) {
            result.append(line);
        }
        rd.close();

        // JSONPのコールバックを取り除いて配列として読む
        String json = "[" + result.toString().replaceAll("callback\\(","").replaceAll("\\)\\;", "") + "]";

        // Example: the body callback({"indoormaps":[...]}); becomes [{"indoormaps":[...]}]. Every
        // occurrence of callback( and ); is removed, including any inside string values.
        try {
            JsonParser jp = new JsonFactory().createJsonParser(json);

            // Only a top-level array is walked; any other first token leaves results untouched.
            if (jp.nextToken() == JsonToken.START_ARRAY) {

                while (jp.nextToken() != JsonToken.END_ARRAY) {

                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        // After nextToken moves onto the value, indoormaps is parsed and every
                        // other value is skipped whole, so the loop stays aligned on field names.
                        while (jp.nextToken() != JsonToken.END_OBJECT) {
                            String fn = jp.getCurrentName();
                            jp.nextToken();
                            if ("indoormaps".equals(fn)) {
                                parseIndoorMaps(jp);
                            } else {
                                jp.skipChildren();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Parse failures are rethrown as IOException, which fetchIndoorMaps then swallows.
            throw new IOException(e);
        }
    }

    /**
     * Reads an array of shape objects into data.shapes, keeping only type and floorids and
     * skipping shapes, floorareas and unknown fields. An exception stops reading further shapes,
     * and those already added remain.
     */
    public final void parseFloorShapes(JsonParser jp, IndoorData data) {
    	try {
    		  if (jp.getCurrentToken() == JsonToken.START_ARRAY) {

                  while (jp.nextToken() != JsonToken.END_ARRAY) {
                      if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                          IndoorData.FloorShape shape = new IndoorData.FloorShape();

                          new ArrayList<Object>();
                          new ArrayList<Object>();
                          while (jp.nextToken() != JsonToken.END_OBJECT) {
                              String fn = jp.getCurrentName();
                              jp.nextToken();
                              if ("type".equals(fn)) {
                                  shape.type = jp.getText();
                              } else if ("floorids".equals(fn)) {
                                  shape.floorIds = parseIntArray(jp);
                              } else if ("shapes".equals(fn)) {
                            	  jp.skipChildren();
                              } else if ("floorareas".equals(fn)) {
                            	  jp.skipChildren();
                              } else {
                            	  jp.skipChildren();

                              }
                          }

                          // A shape is added once its object closes, even if type or floorids
                          // never appeared.
                          data.shapes.add(shape);
                      }
                  }
              }
		} catch (Exception e) {
		}
      
	}
	/**
	 * Reads an array of objects, each with a floorid and a nested connection object holding
	 * indoorid and floorid.
	 */
	public static void parseFloorConnections(JsonParser jp, IndoorData data) {
    	try {
    		  if (jp.getCurrentToken() == JsonToken.START_ARRAY) {

                  while (jp.nextToken() != JsonToken.END_ARRAY) {
                      if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                          IndoorData.FloorConnection connection = new IndoorData.FloorConnection();
                          while (jp.nextToken() != JsonToken.END_OBJECT) {
                              String fn = jp.getCurrentName();
                              jp.nextToken();
                              if ("floorid".equals(fn)) {
                                  connection.floorId = jp.getIntValue();
                              } else if ("connection".equals(fn)) {
                                  if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                                      while (jp.nextToken() != JsonToken.END_OBJECT) {
                                          String cf = jp.getCurrentName();
                                          jp.nextToken();
                                          if ("indoorid".equals(cf)) {
                                              connection.connectionIndoorId = jp.getIntValue();
                                          } else if ("floorid".equals(cf)) {
                                              connection.connectionFloorId = jp.getIntValue();
                                          } else if ("type".equals(cf)) {
                                              // typeは使わない
                                          } else {
                                        	  jp.skipChildren();
                                          }
                                      }
                                      // The instance is added when its nested connection object
                                      // closes, and a floorid that follows still updates that same
                                      // instance. An object with no connection field is never
                                      // added, and one with two such fields is added twice.
                                      data.connections.add(connection);
                                  }
                              } else {
                            	  jp.skipChildren();
                              }
                          }
                      }
                  }
              }
		} catch (IOException e) {
		}
       
  }
    /**
     * Expects the parser on the indoormaps array; each element object becomes one IndoorData.
     */
    public final void parseIndoorMaps(JsonParser jp) {
        try {
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {

                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        // data is appended only after its object closes; a field of unexpected
                        // type is skipped, while other failures drop it and end parsing.
                        IndoorData data = new IndoorData();
                        while (jp.nextToken() != JsonToken.END_OBJECT) {
                            String fn = jp.getCurrentName();
                            jp.nextToken();
                            try {
                            if ("indoorid".equals(fn)) {
                                data.indoorId = jp.getIntValue();
                            } else if ("copyright".equals(fn)) {
                                data.copyright = jp.getText();
                            } else if ("layers".equals(fn)) {
                                data.layers = parseIntArray(jp);
                            } else if ("defaultfloorid".equals(fn)) {
                                jp.getIntValue();
                            } else if ("floorids".equals(fn)) {
                                data.floorIds = parseIntArray(jp);
                            } else if ("floorlevels".equals(fn)) {
                                // Each element's textValue() is stored, so non-text elements give
                                // null entries; a scalar value gives an empty array, and a read
                                // failure leaves floorLevels null.
                                String[] levels = null;
                                try {
                                    // readTree consumes the whole value, so the field loop needs
                                    // no skipChildren afterwards.
                                    JsonNode node = mapper.readTree(jp);
                                    levels = new String[node.size()];
                                    Iterator<JsonNode> it = node.iterator();
                                    int i = 0;
                                    while (it.hasNext()) {
                                        levels[i] = it.next().textValue();
                                        i++;
                                    }
                                } catch (IOException ioe) {
                                    levels = null;
                                }
                                data.floorLevels = levels;
                            } else if ("floorshapes".equals(fn)) {
                                parseFloorShapes(jp, data);
                            } else if ("floorconnections".equals(fn)) {
                                parseFloorConnections(jp, data);
                            } else {
                            	jp.skipChildren();
                            }
                            } catch (IOException fe) {
                                jp.skipChildren();
                            }
                        }
                        ((ArrayList) results.listener).add(data);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies each element's intValue() from the tree read at the current value. Example: [3,"a",5]
     * gives {3,0,5}, because non-numeric nodes yield 0. A scalar value gives an empty array, and a
     * read failure returns null.
     */
    public final int[] parseIntArray(JsonParser jp) {
        int[] ids = null;

        try {
            JsonNode node = mapper.readTree(jp);
            ids = new int[node.size()];
            Iterator<JsonNode> it = node.iterator();
            int i = 0;
            while (it.hasNext()) {
                ids[i] = it.next().intValue();
                i++;
            }
        } catch (IOException ioe) {
            return null;
        }

        return ids;
    }

}
