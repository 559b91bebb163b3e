package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class JsonPostAdSource extends BaseApiClient2 {

    public JsonPostAdSource(Context context){
        super(context);
    }
 
 
    @Override
    public String getSourceType() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSourceName() {
        if (SdkMain.getUserType()== 0) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
 
 
    public void requestToken(String posId, ApiCallbacks.SuccessCallback<JSONObject> successCallback, ApiCallbacks.ErrorCallback errorCallback) {

        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{})  );
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put( StringDecoder.decode(new byte[]{}, new byte[]{}),posId);
            newRequest().url(url).body(jsonObject).onSuccess(successCallback)
                    .onError(errorCallback).retries(1).build().execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
