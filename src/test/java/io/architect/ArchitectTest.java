/*
 * Covers lookups, notification subscriptions, the HTTP client and failing startups. The failure
 * cases start a fresh JVM on the same classpath with a replaced ARCHITECT value, then check its
 * exit code and stderr.
 */
package io.architect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import javax.json.Json;
import javax.json.JsonObject;
import org.junit.Test;

// ARCHITECT and ARCHITECT_CURRENT_SERVICE are set in pom.xml.
public class ArchitectTest {

  @Test
  public void lookups() {
    ArchitectService current = Architect.currentService();
    assertEquals("5000", current.config().getString("port"));
    // The current service must be the very object cached under "a", not an equal copy.
    assertSame(current, Architect.service("a"));
    assertEquals("http://b", Architect.service("b").config().getString("host"));
    JsonObject primary = Architect.datastore("primary");
    assertEquals("db", primary.getString("name"));
    assertSame(primary, Architect.datastore("primary"));
  }

  @Test
  public void notificationSubscriptions() {
    // Single quotes are swapped for double quotes only to keep the expected JSON readable.
    assertEquals("[{'name':'b','uri':'/b','host':'http://b','port':'8000'},{'name':'c','host':'c'}]"
        .replace('\'', '"'), Architect.notification("made").subscriptions().toString());
  }

  @Test
  public void client() throws Exception {
    // Port 0 lets the system pick a free port, which is read back through getAddress for each
    // service config.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      // Echoes the method, URI and body, so each assertion sees exactly what the client sent.
      byte[] answer = (exchange.getRequestMethod() + exchange.getRequestURI()
          + new String(exchange.getRequestBody().readAllBytes())).getBytes();
      exchange.sendResponseHeaders(200, answer.length);
      exchange.getResponseBody().write(answer);
      exchange.close();
    });
    server.start();
    // One bare host and one with a scheme, so both branches of the session's prefix rule are
    // exercised.
    for (String host : new String[] {"127.0.0.1", "http://127.0.0.1"}) {
      ArchitectService service = new ArchitectService("s", Json.createObjectBuilder()
          .add("host", host).add("port", "" + server.getAddress().getPort()).build());
      assertSame(service.client(), service.client());
      HttpURLConnection get = service.client().request("GET", "/items/7");
      assertEquals("GET/items/7", new String(get.getInputStream().readAllBytes()));
      HttpURLConnection post = service.client().request("POST", "/items");
      // The body is written before getInputStream, which is the call that sends the request and
      // reads the response.
      post.getOutputStream().write("{}".getBytes());
      assertEquals("POST/items{}", new String(post.getInputStream().readAllBytes()));
    }
    server.stop(0);
  }

  @Test
  public void errorsExitOne() throws Exception {
    // A null config leaves ARCHITECT unset in the child, and the empty message matches any stderr,
    // so only the exit code 1 is checked.
    exits(null, "Sandbox", "");
    exits("{}", "Sandbox", "a is required but has not been started.");
    exits("{'a':{}}", "Sandbox", "No subscriptions found for service.");
    exits("{'a':{'subscriptions':{}}}", "Sandbox", "eventName event not found on service.");
    exits("{'a':{'subscriptions':{'eventName':{'x':{}}}}}", "Sandbox", "x is required");
    // Runs this class's main, which asks for a "primary" datastore that this config does not
    // provide.
    exits("{'a':{'datastores':{}}}", "ArchitectTest", "primary is required");
  }

  private static void exits(String architect, String main, String message) throws Exception {
    ProcessBuilder child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), "io.architect." + main);
    // Drops the value inherited from this JVM so the child sees only what the case supplies.
    child.environment().remove("ARCHITECT");
    if (architect != null) {
      child.environment().put("ARCHITECT", architect.replace('\'', '"'));
    }
    Process process = child.start();
    // Stderr is read to its end before waitFor, so a full pipe cannot block the child.
    String stderr = new String(process.getErrorStream().readAllBytes());
    assertEquals(1, process.waitFor());
    assertTrue(stderr, stderr.contains(message));
  }

  /**
   * Entry point for the child JVM in the datastore failure case.
   */
  public static void main(String[] args) {
    Architect.datastore("primary");
  }

}
