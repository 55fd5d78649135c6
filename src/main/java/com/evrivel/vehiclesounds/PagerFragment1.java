/*
 * Builds the first pager page: a grid of vehicle cards plus three cards that open store listings.
 * Each vehicle card plays a zoom animation and hands a spoken name and a raw sound resource to the
 * host MainActivity, which speaks the name and then plays the clip. The rate, kids-learning and
 * other-apps cards first try an intent meant for the store app and fall back to a web URI when no
 * activity can take it. All listeners are bound on each view creation and capture the views and
 * activity found at that time.
 */
package com.evrivel.vehiclesounds;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

/**
 * Requires a MainActivity host: onCreateView casts getActivity() to it, so attaching to any other
 * activity throws ClassCastException at view creation.
 */
public class PagerFragment1 extends Fragment {

    private static final String TAG = "VehicleSounds.Pager1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view itself; with
        // true, inflate would add it here and return the container instead.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.page_1, container, false);

        // Each id must exist in page_1; a missing one yields null and its setOnClickListener call
        // below throws NullPointerException.
        final CardView duke_ktm_cardView = root.findViewById(R.id.duke_ktm_card);
        final CardView bicycle_cardView = root.findViewById(R.id.bicycle_card);
        final CardView motor_scooter_cardView = root.findViewById(R.id.motor_scooter_card);
        final CardView motorcycle_cardView = root.findViewById(R.id.motorcycle_card);
        final CardView bullet_bike_cardView = root.findViewById(R.id.bullet_bike_card);
        final CardView dirt_bike_cardView = root.findViewById(R.id.dirt_bike_card);
        final CardView terrain_vehicle_cardView = root.findViewById(R.id.terrain_vehicle_card);
        final CardView harley_davidson_cardView = root.findViewById(R.id.harley_davidson_card);
        final CardView bike_start_cardView = root.findViewById(R.id.bike_start_card);
        final CardView sport_bike_cardView = root.findViewById(R.id.sport_bike_card);
        final CardView bullet2_cardView = root.findViewById(R.id.bullet2_card);
        final CardView yamaha_cardView = root.findViewById(R.id.yamaha_card);
        final CardView mountain_bicycle_cardView = root.findViewById(R.id.mountain_bicycle_card);
        final CardView race_bike_cardView = root.findViewById(R.id.race_bike_card);

        // Three non-vehicle cards; only the first two get the zoom animation on tap, and the third
        // is not final because its listener never refers to it.
        final CardView rateUsCardView = root.findViewById(R.id.rate_us_card);
        final CardView otherAppsCardView = root.findViewById(R.id.other_apps_card);
        CardView playKidsLearningApp = root.findViewById(R.id.kids_learning_app);

        // Captured once here, so every vehicle listener calls the activity that hosted the
        // fragment when this view was built.
        final MainActivity activity = (MainActivity) getActivity();

        // Opens this app's own store page: the market: URI needs a store app to resolve it, and
        // when none is installed startActivity throws ActivityNotFoundException and the same id is
        // opened as an https page instead.
        rateUsCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateUsCardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + requireActivity().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // The fallback has no catch of its own, so a device with no handler for web
                    // URIs throws from here as well.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + requireActivity().getPackageName())));
                }
            }
        });

        // Same market-then-web fallback as the rate card, but for
        // AppConfigs.KIDS_LEARNING_APP_PACKAGE_NAME and without a tap animation.
        playKidsLearningApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + AppConfigs.KIDS_LEARNING_APP_PACKAGE_NAME)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + AppConfigs.KIDS_LEARNING_APP_PACKAGE_NAME)));
                }
            }
        });

        // Opens the developer listing from AppConfigs.MORE_APPS_URL, an https address in both
        // attempts, unlike the market: URIs above.
        otherAppsCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherAppsCardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(AppConfigs.MORE_APPS_URL));
                    // setPackage pins the intent to the store app; if that app is absent the
                    // pinned intent has no target and throws, and the catch retries the same
                    // address unpinned so any browser can take it.
                    intent.setPackage("com.android.vending");
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(AppConfigs.MORE_APPS_URL)));

                }
            }
        });

        // Vehicle cards share one pattern: animate the card, then pass a spoken label and a raw
        // clip id to MainActivity.playTextToSpeech. A tap here speaks "Duke Bike" about 50 ms
        // later and plays the card's clip once that utterance finishes.
        duke_ktm_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                duke_ktm_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Duke Bike", R.raw.duke_ktm);
            }
        });

        // A second tap before the first clip ends replaces it, since playTextToSpeech stops
        // current speech and the running player before speaking again.
        bicycle_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bicycle_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Bicycle", R.raw.bicycle);
            }
        });

        motor_scooter_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                motor_scooter_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Motor Scooter", R.raw.motor_scooter);
            }
        });

        motorcycle_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                motorcycle_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Motor Cycle", R.raw.motorcycle);
            }
        });

        // Speaks the same label as the bullet2 card below; the two differ only in the clip played.
        bullet_bike_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bullet_bike_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Bullet Bike", R.raw.bullet_bike);
            }
        });

        dirt_bike_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dirt_bike_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Dirt Bike", R.raw.dirt_bike);
            }
        });

        terrain_vehicle_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                terrain_vehicle_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Terrain Vehicle", R.raw.terrain_vehicle);
            }
        });

        harley_davidson_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                harley_davidson_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Harley Davidson Bike", R.raw.harley_davidson);
            }
        });

        // The spoken label here is just "Bike", while the clip is the bike_start resource.
        bike_start_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bike_start_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Bike", R.raw.bike_start);
            }
        });

        sport_bike_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sport_bike_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Sport Bike", R.raw.sport_bike);
            }
        });

        // Reuses the label of the bullet bike card above with a different raw clip.
        bullet2_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bullet2_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Bullet Bike", R.raw.bullet2);
            }
        });

        yamaha_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yamaha_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Yamaha Bike", R.raw.yamaha);
            }
        });

        mountain_bicycle_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mountain_bicycle_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Mountain Bicycle", R.raw.mountain_bicycle);
            }
        });

        // Last vehicle card; adding another needs an id lookup above plus a listener in this same
        // form.
        race_bike_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                race_bike_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Race Bike", R.raw.race_bike);
            }
        });

        // Returned unattached; the fragment machinery places it in the container.
        return root;
    }

    /**
     * Wraps position in the argument bundle under key "pos", which is kept with the fragment's
     * arguments when the fragment is recreated.
     */
    public static Fragment getInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        PagerFragment1 pagerFragment1 = new PagerFragment1();
        pagerFragment1.setArguments(bundle);
        return pagerFragment1;
    }
}
