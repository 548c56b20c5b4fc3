/*
 * Supplies what UpdateInfoFragment expects. It creates prefs in onCreate, inflates
 * fragment_update_info in onCreateView, looks up every form view by id, attaches the update-button
 * and date-field click handlers, then calls onAfterViews. It also moves work between threads:
 * updateUser runs on BackgroundExecutor, while showMsg and setBusy are posted to a Handler.
 * Runtime exceptions inside those runnables are logged under TAG instead of propagating.
 */
package com.galtetec.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import com.galtetec.R;
import com.galtetec.api.SharedPrefs_;

public final class UpdateInfoFragment_
    extends UpdateInfoFragment
{

    private View contentView_;
    public static final String TAG = "UpdateInfoFragment_";
    /**
     * Created at construction, so it posts to the looper of the thread that builds the fragment.
     */
    private Handler handler_ = new Handler();

    private void init_() {
        // prefs is set before super.onCreate, so it exists before any view code or updateUser can
        // use it.
        prefs = new SharedPrefs_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_();
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run after contentView_ is assigned, because this class's findViewById returns null
     * until then.
     */
    private void afterSetContentView_() {
        update_info_radioFemale = ((RadioButton) findViewById(R.id.update_info_radioFemale));
        update_info_et_phonenumber = ((EditText) findViewById(R.id.update_info_et_phonenumber));
        update_info_et_country = ((EditText) findViewById(R.id.update_info_et_country));
        update_info_radioMale = ((RadioButton) findViewById(R.id.update_info_radioMale));
        update_info_radio_minimum = ((RadioButton) findViewById(R.id.update_info_radio_minimum));
        update_info_et_date = ((TextView) findViewById(R.id.update_info_et_date));
        update_info_et_weight = ((EditText) findViewById(R.id.update_info_et_weight));
        update_info_radioSex = ((RadioGroup) findViewById(R.id.update_info_radioSex));
        update_info_radio_sports = ((RadioGroup) findViewById(R.id.update_info_radio_sports));
        update_info_radio_maximum = ((RadioButton) findViewById(R.id.update_info_radio_maximum));
        update_info_radio_vegetarian = ((RadioButton) findViewById(R.id.update_info_radio_vegetarian));
        update_info_et_password = ((EditText) findViewById(R.id.update_info_et_password));
        update_info_radio_mixed = ((RadioButton) findViewById(R.id.update_info_radio_mixed));
        update_info_radio_protein = ((RadioButton) findViewById(R.id.update_info_radio_protein));
        update_info_radio_prefered_diet = ((RadioGroup) findViewById(R.id.update_info_radio_prefered_diet));
        update_info_et_username = ((EditText) findViewById(R.id.update_info_et_username));
        update_info_et_height = ((EditText) findViewById(R.id.update_info_et_height));
        update_info_et_email_address = ((EditText) findViewById(R.id.update_info_et_email_address));
        View view = findViewById(R.id.update_info_bt_update);
        // A layout without the button just gets no click handler instead of failing.
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    update_info_bt_update();
                }

            }
            );
        }
        view = findViewById(R.id.update_info_et_date);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    update_info_et_date();
                }

            }
            );
        }
        // onAfterViews runs last because it reads every field assigned above.
        onAfterViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A base Fragment's onCreateView returns null, so the layout is inflated here. With
        // attachToRoot false, attaching it to the container is left to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_update_info, container, false);
        }
        afterSetContentView_();
        return contentView_;
    }

    public View findViewById(int id) {
        // Searches only this fragment's own content view, not the activity.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public void showMsg(final String msg) {
        // Posting means the dialog appears on the handler thread in queue order. In updateUser,
        // setBusy(false) is queued before showMsg, so the progress dialog is dismissed before the
        // message opens.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    UpdateInfoFragment_.super.showMsg(msg);
                } catch (RuntimeException e) {
                    Log.e(TAG, "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void setBusy(final boolean busy) {
        // The base updateUser calls setBusy from the background thread; posting here moves the
        // progress dialog show and dismiss onto the handler's thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    UpdateInfoFragment_.super.setBusy(busy);
                } catch (RuntimeException e) {
                    Log.e(TAG, "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void updateUser(final int sex, final int diet, final int sports) {
        // The database and network work in the base updateUser runs off the calling thread. Its
        // calls to setBusy and showMsg still dispatch to the overrides above.
        BackgroundExecutor.execute(new Runnable() {


            @Override
            public void run() {
                try {
                    UpdateInfoFragment_.super.updateUser(sex, diet, sports);
                } catch (RuntimeException e) {
                    // NumberFormatException and JSONException are already caught in the base
                    // method, so this logs any other runtime failure.
                    Log.e(TAG, "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
