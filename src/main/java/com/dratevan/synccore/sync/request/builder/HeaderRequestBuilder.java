package com.dratevan.synccore.sync.request.builder;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.synccore.sync.configration.SyncConfigurationManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class HeaderRequestBuilder.
 */
public class HeaderRequestBuilder {

  /** The Constant TYPE. */
  public static final String TYPE = "type";

  /** The Constant ENTITY. */
  public static final String ENTITY = "entity";

  /** The Constant ACTION. */
  public static final String ACTION = "action";

  /** The Constant USER. */
  public static final String USER = "user";

  /** The Constant LAST_SYNC_DATE. */
  public static final String LAST_SYNC_DATE = "lastSyncDate";

  /** The Constant PAGE_SIZE. */
  public static final String PAGE_SIZE = "pageSize";

  /** The Constant PAGE_NUMBER. */
  public static final String PAGE_NUMBER = "pageNumber";

  /** The Constant DATA. */
  public static final String DATA = "data";

  /** The Constant QUERY_PARAMETER_MAP. */
  public static final String QUERY_PARAMETER_MAP = "queryParameterMap";

  /** The request json. */
  private JSONObject requestJson;

  /** The data json. */
  private JSONObject dataJson;

  /** The data array. */
  private JSONArray dataArray;

  /** The type. */
  private String type;

  /** The entity. */
  private String entity;

  /** The action. */
  private String action;

  /** The user json. */
  private JSONObject userJson;

  /**
   * Sent under the "queryParameterMap" key of the header, beside type and entity, not inside the
   * data object.
   */
  private JSONObject queryParameterMap;

  /**
   * Instantiates a new header request builder.
   *
   * @param type
   *          the type
   * @param entity
   *          the entity
   * @param action
   *          the action
   * @param userJson
   *          the user json
   * @param queryParameterMap
   *          the query parameter map
   */
  public HeaderRequestBuilder(String type, String entity, String action, JSONObject userJson,
      JSONObject queryParameterMap) {

    this.type = type;
    this.entity = entity;
    this.action = action;
    this.userJson = userJson;
    this.queryParameterMap = queryParameterMap;
    // Each builder owns one request object. build() fills it and returns it without copying, so
    // changes made by the caller also change this builder.
    this.requestJson = new JSONObject();
    this.dataJson = new JSONObject();

  }

  /**
   * Adds the request header.
   */
  private void addRequestHeader() {

    // All header puts share one try block, so an exception skips the remaining keys. The error is
    // logged only when sync logs are enabled; otherwise it is silently dropped.
    try {

      this.requestJson.put(TYPE, this.type);

      this.requestJson.put(ENTITY, this.entity);

      this.requestJson.put(ACTION, this.action);

      this.requestJson.put(USER, this.userJson);

      this.requestJson.put(QUERY_PARAMETER_MAP, this.queryParameterMap);

    } catch (JSONException e) {

      if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {

        DratevanLogger.error(e);
      }
    }

  }

  /**
   * Adds the request data.
   */
  private void addRequestData() {

    try {

      // An array set through setRequestDataArray takes precedence. Otherwise the single data
      // object is wrapped as a one-element array, e.g. put("pageSize", 50) gives
      // "data":[{"pageSize":50}].
      if (this.dataArray == null || this.dataArray.length() == 0) {

        this.dataArray = new JSONArray();

        this.dataArray.put(this.dataJson);

        this.requestJson.put(DATA, this.dataArray);

      } else {

        this.requestJson.put(DATA, this.dataArray);

      }

    } catch (JSONException e) {

      if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {

        DratevanLogger.error(e);
      }
    }
  }

  /**
   * Builds the request.
   *
   * @return the JSON object
   */
  public final JSONObject build() {

    // Header and data are written into the same object, so repeated builds overwrite the same keys
    // on it.
    addRequestHeader();

    addRequestData();

    return this.requestJson;

  }

  /**
   * Put.
   *
   * @param key
   *          the key
   * @param value
   *          the value
   */
  public void put(String key, Object value) {

    try {

      // Writes into whatever data object is current. A later setRequestData replaces it and
      // discards values put before.
      this.dataJson.put(key, value);

    } catch (JSONException e) {

      if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {

        DratevanLogger.error(e);
      }
    }

  }

  /**
   * Sets the request data.
   *
   * @param dataJson
   *          the new request data
   */
  public void setRequestData(JSONObject dataJson) {

    this.dataJson = dataJson;
  }

  /**
   * Sets the request data array.
   *
   * @param dataArray
   *          the new request data array
   */
  public void setRequestDataArray(JSONArray dataArray) {

    // Null and empty arrays are refused because addRequestData would treat them as absent and fall
    // back to the single data object.
    if (dataArray == null) {

      throw new NullPointerException("Array cant be null");

    }

    if (dataArray.length() == 0) {

      throw new IllegalArgumentException("Array cant be empty");

    }

    this.dataArray = dataArray;
  }

}
