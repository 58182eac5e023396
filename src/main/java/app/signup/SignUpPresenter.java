/*
 * Sends a sign-up request and passes its outcome to the attached view. signUp blocks on Retrofit's
 * execute, so callers run it off the main thread and then pass the response to handleResponse. A
 * successful response calls onSignUpSuccess; an error response with a body is parsed from JSON
 * into a map for showErrors.
 */
package app.signup;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.SignUpDto;
import com.google.gson.Gson;

import app.schedule.SchedulerProvider;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SignUpPresenter extends MvpBasePresenter<SignUpView> {

    public final DalvivelApiService api;
    public final SchedulerProvider helper;

    public SignUpPresenter(DalvivelApiService api) {
        this.helper = new SchedulerProvider();

        this.api = api;
    }

    public Response signUp(SignUpDto dto) throws Exception {
       return api.signUp(dto).execute();
    }

    public void handleResponse(Response response) throws Exception {
        if(!isViewAttached()){
            return;
        }

        if(response.isSuccessful()) {
            getView().onSignUpSuccess();
        } else {
            // A failed response without a body reaches the view with nothing at all.
            ResponseBody errorBody = response.errorBody();

            if(errorBody != null) {
                String errorText = errorBody.string();
                Map<String, String> errors = new Gson().fromJson(errorText, Map.class);

                getView().showErrors(errors);
            }
        }
    }
}
