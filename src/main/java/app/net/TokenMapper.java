/*
 * Turns a token Response into a token string. The body's data is either a Token object or a plain
 * String. A Token with a newer version, a URL and an update flag posts a forced-upgrade event and
 * gives null. Any other Token gives its utc value as text. A non-empty token is cached, stored in
 * the static TokenRepository.tokenValue and saved through the repository.
 */
package app.net;

import android.text.TextUtils;

import com.common.bean.LzyResponse;
import com.common.bean.Token;
import com.common.bean.UpgradeOfForceEvent;
import com.common.httpapi.InterfaceConfig;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.functions.Function;

public final class TokenMapper implements Function {
    public final TokenRepository repository;

    public TokenMapper(final TokenRepository repository) {
        this.repository = repository;
    }

    @Override
    public Object apply(final Object o) {
        final Response result = (Response) o;
        Logger.d("apply isFromCache:" + result.isFromCache() + " isSuccessful:" + result.isSuccessful());
        String token =null;
        // The body must be an LzyResponse, and any other type throws ClassCastException.
        final Object data=((LzyResponse) result.body()).data;
        if(data instanceof Token){
            Logger.d("is Token");
            final Token tokenData=(Token)data;
            // a newer version with an update flag means a forced upgrade
            if (!TextUtils.isEmpty(tokenData.getUrl())
                    && Long.valueOf(InterfaceConfig.PARAM.APP_VERSION)<tokenData.getVer()
                    && tokenData.getUpdate()>0) {
                Logger.d("UpgradeOfForceEvent");
                // Posts on the default EventBus. The token stays null, so nothing is cached or
                // saved for this response.
                EventBus.getDefault().post(new UpgradeOfForceEvent().setToken(tokenData));
                token =null;
            } else {
                // The token is the utc value as text, for example utc 12345 becomes "12345".
                token = "" + tokenData.getUtc();
            }
        }else{
            Logger.d("is String");
            // Any data that is neither a Token nor a String throws ClassCastException here.
            token = (String) data;
        }
        // The server message is recorded even when no token is produced.
        TokenRepository.message = ((LzyResponse) result.body()).msg;
        if (!TextUtils.isEmpty(token)) {
            // Caches the token under the key "Token " with the time value 90000. It is then kept
            // in the static tokenValue and saved through saveToken.
            repository.cache.putOfCacheTime("Token ", token, 90000L);
            TokenRepository.tokenValue = token;
            TokenRepository.saveToken(repository, token);
        }
        // Returns null for the forced-upgrade case and for empty data. TokenSubscriber passes on
        // only non-empty tokens.
        return token;
    }
}
