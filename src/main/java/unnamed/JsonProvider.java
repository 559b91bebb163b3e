package unnamed;

import org.json.JSONObject;

public interface JsonProvider {

    JSONObject toJsonObject();

}
