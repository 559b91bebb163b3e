/*
 * Requests a token for an ad position by sending a JSON body through the URL and request builder
 * inherited from BaseApiClient2. The host depends on the config state's type: 0 selects one host
 * and any other value selects the other.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class JsonPostAdSource extends BaseApiClient2 {

    public JsonPostAdSource(Context context){
        super(context);
    }
 
 
    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getHost() {
        if (SdkMain.getConfigState().getType()== 0) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
 
 
    /**
     * The body holds a single key mapped to posId, and the request is executed with one retry.
     * Exceptions thrown while building or executing are only printed here and are not passed to
     * errorCallback.
     */
    public void requestToken(String posId, ApiCallbacks.SuccessCallback<JSONObject> successCallback, ApiCallbacks.ErrorCallback errorCallback) {

        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{})  );
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put( StringDecoder.decode(new byte[]{}, new byte[]{}),posId);
            newRequest().url(url).body(jsonObject).success(successCallback)
                    .error(errorCallback).retry(1).build().execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
