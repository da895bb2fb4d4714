/*
 * Process-wide singleton that holds services and datastore JSON objects by name in two maps. A
 * lookup of a name that was never added returns null, and adding an existing name replaces its
 * earlier entry.
 */
package io.architect;

import java.util.HashMap;
import java.util.Map;

import javax.json.JsonObject;

class ServiceCache {

  /**
   * Created eagerly when the class is initialized, so getInstance returns this same object on
   * every call.
   */
  private static final ServiceCache INSTANCE = new ServiceCache();

  private Map<String, ArchitectService> _services = new HashMap<>();
  private Map<String, JsonObject> _datastores = new HashMap<>();

  public static ServiceCache getInstance() {
    return INSTANCE;
  }

  public ArchitectService getService(String serviceName) {
    return _services.get(serviceName);
  }

  public void addService(String serviceName, ArchitectService service) {
    _services.put(serviceName, service);
  }

  public JsonObject getDatastore(String datastoreName) {
    return _datastores.get(datastoreName);
  }

  public void addDatastore(String datastoreName, JsonObject datastore) {
    _datastores.put(datastoreName, datastore);
  }

}
