package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public class ExpressAdLoader extends BaseAdLoader{

    public ExpressAdLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem configItem , AdLoadCallback callback, AdInfo adInfo, String token) {
        super(context, request,configItem, callback, adInfo, token);
        expressAdHeight = 45 ;
    }

}
