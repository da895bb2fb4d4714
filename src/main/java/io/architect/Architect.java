/*
 * Resolves service configs, datastore configs and event notifiers from JSON held in environment
 * variables, caching services and datastores in the shared ServiceCache instance. service parses
 * the ARCHITECT variable and takes the entry named serviceName, while currentService uses the name
 * in ARCHITECT_CURRENT_SERVICE. datastore and notification read sections of the current service's
 * config. Failures print a message and end the process with exit code 1 instead of throwing.
 */
package io.architect;

import javax.json.JsonObject;

public class Architect {

  public static ArchitectService currentService() {
    return service(System.getenv("ARCHITECT_CURRENT_SERVICE"));
  }

  /**
    * Returns the cached service, or builds it from the config in the ARCHITECT environment variable
    */
  public static ArchitectService service(String serviceName) {
    ServiceCache cache = ServiceCache.getInstance();
    ArchitectService service = cache.getService(serviceName);

    if (service == null) {
      JsonObject config;
      try {
        // A missing serviceName makes get return null, so asJsonObject throws and the catch exits.
        config = JsonStringParser.parse(System.getenv("ARCHITECT")).get(serviceName).asJsonObject();
        service = new ArchitectService(serviceName, config);
      } catch (Exception ex) {
        ex.printStackTrace();
        System.err.println(serviceName + " is required but has not been started.");
        System.exit(1);
      }

      cache.addService(serviceName, service);
    }

    return service;
  }

  public static JsonObject datastore(String datastoreName) {
    ServiceCache cache = ServiceCache.getInstance();
    JsonObject datastore = cache.getDatastore(datastoreName);

    if (datastore == null) {
      try {
        JsonObject datastores = Architect.currentService().config().getJsonObject("datastores");
        datastore = datastores.get(datastoreName).asJsonObject();
        cache.addDatastore(datastoreName, datastore);
      } catch (Exception ex) {
        ex.printStackTrace();
        System.err.println(datastoreName + " is required but has not been started.");
        System.exit(1);
      }
    }

    return datastore;
  }

  public static Notifier notification(String eventName) {
    JsonObject subscriptions = Architect.currentService().config().getJsonObject("subscriptions");
    // getJsonObject gives null for an absent key, so a service without subscriptions, or without
    // this event, exits here.
    if (subscriptions == null) {
      System.err.println("No subscriptions found for service.");
      System.exit(1);
    }

    JsonObject notification = subscriptions.getJsonObject(eventName);
    if (notification == null) {
      System.err.println(eventName + " event not found on service.");
      System.exit(1);
    }

    return new Notifier(notification);
  }

}
