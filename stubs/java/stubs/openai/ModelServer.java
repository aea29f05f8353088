// Stand-in for the AI chat-completions service behind the mod's OpenAiConfig, for runs and
// tests on this machine (the real service cannot be reached from here). Every answer is
// computed from the request itself; there are no canned answers.
package stubs.openai;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class ModelServer {
  private static final ObjectMapper JSON = new ObjectMapper();
  private static final AtomicLong IDS = new AtomicLong();

  public static void main(String[] args) throws Exception {
    HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    System.out.println("[model] listening on http://127.0.0.1:" + server.getAddress().getPort() + "/v1/");
    Thread.currentThread().join(); // the server's threads are daemons, so wait here
  }

  public static HttpServer start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", ModelServer::handle);
    server.setExecutor(Executors.newFixedThreadPool(4, r -> {
      Thread t = new Thread(r, "model-server");
      t.setDaemon(true);
      return t;
    }));
    // The HTTP dispatcher thread inherits daemon status from the thread that starts the server.
    Thread starter = new Thread(server::start, "model-server-start");
    starter.setDaemon(true);
    starter.start();
    try {
      starter.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    return server;
  }

  private static void handle(HttpExchange ex) {
    try (ex) {
      String path = ex.getRequestURI().getPath();
      // No API key is checked here, while the real service answers 401 when the Authorization
      // header lacks a valid key.
      if (!"POST".equals(ex.getRequestMethod()) || !path.endsWith("chat/completions")) {
        send(ex, 404, error("not found: " + ex.getRequestMethod() + " " + path));
        return;
      }
      JsonNode request = null;
      try {
        request = JSON.readTree(ex.getRequestBody());
      } catch (IOException ignored) { }
      if (request == null || !request.path("messages").isArray()) {
        send(ex, 400, error("malformed request body: expected a JSON object with a 'messages' array"));
      } else {
        send(ex, 200, answer(request));
      }
    } catch (Exception e) {
      System.out.println("[model] error: " + e); // the server itself keeps running
    }
  }

  static ObjectNode answer(JsonNode request) throws IOException {
    JsonNode tools = request.path("tools").isArray() ? request.path("tools") : JSON.createArrayNode();
    List<String> names = new ArrayList<>();
    for (JsonNode t : tools) names.add(t.path("function").path("name").asText());
    StringBuilder log = new StringBuilder("[model] request for " + request.path("model").asText("?"));
    for (JsonNode m : request.path("messages")) {
      String content = text(m.path("content")).replace("\n", "\n[model]     ");
      log.append("\n[model]   ").append(m.path("role").asText("?")).append(": ").append(content);
    }
    System.out.println(log.append("\n[model]   tools: ").append(names));
    String user = newest(request, "user");
    // The reply follows the three fixed rules below, whatever model the request names; the real
    // service generates it with that model.
    ObjectNode message = JSON.createObjectNode().put("role", "assistant").putNull("content");
    // Rule 1: the tool whose name occurs earliest in the newest user message.
    String tool = null;
    int at = -1;
    for (String name : names) {
      int i = name.isEmpty() ? -1 : user.indexOf(name);
      if (i >= 0 && (at < 0 || i < at || (i == at && name.length() > tool.length()))) {
        tool = name;
        at = i;
      }
    }
    if (tool != null) {
      message.set("tool_calls", call(tool, objectAt(user, at + tool.length())));
    } else if (names.size() == 1) {
      // Rule 2: the only tool, with arguments filled from its parameter schema.
      ObjectNode args = JSON.createObjectNode();
      JsonNode props = tools.path(0).path("function").path("parameters").path("properties");
      for (Map.Entry<String, JsonNode> p : props.properties()) {
        switch (p.getValue().path("type").asText()) {
          case "string" -> args.put(p.getKey(), user);
          case "boolean" -> args.put(p.getKey(), true);
          case "array" -> args.set(p.getKey(), words(newest(request, "assistant"), 3));
          default -> { }
        }
      }
      message.set("tool_calls", call(names.get(0), args));
    } else {
      // Rule 3: repeat the newest user message.
      message.put("content", user);
    }
    ObjectNode response = JSON.createObjectNode().put("id", "chatcmpl-" + IDS.incrementAndGet())
        .put("object", "chat.completion").put("created", System.currentTimeMillis() / 1000)
        .put("model", request.path("model").asText("model-server"));
    ObjectNode choice = response.putArray("choices").addObject().put("index", 0);
    choice.set("message", message);
    choice.put("finish_reason", message.has("tool_calls") ? "tool_calls" : "stop");
    // Token counts are always 0 here, while the real service reports the tokens each request used.
    response.putObject("usage").put("prompt_tokens", 0).put("completion_tokens", 0).put("total_tokens", 0);
    return response;
  }

  /** The JSON object starting at {@code from} (after optional whitespace), else an empty object. */
  private static JsonNode objectAt(String text, int from) {
    String rest = text.substring(from).stripLeading();
    if (rest.startsWith("{")) {
      try (JsonParser parser = JSON.getFactory().createParser(rest)) {
        JsonNode node = JSON.readTree(parser); // reads one object, ignores what follows
        if (node != null && node.isObject()) return node;
      } catch (IOException ignored) { }
    }
    return JSON.createObjectNode();
  }

  /** One function tool call; its arguments are a JSON string, as in the real API. */
  private static ArrayNode call(String name, JsonNode args) throws IOException {
    ArrayNode calls = JSON.createArrayNode();
    ObjectNode call = calls.addObject().put("id", "call_" + IDS.incrementAndGet()).put("type", "function");
    call.putObject("function").put("name", name).put("arguments", JSON.writeValueAsString(args));
    return calls;
  }

  private static ArrayNode words(String text, int max) {
    ArrayNode out = JSON.createArrayNode();
    for (String w : text.split("\\s+")) {
      w = w.replaceAll("^\\p{P}+|\\p{P}+$", "");
      if (!w.isEmpty() && out.size() < max) out.add(w);
    }
    return out;
  }

  /** Text of the newest message with the given role, or "" if there is none. */
  private static String newest(JsonNode request, String role) {
    String found = "";
    for (JsonNode m : request.path("messages")) {
      if (role.equals(m.path("role").asText())) found = text(m.path("content"));
    }
    return found;
  }

  /** Content as text: a string as is, an array of parts by their text, null as "". */
  private static String text(JsonNode content) {
    if (content.isTextual()) return content.asText();
    if (content.isNull() || content.isMissingNode()) return "";
    if (!content.isArray()) return content.toString();
    StringBuilder sb = new StringBuilder();
    for (JsonNode part : content) {
      sb.append(part.isTextual() ? part.asText()
          : part.has("text") ? part.path("text").asText() : "[" + part.path("type").asText("part") + "]");
    }
    return sb.toString();
  }

  private static ObjectNode error(String message) {
    return JSON.createObjectNode().set("error", JSON.createObjectNode().put("message", message));
  }

  private static void send(HttpExchange ex, int status, JsonNode body) throws IOException {
    byte[] bytes = JSON.writeValueAsBytes(body);
    ex.getResponseHeaders().set("Content-Type", "application/json");
    ex.sendResponseHeaders(status, bytes.length);
    ex.getResponseBody().write(bytes); // the caller closes the exchange
  }
}
