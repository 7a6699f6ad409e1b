// Stand-in for RxHttp's generated RxHttpNoBodyParam (not served): a GET with query parameters.
package k.f.i;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class s extends p {
    s(String url) {
        super(url);
    }

    @Override
    protected Request build() {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            query.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        return new Request.Builder().url(query.build()).build();
    }
}
