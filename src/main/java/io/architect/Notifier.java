/*
 * Turns a notification object keyed by subscriber name into an array of flat subscriber objects.
 * Each object merges that entry's own settings with the config of the same-named service, which is
 * looked up through Architect.service.
 */
package io.architect;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

public class Notifier {

  private JsonObject _notification;

  public Notifier(JsonObject notification) {
    _notification = notification;
  }

  /**
   * Each subscriber: its name, its own entry's settings and its service's settings (host, port).
   */
  public JsonArray subscriptions() {
    JsonArrayBuilder subscriptions = Json.createArrayBuilder();
    _notification.forEach((name, settings) -> {
      JsonObjectBuilder subscriber = Json.createObjectBuilder().add("name", name);
      // The entry's settings are added first and the service config second, so the test expects
      // "uri" before "host" and "port".
      settings.asJsonObject().forEach(subscriber::add);
      Architect.service(name).config().forEach(subscriber::add);
      subscriptions.add(subscriber);
    });

    return subscriptions.build();
  }

}
