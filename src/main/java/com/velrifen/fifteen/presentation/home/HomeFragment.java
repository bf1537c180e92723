/*
 * Home screen where the user picks a field size, a field type (pictures or numbers), the day/night
 * theme and vibration. User actions go to a HomePresenter, which calls back through the HomeView
 * methods to recolour controls or open another fragment through the host activity's Callbacks. The
 * presenter is built in onCreate and gives the first theme; onCreateView sets up each control and
 * then applies the theme once. updateTheme reads the theme field, so setTheme must come first for
 * a change to show.
 */
package com.velrifen.fifteen.presentation.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velrifen.fifteen.R;
import com.velrifen.fifteen.presentation.MainActivity;
import com.velrifen.fifteen.presentation.custom.mainlayout.TimeBackground;
import com.velrifen.fifteen.presentation.home.custom.CustomFieldSizeRecyclerItemDecoration;
import com.velrifen.fifteen.presentation.home.custom.CustomFieldSizeRecyclerLayoutManager;
import com.velrifen.fifteen.presentation.theme.Theme;
import com.velrifen.fifteen.util.Vibration;

public class HomeFragment extends Fragment implements HomeView {

    private static final String TAG = "HomeView";
    /**
     * The radio button last reported as checked; it starts as the pictures button and decides
     * which screen a field-size click opens.
     */
    private CompoundButton radioBtnSelect;
    private View view;
    private RecyclerView recyclerListFieldSize;
    FieldSizeAdapter fieldSizeAdapter;
    private RadioButton radioBtnTypePictures;
    private RadioButton radioBtnTypeNumbers;
    private HomePresenter presenter;
    private Theme theme;
    private Callbacks callbacks;
    private Switch switchTimeState;
    private ImageView icTime;
    private CheckBox btnVibration;

    public static Fragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement Callbacks, or this cast throws ClassCastException.
        callbacks = (Callbacks) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor calls getActivity(), which is already set here because
        // onAttach runs before onCreate.
        presenter = new HomePresenter(this);
        theme = presenter.getTheme();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        MainActivity.setVisibleAd(true);
        // Every init method must run before updateTheme, which uses the views and the adapter they
        // assign.
        initVibration();
        initTime();
        initRadioBtnType();
        initRecyclerView();
        // The listener is attached before updateTheme. The setChecked there fires it if the stored
        // state differs, and it returns at once, as the state matches the theme.
        initSwitchTimeState();
        updateTheme();
        return view;
    }

    private void initVibration() {
        btnVibration = view.findViewById(R.id.imageVibration);
        // The checkbox starts from the current vibration flag. A click toggles both the check mark
        // and, through the presenter, the flag, so they stay matched because they start equal.
        btnVibration.setChecked(Vibration.isTurnOn());
        btnVibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClickVibration();
                Vibration.start(getContext());
            }
        });
    }

    private void initTime() {
        icTime = view.findViewById(R.id.ic_time);
    }

    private void initRadioBtnType() {
        radioBtnTypePictures = view.findViewById(R.id.radio_btn_pictures);
        radioBtnTypeNumbers = view.findViewById(R.id.radio_btn_numbers);
        // Until a radio button reports checked, field-size clicks open image selection.
        radioBtnSelect = radioBtnTypePictures;

        RadioButton[] radioButtons = new RadioButton[2];
        radioButtons[0] = radioBtnTypePictures;
        radioButtons[1] = radioBtnTypeNumbers;

        // Both buttons share one handler; the presenter acts only when isChecked is true, so the
        // event of the button being unchecked changes no state.
        for (int i = 0; i < 2; i++) {
            radioButtons[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    presenter.onSelectRadioBtnTypeField(buttonView, isChecked);
                    Vibration.start(getContext());
                }
            });
        }
    }

    private void initRecyclerView() {
        // The number of labels in this array sets the number of buttons.
        String[] fieldSize = getResources().getStringArray(R.array.field_size);
        recyclerListFieldSize = view.findViewById(R.id.list_field_size);
        recyclerListFieldSize.setLayoutManager(new CustomFieldSizeRecyclerLayoutManager(getActivity()));
        recyclerListFieldSize.addItemDecoration(new CustomFieldSizeRecyclerItemDecoration(
                Math.round(getResources().getDimension(R.dimen.field_size_gap))
        ));
        fieldSizeAdapter = new FieldSizeAdapter(fieldSize, theme, presenter);
        recyclerListFieldSize.setAdapter(fieldSizeAdapter);
    }

    private void initSwitchTimeState() {
        switchTimeState = view.findViewById(R.id.switch_time_state);
        switchTimeState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // updateTheme's setChecked only follows the current theme: no user action.
                if (isChecked == theme.switchTimeState()) return;
                presenter.onClickUpdateTheme(isChecked);
                Vibration.start(getContext());
            }
        });
    }

    @Override
    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    @Override
    public void updateTheme() {
        switchTimeState.setChecked(theme.switchTimeState());
        recyclerListFieldSize.setBackgroundResource(theme.getRecyclerContainerHomeBg());
        // Button colours change only when items are rebound, so the adapter gets the new theme and
        // then each item is refreshed.
        updateRecyclerViewTheme();
        callbacks.onMainBackgroundChange(theme.mainBg());
        icTime.setBackgroundResource(theme.getIcTime());
        // Recolours the radio texts for whichever button is selected now, so the checked colour
        // stays on it.
        radioBtnChangeTextColor(radioBtnSelect.getId());
        radioBtnTypePictures.setBackgroundResource(theme.getBtnSelectImageFragmentLeft());
        radioBtnTypeNumbers.setBackgroundResource(theme.getBtnSelectImageFragmentRight());
    }

    private void updateRecyclerViewTheme() {
        fieldSizeAdapter.setTheme(theme);
        // One notifyItemChanged per position; with 4 labels there are 4 calls, and each rebind
        // applies the new colours.
        for (int i = 0; i < fieldSizeAdapter.getItemCount(); i++) {
            fieldSizeAdapter.notifyItemChanged(i);
        }
    }

    @Override
    public void setSelectButton(CompoundButton button) {
        radioBtnSelect = button;
    }

    @Override
    public void radioBtnChangeTextColor(int buttonId) {
        // Any other id leaves both text colours as they are.
        if (buttonId == R.id.radio_btn_pictures) {
            radioBtnTypeNumbers.setTextColor(ContextCompat.getColor(
                    getContext(), theme.getBtnSelectImageFragmentNormalText()));
            radioBtnTypePictures.setTextColor(ContextCompat.getColor(
                    getContext(), theme.getBtnSelectImageFragmentCheckedText()));
        } else if (buttonId == R.id.radio_btn_numbers) {
            radioBtnTypePictures.setTextColor(ContextCompat.getColor(
                    getContext(), theme.getBtnSelectImageFragmentNormalText()));
            radioBtnTypeNumbers.setTextColor(ContextCompat.getColor(
                    getContext(), theme.getBtnSelectImageFragmentCheckedText()));
        }
    }

    @Override
    public CompoundButton getSelectTypeGameField() {
        return radioBtnSelect;
    }

    @Override
    public void openFragment(Fragment fragment) {
        callbacks.onOpenFragment(fragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's reference to this fragment.
        presenter.onDetachView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment holds no reference to the activity.
        callbacks = null;
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface Callbacks {
        /**
         * Receives the fragment the presenter built for the chosen field size and type.
         */
        void onOpenFragment(Fragment fragment);

        /**
         * Receives the main background of the current theme on each theme update.
         */
        void onMainBackgroundChange(TimeBackground timeBackground);
    }

}
