package request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.color.config.RequestClient;

import config.RemoteConfig;
import logging.Logger2;
import util.ImageFileUtils;

/**
 * Receives the remote config and keeps it as config.dat, which ConfigLoader reads at the next
 * start.
 */
public class AdRequestListener implements RequestClient.Listener {
    public final Context context;

    public AdRequestListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String body) {
        try {
            JSON.parseObject(body, RemoteConfig.class);
            ImageFileUtils.writeFile(context, "config.dat", body);
        } catch (Exception e) {
            Logger2.logThrowable(2, e);
        }
    }

    @Override
    public void onFailure(Exception e) {
        Logger2.logThrowable(2, e);
    }
}
