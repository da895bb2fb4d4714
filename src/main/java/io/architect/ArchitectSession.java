/*
 * Opens HTTP connections against one base address, appending each request's path to it and setting
 * the method with output enabled.
 */
package io.architect;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ArchitectSession {

  private String _baseUrl;

  public ArchitectSession(String address) {
    _baseUrl = address.contains("://") ? address : "http://" + address;
  }

  public HttpURLConnection request(String method, String path) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(_baseUrl + path).openConnection();
    connection.setRequestMethod(method);
    connection.setDoOutput(true);
    return connection;
  }

}
