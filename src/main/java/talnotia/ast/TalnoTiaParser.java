/*
 * Turns a JSON string into a TalnoTiaNode tree by parsing with Gson and then recursing over the
 * resulting element. Primitives become leaves, arrays become TalnoTiaArray, and each object must
 * hold exactly one key, giving a JsonVariable for var or a JsonOperation otherwise. A path string
 * starting at $, such as $.and[1], tracks the position and is attached to every parse exception.
 */
package talnotia.ast;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import io.github.jamsesso.talnotia.ast.TalnoTiaParseException;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The TalnoTiaParser is responsible for transforming json-logic expressions from their source JSON into
 * trees of {@link TalnoTiaNode}s.
 */
public abstract class TalnoTiaParser {

  private static final JsonParser GSON = new JsonParser();

  private static TalnoTiaNode parseRoot(JsonElement element) throws TalnoTiaParseException {
    return parseElement(element, "$");
  }

  private static TalnoTiaNode parseElement(JsonElement element, String path) throws TalnoTiaParseException {
    if (element.isJsonNull()) {
      return JsonNull.INSTANCE;
    }

    if (element.isJsonPrimitive()) {
      var primitive = element.getAsJsonPrimitive();

      if (primitive.isString()) {
        return new JsonString(primitive.getAsString());
      }

      if (primitive.isNumber()) {
        return new JsonNumber(primitive.getAsNumber());
      }

      // Any primitive that is not a string, number or true lands on FALSE, so only the JSON
      // literal true yields TRUE.
      if (primitive.isBoolean() && primitive.getAsBoolean()) {
        return JsonBoolean.TRUE;
      }

      return JsonBoolean.FALSE;
    }

    if (element.isJsonArray()) {
      var array = element.getAsJsonArray();
      var nodes = new ArrayList<TalnoTiaNode>(array.size());

      var index = 0;
      for (JsonElement child : array) {
        // Appends the child index to the path, e.g. the third child of $.if gets $.if[2].
        nodes.add(parseElement(child, String.format("%s[%d]", path, index++)));
      }

      return new TalnoTiaArray(nodes);
    }

    // Anything not null, primitive or array is treated as an object here.
    var object = element.getAsJsonObject();
    if (object.keySet().size() != 1) {
      throw new TalnoTiaParseException("objects must have exactly 1 key defined, found " + object.keySet().size(), path);
    }

    // Exactly one key is guaranteed above, so findAny returns that key.
    var key = object.keySet().stream().findAny().get();
    var value = parseElement(object.get(key), String.format("%s.%s", path, key));
    // A non-array value becomes a single argument, so {"var":"a"} gives args ["a"].
    var args = value instanceof TalnoTiaArray array ? array : new TalnoTiaArray(Collections.singletonList(value));

    if ("var".equals(key)) {
      // For var the first argument is the name and the second the default; missing ones become
      // JsonNull, so {"var":[]} gives both as null.
      var missing = args.size() > 1 ? args.get(1) : JsonNull.INSTANCE;

      return new JsonVariable(args.size() < 1 ? JsonNull.INSTANCE : args.get(0), missing);
    }

    return new JsonOperation(key, args);
  }

  public static TalnoTiaNode parse(String json) throws TalnoTiaParseException {
    try {
      return parseRoot(GSON.parse(json));
    } catch (JsonSyntaxException exception) {
      // Gson syntax errors are reported at the root path $.
      throw new TalnoTiaParseException(exception, "$");
    }
  }
}
