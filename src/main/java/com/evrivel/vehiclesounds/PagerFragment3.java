/*
 * Builds one page of a swipeable pager. It inflates the page_3 layout and looks up twenty-two
 * vehicle cards plus three link cards, then attaches a click listener to each. A vehicle card
 * plays the zoom_in_zoom_out animation on itself and passes a spoken label and a raw sound
 * resource to the hosting MainActivity's playTextToSpeech. The link cards open app-store pages.
 * Each link first tries an intent aimed at the store app and, if no activity can handle it,
 * retries with a plain web intent. No fields hold per-view state: each listener captures the card
 * views and the activity reference taken once inside onCreateView.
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

public class PagerFragment3 extends Fragment {

    private static final String TAG = "VehicleSounds.Pager3";

    /**
     * Factory for pager pages. The position is stored in the arguments bundle under "pos" rather
     * than passed to a constructor, because the framework keeps a fragment's arguments when it
     * recreates the fragment after a configuration change or process restore.
     */
    public static Fragment getInstance(int position) {

        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);

        PagerFragment3 f = new PagerFragment3();

        f.setArguments(bundle);
        return f;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-instantiate them on
     * restore. Any per-instance data must travel through setArguments, as getInstance does.
     */
    public PagerFragment3() {
    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager's container adds the returned view itself.
        // Attaching here as well would give the view two parents. The cast to ViewGroup matches
        // the layout's root element.
        final ViewGroup root = (ViewGroup) inflater
                .inflate(R.layout.page_3, container, false);

        // Each id must exist in page_3. If one is missing, findViewById returns null and the
        // setOnClickListener call further down throws a NullPointerException while the page is
        // being created.
        final CardView aeroplane_cardView = root.findViewById(R.id.aeroplane_card);
        final CardView helicopter_cardView = root.findViewById(R.id.helicopter_card);
        final CardView train_cardView = root.findViewById(R.id.train_card);
        final CardView fire_extinguisher_cardView = root.findViewById(R.id.fire_extinguisher_card);
        final CardView tractor_cardView = root.findViewById(R.id.tractor_card);
        final CardView cruise_ship_cardView = root.findViewById(R.id.cruise_ship_card);
        final CardView truck_cardView = root.findViewById(R.id.truck_card);
        final CardView bus_cardView = root.findViewById(R.id.bus_card);
        final CardView long_truck_cardView = root.findViewById(R.id.long_truck);
        final CardView military_helicopter_cardView = root.findViewById(R.id.military_helicopter_card);
        final CardView fighter_jet_card = root.findViewById(R.id.fighter_jet_card);
        final CardView biplane_card = root.findViewById(R.id.biplane_card);
        final CardView float_plane_card = root.findViewById(R.id.float_plane_card);
        final CardView private_jet_card = root.findViewById(R.id.private_jet_card);
        final CardView row_boat_card = root.findViewById(R.id.row_boat_card);
        final CardView ship3_card = root.findViewById(R.id.ship3_card);
        final CardView ship2_card = root.findViewById(R.id.ship2_card);
        final CardView subway_card = root.findViewById(R.id.subway_card);
        final CardView train2_card = root.findViewById(R.id.train2_card);
        final CardView dump_truck_card = root.findViewById(R.id.dump_truck_card);
        final CardView helicopter_start_card = root.findViewById(R.id.helicopter_start_card);
        final CardView fire_extinguisher2_card = root.findViewById(R.id.fire_extinguisher2_card);


        final CardView rateUsCardView = root.findViewById(R.id.rate_us_card);
        final CardView otherAppsCardView = root.findViewById(R.id.other_apps_card);

        // The cast ties this page to MainActivity: hosting it in any other activity throws
        // ClassCastException here. The reference is captured by every vehicle listener, so taps go
        // to the activity that was attached when this view was built.
        final MainActivity activity = (MainActivity) getActivity();

        // Unlike the other link cards, this listener opens the store page without first playing
        // the zoom animation.
        CardView kidsLearningAppCardView = root.findViewById(R.id.kids_learning_app);
        kidsLearningAppCardView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + AppConfigs.KIDS_LEARNING_APP_PACKAGE_NAME)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=" + AppConfigs.KIDS_LEARNING_APP_PACKAGE_NAME)));
                }
            }
        });

        rateUsCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The animation is loaded fresh on every tap and started before the intent. It is
                // visible only if the store screen does not cover the page immediately.
                rateUsCardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + requireActivity().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=" + requireActivity().getPackageName())));
                }
            }
        });

        otherAppsCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherAppsCardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                try {
                    // The data comes from AppConfigs.MORE_APPS_URL, and setPackage below limits
                    // resolution to the store app's package.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(AppConfigs.MORE_APPS_URL));
                    // With an explicit package, startActivity throws ActivityNotFoundException
                    // when that package is absent or cannot open the URL. The catch then sends the
                    // same URL without a package restriction, so any matching handler can open it.
                    intent.setPackage("com.android.vending");
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(AppConfigs.MORE_APPS_URL)));
                }
            }
        });

        // Every vehicle listener from here on follows the same order: animate the tapped card,
        // then call playTextToSpeech with a display label and a raw resource id. Adding a vehicle
        // means adding a card to page_3, a lookup above and a listener here.
        aeroplane_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aeroplane_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                // The label string is what the activity receives to speak. The R.raw id selects
                // the sound clip that goes with it.
                activity.playTextToSpeech("Aeroplane", R.raw.aeroplane);
            }
        });

        helicopter_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helicopter_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                activity.playTextToSpeech("Helicopter", R.raw.helicopter);
            }
        });

        train_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                train_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                activity.playTextToSpeech("Train", R.raw.train);
            }
        });

        fire_extinguisher_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fire_extinguisher_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                activity.playTextToSpeech("Fire Extinguisher", R.raw.fire_extinguisher);
            }
        });

        tractor_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tractor_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                activity.playTextToSpeech("Tractor", R.raw.tractor);
            }
        });

        cruise_ship_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cruise_ship_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                activity.playTextToSpeech("Cruise Ship", R.raw.cruise_ship);
            }
        });

        truck_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                truck_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                activity.playTextToSpeech("Truck", R.raw.truck);
            }
        });

        bus_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bus_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                activity.playTextToSpeech("Bus", R.raw.bus);
            }
        });

        long_truck_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long_truck_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                // Shares the label "Truck" with the truck card above. Only the raw resource,
                // long_truck rather than truck, tells the two taps apart.
                activity.playTextToSpeech("Truck", R.raw.long_truck);
            }
        });

        military_helicopter_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                military_helicopter_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                // Labels may contain spaces, as in "Military Helicopter". They are passed through
                // unchanged.
                activity.playTextToSpeech("Military Helicopter", R.raw.military_helicopter);
            }
        });

        fighter_jet_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fighter_jet_card.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                activity.playTextToSpeech("Fighter Jet", R.raw.fighter_jet);
            }
        });

        biplane_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biplane_card.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                activity.playTextToSpeech("Biplane", R.raw.biplane);
            }
        });

        float_plane_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float_plane_card.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                activity.playTextToSpeech("Float Plane", R.raw.float_plane);
            }
        });

        private_jet_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                private_jet_card.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                activity.playTextToSpeech("Private Jet", R.raw.private_jet);
            }
        });

        row_boat_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                row_boat_card.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                activity.playTextToSpeech("Row Boat", R.raw.row_boat);
            }
        });

        ship3_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ship3_card.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                // This card and the next both use the label "Ship" and differ only in their clips,
                // ship3 and ship2.
                activity.playTextToSpeech("Ship", R.raw.ship3);
            }
        });

        ship2_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ship2_card.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                activity.playTextToSpeech("Ship", R.raw.ship2);
            }
        });

        subway_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subway_card.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                activity.playTextToSpeech("Subway", R.raw.subway);
            }
        });

        train2_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                train2_card.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                // Repeats the "Train" label of the first train card but plays train2.
                activity.playTextToSpeech("Train", R.raw.train2);
            }
        });

        dump_truck_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dump_truck_card.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                activity.playTextToSpeech("Dump Truck", R.raw.dump_truck);
            }
        });

        helicopter_start_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helicopter_start_card.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                // Uses the same "Helicopter" label as the helicopter card, paired with the
                // helicopter_start clip.
                activity.playTextToSpeech("Helicopter", R.raw.helicopter_start);
            }
        });

        fire_extinguisher2_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fire_extinguisher2_card.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                // Second "Fire Extinguisher" card. It is distinguished from the first only by the
                // fire_extinguisher2 clip.
                activity.playTextToSpeech("Fire Extinguisher", R.raw.fire_extinguisher2);
            }
        });


        // The returned root becomes the fragment's view. The listeners attached above live as long
        // as the cards inside it.
        return root;
    }
}
