/*
 * A single shared zip function that sets its second argument as the context of its first, a
 * RequestDTO, and returns that same request.
 */
package app.feed;

import com.dalvivel.android.data.api.dto.RequestDTO;

import io.reactivex.functions.BiFunction;

public final class ContextAttacher implements BiFunction {

    public static final ContextAttacher instance = new ContextAttacher();

    @Override
    public final Object apply(Object request, Object context) {
        RequestDTO actualRequest = (RequestDTO) request;
        actualRequest.setContext(context);
        return actualRequest;
    }

    private ContextAttacher() {
    }
}
