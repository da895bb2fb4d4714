/*
 * Parses a JSON object from a string; any failure, including a null string, prints the stack trace
 * and exits with code 1.
 */
package io.architect;

import java.io.StringReader;

import javax.json.Json;
import javax.json.JsonObject;

class JsonStringParser {

  public static JsonObject parse(String configString) {
    JsonObject config = null;

    try {
      config = Json.createReader(new StringReader(configString)).readObject();
    } catch (Exception ex) {
      ex.printStackTrace();
      System.exit(1);
    }

    return config;
  }

}
