// Stand-in for the ticket server, which can't be had here: a small HTTP server on loopback that
// holds the tickets given at start, each named by the query string the app sends ("code=123" for
// a typed code, "a=1&b=2" for a QR code {"a":"1","b":"2"}). A check answers 200 for a valid
// ticket not yet used and marks it used, 410 for a used one and 404 for an unknown one.
// Start: java stubs/ticketserver/TicketServer.java PORT TICKET...
package ticketserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TicketServer {
  private TicketServer() {
  }

  /** Starts the server on 127.0.0.1:port (0 picks a free port) with the given unused tickets. */
  public static HttpServer start(int port, String... tickets) throws IOException {
    Map<String, Boolean> used = new ConcurrentHashMap<>();
    for (String ticket : tickets) {
      used.put(ticket, false);
    }
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", exchange -> {
      String query = exchange.getRequestURI().getQuery();
      Boolean wasUsed = query == null ? null : used.replace(query, true);
      int status = wasUsed == null ? 404 : wasUsed ? 410 : 200;
      byte[] body = (status == 200 ? "valid" : status == 410 ? "used" : "unknown").getBytes(StandardCharsets.UTF_8);
      System.out.println(exchange.getRequestURI() + " -> " + status);
      exchange.sendResponseHeaders(status, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    return server;
  }

  public static void main(String[] args) throws IOException {
    HttpServer server = start(Integer.parseInt(args[0]), java.util.Arrays.copyOfRange(args, 1, args.length));
    System.out.println("Ticket server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
  }
}
