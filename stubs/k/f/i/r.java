// Stand-in for RxHttp's generated RxHttpFormParam (not served): a form-encoded POST.
package k.f.i;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class r extends p {
    r(String url) {
        super(url);
    }

    @Override
    protected Request build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            form.add(e.getKey(), String.valueOf(e.getValue()));
        }
        return new Request.Builder().url(url).post(form.build()).build();
    }
}
