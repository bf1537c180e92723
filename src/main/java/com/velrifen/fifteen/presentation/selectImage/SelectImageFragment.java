/*
 * Screen for choosing a picture to play with: a three-column grid of images, a day/night switch, a
 * vibration toggle and a button that loads a new picture. The fragment forwards every user action
 * to SelectImagePresenter and redraws when the presenter calls back through SelectImageView and
 * CustomImageView. Loading a picture is a chain of two activity results, first the gallery pick
 * and then the crop, with the presenter keeping the file between them. The field size arrives in
 * the arguments and is passed on to each grid item.
 */
package com.velrifen.fifteen.presentation.selectImage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velrifen.fifteen.R;
import com.velrifen.fifteen.presentation.FieldSize;
import com.velrifen.fifteen.presentation.MainActivity;
import com.velrifen.fifteen.presentation.custom.CustomImageView;
import com.velrifen.fifteen.presentation.game.custom.GridLayoutManager;
import com.velrifen.fifteen.presentation.home.HomeFragment;
import com.velrifen.fifteen.presentation.selectImage.custom.CustomSelectImageRecyclerItemDecoration;
import com.velrifen.fifteen.presentation.theme.Theme;
import com.velrifen.fifteen.util.Vibration;

public class SelectImageFragment extends Fragment implements SelectImageView, CustomImageView {

    private static final String TAG = "select_image_fragment";
    private static final String SIZE_FIELD = "size_field";
    private static final int LOAD_IMAGE = 1;
    private static final int CROP_IMAGE = 2;
    private SelectImagePresenter presenter;
    private Theme theme;
    View view;
    RecyclerView recyclerView;
    private SelectImageAdapter adapter;
    private HomeFragment.Callbacks callbacks;
    FieldSize fieldSize;
    private Switch switchTimeState;
    private CheckBox btnVibration;
    private ImageButton btnLoadImage;
    private ImageView icTime;

    /**
     * The field size is stored as an int array in the arguments. onCreate rebuilds it from there,
     * so the fragment must be created through this method.
     */
    public static Fragment newInstance(FieldSize fieldSize) {
        Bundle bundle = new Bundle();
        SelectImageFragment fragment = new SelectImageFragment();
        bundle.putIntArray(SIZE_FIELD, fieldSize.getSizeArray());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement HomeFragment.Callbacks, or this cast throws
        // ClassCastException. The reference is used later to change the main background.
        callbacks = (HomeFragment.Callbacks) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built once the fragment is attached, because its constructor reads
        // getActivity() to load the stored theme.
        presenter = new SelectImagePresenter(getContext(), this,this);
        theme = presenter.getTheme();
        fieldSize = FieldSize.getFieldSize(getArguments().getIntArray(SIZE_FIELD));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_select_image, container, false);
        MainActivity.setVisibleAd(true);

        switchTimeState = view.findViewById(R.id.switch_time_state);
        // This listener is attached before updateTheme calls setChecked, so any state change made
        // there also runs it; it returns at once, as the state matches the theme.
        switchTimeState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // updateTheme's setChecked only follows the current theme: no user action.
                if (isChecked == theme.switchTimeState()) return;
                presenter.onClickUpdateTheme(isChecked);
                Vibration.start(getContext());
            }
        });
        icTime = view.findViewById(R.id.ic_time);
        btnLoadImage = view.findViewById(R.id.btn_load_image);
        btnLoadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onOpenGallery();
                Vibration.start(getContext());
            }
        });

        // The order matters: updateTheme uses recyclerView, btnLoadImage, icTime and the switch,
        // so all of them must be found and set up first.
        initVibration();
        initRecyclerView();
        updateTheme();

        return view;
    }

    private void initVibration() {
        btnVibration = view.findViewById(R.id.imageVibration);
        // The checkbox starts from the global vibration state, and each click makes the presenter
        // flip and save that state.
        btnVibration.setChecked(Vibration.isTurnOn());
        btnVibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClickVibration();
                Vibration.start(getContext());

            }
        });
    }

    @Override
    public void setTheme(Theme theme) {
        // This only stores the theme. The views change when updateTheme runs, which the presenter
        // calls right after.
        this.theme = theme;
    }

    @Override
    public void updateListPhoto() {
        // Every item is rebound, because adding or clearing an image can shift every later
        // position.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void startIntentOpenGallery(Intent intent) {
        startActivityForResult(intent, LOAD_IMAGE);
    }

    @Override
    public void startIntentOpenCropImage(Intent intent) {
        startActivityForResult(intent, CROP_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LOAD_IMAGE:
                // Only a null result intent is treated as no selection. Otherwise the presenter
                // copies the chosen URI to a file and opens the crop screen.
                if (data != null) {
                    presenter.onLoadImageFromGallery(data.getData());
                } else {
                    Toast.makeText(getContext(), "You have not selected an image", Toast.LENGTH_SHORT).show();
                }
                break;
            case CROP_IMAGE:
                // The crop result comes back as a file the presenter created beforehand. The
                // presenter deletes the uncropped copy and reloads the list whatever the result
                // code.
                presenter.onLoadCropImage();
                break;
        }
    }

    private void initRecyclerView() {
        recyclerView = view.findViewById(R.id.select_image_list);
        // Three columns, which SelectImageHolder relies on when it rounds the corners of positions
        // 0 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // The gap dimension is rounded to whole pixels. The field's width and height also go to
        // the decoration.
        recyclerView.addItemDecoration(
                new CustomSelectImageRecyclerItemDecoration(
                        Math.round(getResources().getDimension(R.dimen.field_size_gap)), fieldSize.getX(), fieldSize.getY())
        );

        adapter = new SelectImageAdapter(this, presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void openFragment(Fragment fragment) {
        // The game screen replaces this one in the home container without being added to the back
        // stack.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_fragment_container, fragment)
                .commit();
    }

    @Override
    public void updateTheme() {
        switchTimeState.setChecked(theme.switchTimeState());
        recyclerView.setBackgroundResource(theme.getRecyclerContainerHomeBg());
        btnLoadImage.setBackgroundResource(theme.getBtnLoadImageBg());
        // The main background belongs to the host activity, so the change goes through the
        // callbacks set in onAttach.
        callbacks.onMainBackgroundChange(theme.mainBg());
        icTime.setBackgroundResource(theme.getIcTime());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter drops its reference to this fragment once it is detached.
        presenter.onDetachView();
    }


}
