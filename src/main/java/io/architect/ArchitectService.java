/*
 * Holds one service's JSON config and lazily builds a single ArchitectSession from its host and
 * port strings, reused by later client calls.
 */
package io.architect;

import javax.json.JsonObject;

public class ArchitectService {

  private JsonObject _config;
  public ArchitectSession _client;

  public ArchitectService(String serviceName, JsonObject config) {
    _config = config;
  }

  public ArchitectSession client() {
    if (_client == null) {
      _client = new ArchitectSession(_config.getString("host") + ":" + _config.getString("port"));
    }

    return _client;
  }

  public JsonObject config() {
    return _config;
  }

}
