/*
 * Runs one puzzle game screen: it reads the field size, field type and content from its arguments,
 * creates a GamePresenter and wires every button and the custom game field to it. The presenter
 * drives the view back through the GameView methods: moves, best moves, sprout progress, theme and
 * the win animation. onCreateView needs a fixed order: the presenter is asked for tile type and
 * content before the game field is filled, and updateTheme runs only after every themed view is
 * found. On a win, a fade-out of the stats, then the done image animation, then a text fade-in run
 * one after another through end listeners.
 */
package com.velrifen.fifteen.presentation.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velrifen.fifteen.R;
import com.velrifen.fifteen.presentation.FieldSize;
import com.velrifen.fifteen.presentation.MainActivity;
import com.velrifen.fifteen.presentation.TypeField;
import com.velrifen.fifteen.presentation.custom.Content;
import com.velrifen.fifteen.presentation.game.custom.CustomGameField;
import com.velrifen.fifteen.presentation.game.custom.DoneImageView;
import com.velrifen.fifteen.presentation.game.custom.GridItemDecoration;
import com.velrifen.fifteen.presentation.game.custom.SproutImageView;
import com.velrifen.fifteen.presentation.home.HomeFragment;
import com.velrifen.fifteen.presentation.theme.Theme;
import com.velrifen.fifteen.util.Vibration;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;

public class GameFragment extends Fragment implements GameView {
    /**
     * Argument keys shared by newInstance and onCreate; both sides must use the same ones.
     */
    private final static String SIZE_FIELD = "size_field";
    private final static String TYPE_FIELD = "type_field";
    private final static String CONTENT = "content";

    /**
     * Static, so an ad loaded by one instance of this screen can be shown by a later one; set to
     * null once shown or when loading fails.
     */
    public static InterstitialAd interstitialAd;
    private GameAdapter adapter;
    private RecyclerView recyclerView;
    List<Content> contents;
    private GamePresenter presenter;
    FieldSize fieldSize;
    private SproutImageView sproutImageView;
    public DoneImageView doneImageView;

    private TextView fieldSizeText;
    private TextView textDone;
    TypeField typeField;
    private int tileTypeId;
    private int idFree;
    private ImageButton btnRestart;
    private ImageButton btnBack;
    private ImageButton btnInstagram;
    private ImageButton btnFacebook;
    private ImageButton btnTwitter;
    GridItemDecoration itemDec;
    private ImageButton btnShowFullImage;
    private TextView textNumbersOfMovesTitle;
    private AppCompatTextView textNumbersOfMoves;
    private LinearLayout numberOfMovesContainer;

    private TextView textBestNumberOfMovesTitle;
    private TextView textBestNumberOfMoves;
    private LinearLayout bestNumberOfMovesContainer;
    private LinearLayout gameButtonContainer;
    private LinearLayout socialNetworksContainer;

    private Theme theme;
    private HomeFragment.Callbacks callbacks;
    private ImageButton burgerMenu;
    private Dialog settingsDialog;
    private Switch switchTimeState;
    private CheckBox btnVibration;
    private ImageView icTime;
    private CustomGameField gameField;
    private View view;

    /**
     * Declared here, while onAttach casts the context to HomeFragment.Callbacks instead.
     */
    public interface Callbacks {
        void onBackgroundChange(boolean backgroundIsWhite);
        void onOpenFragment(Fragment fragment);
    }

    /**
     * The field size goes into the bundle as an int array and is rebuilt with
     * FieldSize.getFieldSize in onCreate; type and content must be Serializable.
     */
    public static Fragment newInstance(FieldSize fieldSize, TypeField typeField, Content content) {
        GameFragment fragment = new GameFragment();

        Bundle args = new Bundle();
        args.putIntArray(SIZE_FIELD, fieldSize.getSizeArray());
        args.putSerializable(TYPE_FIELD, typeField);
        args.putSerializable(CONTENT, content);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity has to implement HomeFragment.Callbacks, else this cast throws
        // ClassCastException.
        callbacks = (HomeFragment.Callbacks) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobileAds.initialize(this.getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous: the callbacks below fill or clear the static field later, and
        // onCreateView shows only what the field holds at that moment.
        InterstitialAd.load(this.getContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                GameFragment.interstitialAd = interstitialAd;
                GameFragment.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        GameFragment.interstitialAd = null;
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                GameFragment.interstitialAd = null;
            }
        });

        // getArguments() is null unless the fragment was built through newInstance, so this line
        // needs that factory.
        this.fieldSize = FieldSize.getFieldSize(getArguments().getIntArray(SIZE_FIELD));
        this.typeField = (TypeField) getArguments().getSerializable(TYPE_FIELD);
        Content content = (Content) getArguments().getSerializable(CONTENT);

        this.presenter = new GamePresenter(this, fieldSize, typeField, content);

        // Initial theme; setTheme may replace it later and updateTheme applies whichever is
        // current.
        this.theme = presenter.getTheme();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hides the activity's ad while the game screen is shown.
        MainActivity.setVisibleAd(false);
        View view = inflater.inflate(R.layout.fragment_game, container, false);

        // Inflated without a parent because it becomes the content of the settings dialog built
        // below, not part of the fragment layout.
        View settingsView = inflater.inflate(R.layout.settings_menu, null,false);
        initVibration(settingsView);
        switchTimeState = settingsView.findViewById(R.id.switch_time_state);
        icTime = view.findViewById(R.id.ic_time);
        // Registered before updateTheme runs. Its setChecked call fires this listener whenever it
        // changes the state; the listener then returns at once, as the state matches the theme.
        switchTimeState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // updateTheme's setChecked only follows the current theme: no user action.
                if (isChecked == theme.switchTimeState()) return;
                presenter.onClickUpdateTheme(isChecked);
                Vibration.start(getContext());
            }
        });


        textNumbersOfMovesTitle = view.findViewById(R.id.numbersOfMoves_title);

        textBestNumberOfMovesTitle = view.findViewById(R.id.best_number_of_moves_title);
        textBestNumberOfMoves = view.findViewById(R.id.best_number_of_moves);


        this.btnInstagram = view.findViewById(R.id.btn_instagram);
        this.btnInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onClickSocialNetworks(GamePresenter.INSTAGRAM);
            }
        });

        this.btnFacebook = view.findViewById(R.id.btn_facebook);
        this.btnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onClickSocialNetworks(GamePresenter.FACEBOOK);
            }
        });

        this.btnTwitter = view.findViewById(R.id.btn_twitter);
        this.btnTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onClickSocialNetworks(GamePresenter.TWITTER);
            }
        });
        burgerMenu = view.findViewById(R.id.burger_menu);
        // Built once per view; no dimming and top-right gravity make it drop down beside the
        // burger button, and updateTheme later swaps its background.
        settingsDialog = new Dialog(getContext());
        settingsDialog.setContentView(settingsView);
        settingsDialog.getWindow().setDimAmount(0f);

        settingsDialog.getWindow().setBackgroundDrawableResource(R.drawable.container_settings_menu_daytime);

        WindowManager.LayoutParams wmlp = settingsDialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP | Gravity.RIGHT;

        settingsDialog.getWindow().setAttributes(wmlp);
        burgerMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingsDialog.show();
                Vibration.start(getContext());
            }
        });

        sproutImageView = view.findViewById(R.id.sprout);
        doneImageView = view.findViewById(R.id.done);
        fieldSizeText = view.findViewById(R.id.field_size_text);
        textDone = view.findViewById(R.id.congratulations);
        numberOfMovesContainer = view.findViewById(R.id.number_of_moves_container);
        bestNumberOfMovesContainer = view.findViewById(R.id.best_number_of_moves_container);
        gameButtonContainer = view.findViewById(R.id.game_button_container);
        socialNetworksContainer = view.findViewById(R.id.social_networks_container);

        int[] sizeArray = fieldSize.getSizeArray();

        for(int i : sizeArray) {
            System.out.println("end " + i);
        }
        btnBack = view.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vibration.start(getContext());
                presenter.onBack();
            }
        });


        this.view = view;
        textNumbersOfMoves = view.findViewById(R.id.numbersOfMoves);

        btnRestart = view.findViewById(R.id.restart);
        btnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters: the presenter restarts first, so the positions handed to the game
                // field are the new ones.
                presenter.onClickRestart();
                gameField.setPositionContents(presenter.requestPositionsContents());
                Vibration.start(getContext());
            }
        });

        btnShowFullImage = view.findViewById(R.id.btn_view_full_image);
        btnShowFullImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the full image on the custom field only; the adapter's own flag is not
                // touched here.
                gameField.showFullImage();
                Vibration.start(getContext());
            }
        });



        // These come before the game field is set up because contents is read right below and is
        // only assigned through setContent.
        presenter.onRequestTileTypeId();
        presenter.onRequestContent();

        gameField = view.findViewById(R.id.game_field2);
        gameField.setContents(contents);
        gameField.setFieldSize(fieldSize);
        gameField.setPositionContents(presenter.requestPositionsContents());
        gameField.setTypeContent(typeField);
        gameField.setOnClickListenerTile(new CustomGameField.OnClickListenerTile() {
            @Override
            public void onClick() {
                System.out.println("OOOOOONNNNNNNCCCCCCCCCCCLLLLLLIII");
                // The field records which tile was touched before calling this listener, so the
                // coordinate is read back from it here.
                presenter.onClickGameTile(gameField.getSelectTileCoord());

                Vibration.start(getContext());
            }
        });

        // Every view and listener is ready at this point, so the presenter may now push its values
        // to the view.
        presenter.onFinishInitCreateView();




        // Must follow all findViewById calls, as it tints views held in fields and also uses the
        // dialog and callbacks.
        updateTheme();


        if(interstitialAd != null) {
            System.out.println("ADSSS YES");
            // The cast requires the hosting context to be MainActivity.
            interstitialAd.show((MainActivity) getContext());
        } else {
            System.out.println("ADSSS NO");
        }

        return view;
    }

    private void initVibration(View view) {
        btnVibration = view.findViewById(R.id.imageVibration2);
        // The checkbox starts from the stored vibration state; each click then goes to the
        // presenter.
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
    public void openFragment(Fragment fragment) {
        // Replaces whatever sits in the home container, with no back stack entry added.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_fragment_container, fragment)
                .commit();
    }

    @Override
    public void setIdFree(int id) {
        this.idFree = id;
    }

    @Override
    public void setNumbersOfMoves(int numbersOfMoves) {
        textNumbersOfMoves.setText(Integer.toString(numbersOfMoves));
    }

    @Override
    public void setSproutProgress(int value) {
        sproutImageView.setCurrentProgress(value);
    }

    @Override
    public void setTileTypeId(int tileTypeId) {
        this.tileTypeId = tileTypeId;
    }


    @Override
    public void setContent(List<Content> contents) {
        this.contents = contents;
    }

    @Override
    public void startAnimationDone() {
        alphaAnimation();
        fieldSizeText.setText(fieldSize.toString());
        // Registered during the one-second fade, so it is in place before
        // doneImageView.startAnimation is called at the fade's end.
        doneImageView.onEndAnimationListener(new DoneImageView.OnEndAnimation() {
            @Override
            public void onEndAnimation() {
                textDoneAnimation();
            }
        });
    }

    /**
     * Fades the congratulation text from 0 to 1 over one second, then brings the move counters
     * back to full alpha, shows the social buttons and removes the text; the game buttons stay
     * faded.
     */
    public void textDoneAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                textDone.setAlpha((Float) animation.getAnimatedValue());
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);

                numberOfMovesContainer.setAlpha(1);
                bestNumberOfMovesContainer.setAlpha(1);

                socialNetworksContainer.setVisibility(LinearLayout.VISIBLE);
                textDone.setVisibility(View.GONE);
            }
        });


        valueAnimator.setDuration(1000);
        valueAnimator.start();
    }

    /**
     * Fades both move counters and the game buttons from 1 to 0 over one second; at the end it
     * swaps the sprout for the field size text, the done text and the done image, then starts the
     * image animation and shows the full picture.
     */
    public void alphaAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                numberOfMovesContainer.setAlpha(value);
                bestNumberOfMovesContainer.setAlpha(value);
                gameButtonContainer.setAlpha(value);
            }
        });

        valueAnimator.setDuration(1000);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                sproutImageView.setVisibility(SproutImageView.INVISIBLE);
                fieldSizeText.setVisibility(TextView.VISIBLE);
                textDone.setVisibility(TextView.VISIBLE);
                doneImageView.setVisibility(TextView.VISIBLE);

                doneImageView.startAnimation();
                gameField.showFullImage();
            }
        });
        valueAnimator.start();
    }

    @Override
    public Bitmap makeScreenshot() {
        // Takes the whole window's root view, so the screenshot includes everything on screen, not
        // just this fragment.
        View rootView = getActivity().findViewById(android.R.id.content).getRootView();
        // The drawing cache stays enabled after this call, and the bitmap returned is that cache.
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    @Override
    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public GamePresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void setBestNumberOfMoves(int bestNumberOfMoves) {
        textBestNumberOfMoves.setText(Integer.toString(bestNumberOfMoves));
    }

    @Override
    public void setTheme(Theme theme) {
        this.theme = theme;
    }


    @Override
    public void updateTheme() {
        // Fires the switch listener when the state changes, which then does nothing (see
        // onCreateView).
        switchTimeState.setChecked(theme.switchTimeState());
        //Game Field
        gameField.setFieldBackgroundColor(theme.getGameFieldBackground());
        gameField.setColorContent(theme.getGameTileTextColor());
        // Field colors are only stored by the setters above; invalidate makes the custom view
        // redraw with them.
        gameField.invalidate();

        //Buttons
        ImageViewCompat.setImageTintList(btnBack, ColorStateList.valueOf(ContextCompat.getColor(getContext(), theme.getBtnBackColor())));
        ImageViewCompat.setImageTintList(burgerMenu, ColorStateList.valueOf(ContextCompat.getColor(getContext(), theme.getBtnBurgerMenuColor())));

        // Passes the main background to the host activity, as this screen does not draw that
        // background itself.
        callbacks.onMainBackgroundChange(theme.mainBg());
        icTime.setBackgroundResource(theme.getIcTime());
        numberOfMovesContainer.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), theme.getGamePointsContainerBg())));
        textNumbersOfMovesTitle.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), theme.getGamePointContentBg())));
        textNumbersOfMoves.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), theme.getGamePointContentBg())));

        bestNumberOfMovesContainer.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), theme.getGamePointsContainerBg())));
        textBestNumberOfMovesTitle.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), theme.getGamePointContentBg())));
        textBestNumberOfMoves.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), theme.getGamePointContentBg())));

        settingsDialog.getWindow().setBackgroundDrawableResource(theme.getSettingsMenuBg());


        btnRestart.setBackgroundResource(theme.getBtnGame());
        btnShowFullImage.setBackgroundResource(theme.getBtnGame());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the presenter the view is gone, so it stops calling back into this fragment.
        presenter.onDetachView();
        System.out.println("OnDestroy");
    }
}
