/*
 * Prints the subscriptions of the Notifier for eventName, looked up through the service named by
 * ARCHITECT_CURRENT_SERVICE in the ARCHITECT environment variable's config.
 */
package io.architect;

class Sandbox {

  public static void main(String args[]) {
    String env = "{\"architect/addition-service\":{\"port\": \"5000\", \"host\": \"0.0.0.0\", \"subscriptions\":{\"eventName\":{\"architect/division-service\":{\"uri\":\"/repositories/eventName\",\"headers\":{\"authorization\":[\"Basic test\"]}}}}, \"datastores\": {\"primary\":{\"name\": \"dbdata\"}}}, \"architect/division-service\":{\"port\": \"8000\", \"host\": \"0.0.0.0\"}}";

    System.out.println(Architect.notification("eventName").subscriptions());
  }

}
