/*
 * Builds one page of a pager from the page_2 layout and wires a click handler onto each card in
 * it. Each vehicle card plays the zoom_in_zoom_out animation on itself and then calls the hosting
 * MainActivity's playTextToSpeech with a spoken label and a raw sound resource. The three
 * promotional cards open a store listing; each first tries an app-store route and, if no activity
 * can handle it, starts a second intent with a web URL. The fragment depends on its host being a
 * MainActivity, and it is meant to be created through getInstance so that its position travels in
 * the arguments bundle.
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
 * Fragment holding the second page of vehicle sound cards, plus the rate-us, other-apps and
 * kids-learning-app cards.
 */
public class PagerFragment2 extends Fragment {
    private static final String TAG = "VehicleSounds.Pager2";

    /**
     * Android re-creates fragments through a public no-argument constructor, so any data must go
     * through arguments rather than constructor parameters.
     */
    public PagerFragment2() {}
    /**
     * Factory that stores position under the key "pos" in the arguments bundle; setArguments keeps
     * that bundle with the fragment when the framework re-creates it, for example getInstance(1)
     * yields a fragment whose arguments hold pos=1.
     */
    public static Fragment getInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("pos",position);
        PagerFragment2 pf = new PagerFragment2();
        pf.setArguments(args);
        return pf;
    }

    /**
     * Inflates the page and attaches one anonymous listener per card, so every card lookup below
     * must exist in page_2 or its setOnClickListener call fails with a null reference.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                                            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; passing true would add it twice.
        View view = inflater.inflate(R.layout.page_2, container, false);

        final CardView sport_car_cardView = view.findViewById(R.id.sport_car_card);
        final CardView jeep_cardView = view.findViewById(R.id.jeep_card);
        final CardView police_car_cardView = view.findViewById(R.id.police_car_card);
        final CardView race_car_cardView = view.findViewById(R.id.race_car_card);
        final CardView taxi_cardView = view.findViewById(R.id.taxi_card);
        final CardView auto_riksha_cardView = view.findViewById(R.id.auto_riksha_card);
        final CardView jeep2_cardView = view.findViewById(R.id.jeep2_card);
        final CardView ambulance_cardView = view.findViewById(R.id.ambulance_card);
        final CardView auto_rickshaw2_cardView = view.findViewById(R.id.auto_rickshaw2_card);
        final CardView car_alert_cardView = view.findViewById(R.id.car_alert_card);
        final CardView policeJeepCard = view.findViewById(R.id.police_jeep_card);
        final CardView raceCar2Card = view.findViewById(R.id.race_car2_card);
        final CardView carAlarmCard = view.findViewById(R.id.car_alarm_card);
        final CardView carLockCard = view.findViewById(R.id.car_lock_card);
        final CardView ambulance2Card = view.findViewById(R.id.ambulance2_card);
        final CardView carAlarmSirenCard = view.findViewById(R.id.car_alarm_siren_card);
        final CardView rateUsCardView = view.findViewById(R.id.rate_us_card);
        final CardView otherAppsCardView = view.findViewById(R.id.other_apps_card);

        // Cast once and captured by every vehicle listener below; if the host activity is not a
        // MainActivity this line throws ClassCastException when the view is created.
        final MainActivity activity = (MainActivity) getActivity();

        CardView kids_learning_app = view.findViewById(R.id.kids_learning_app);

        // Unlike the other cards, this one starts no animation before launching the store intent.
        kids_learning_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppConfigs.KIDS_LEARNING_APP_PACKAGE_NAME)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    // Same package id as a Play Store web link, so a browser can show the listing
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppConfigs.KIDS_LEARNING_APP_PACKAGE_NAME)));
                }
            }
        });

           rateUsCardView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The zoom animation is started before the intent, so it begins on the card even
               // when the store activity then takes the foreground.
               rateUsCardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

                   try {
                   // Uses this app's own package name, so the listing opened is the one for the
                   // running app; requireActivity throws IllegalStateException if the fragment is
                   // no longer attached when the click arrives.
                   startActivity(new Intent(Intent.ACTION_VIEW,
                               Uri.parse("market://details?id=" + requireActivity().getPackageName())));
                   } catch (android.content.ActivityNotFoundException anfe) {
                   startActivity(new Intent(Intent.ACTION_VIEW,
                               Uri.parse("https://play.google.com/store/apps/details?id=" + requireActivity().getPackageName())));
                   }
           }
       });

           otherAppsCardView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               otherAppsCardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));

               try {
                   // setPackage limits resolution to the com.android.vending app, so the URL opens
                   // there rather than in a chooser; if that app is not installed, startActivity
                   // throws ActivityNotFoundException.
                   final Intent otherApps = new Intent(Intent.ACTION_VIEW);
                   otherApps.setData(Uri.parse(AppConfigs.MORE_APPS_URL));
                   otherApps.setPackage("com.android.vending");
                   startActivity(otherApps);

               }
               catch (android.content.ActivityNotFoundException anfe) {
                   // The fallback intent has no package set, so any activity that handles
                   // MORE_APPS_URL, such as a browser, can open it.
                   startActivity(new Intent(Intent.ACTION_VIEW,
                           Uri.parse(AppConfigs.MORE_APPS_URL)));
               }
           }
       });

        // Every vehicle card follows one pattern: animate the tapped card, then ask MainActivity
        // to speak a label and play a raw sound; adding a card means a new findViewById above plus
        // one more block like this.
        sport_car_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sport_car_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                // The first argument is the text to speak and the second is the raw resource id,
                // for example "Sport Car" with R.raw.sport_car.
                activity.playTextToSpeech("Sport Car", R.raw.sport_car);
            }
        });

        jeep_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jeep_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Jeep", R.raw.jeep);
            }
        });

        police_car_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                police_car_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Police Car", R.raw.police_car);
            }
        });

        race_car_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                race_car_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Race Car", R.raw.race_car);
            }
        });

        taxi_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taxi_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Taxi", R.raw.taxi);
            }
        });

        auto_riksha_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                auto_riksha_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Auto Rickshaw", R.raw.auto_riksha);
            }
        });

        jeep2_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jeep2_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                // Labels can repeat across cards while the sound differs: this card and
                // jeep_cardView both say "Jeep" but play R.raw.jeep2 and R.raw.jeep respectively.
                activity.playTextToSpeech("Jeep", R.raw.jeep2);
            }
        });

        ambulance_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ambulance_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Ambulance", R.raw.ambulance);
            }
        });

        auto_rickshaw2_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                auto_rickshaw2_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                // Shares the "Auto Rickshaw" label with auto_riksha_cardView; only the raw
                // resource, R.raw.auto_rickshaw2, sets the two apart.
                activity.playTextToSpeech("Auto Rickshaw", R.raw.auto_rickshaw2);
            }
        });

        car_alert_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                car_alert_cardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                // The short label "Car" is reused by car_alert, car_alarm and car_alarm_siren, so
                // those three cards differ only in the sound resource they pass.
                activity.playTextToSpeech("Car", R.raw.car_alert);
            }
        });

        policeJeepCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                policeJeepCard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Police Jeep", R.raw.police_jeep);
            }
        });

        raceCar2Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                raceCar2Card.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                // Second race car card: same "Race Car" label as race_car_cardView, with
                // R.raw.race_car2 as its sound.
                activity.playTextToSpeech("Race Car", R.raw.race_car2);
            }
        });

        carAlarmCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carAlarmCard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Car", R.raw.car_alarm);
            }
        });

        carLockCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carLockCard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Sport Car", R.raw.car_lock);
            }
        });

        ambulance2Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ambulance2Card.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                // Second ambulance card: same "Ambulance" label as ambulance_cardView, paired with
                // R.raw.ambulance2.
                activity.playTextToSpeech("Ambulance", R.raw.ambulance2);
            }
        });

        carAlarmSirenCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carAlarmSirenCard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                activity.playTextToSpeech("Car", R.raw.car_alarm_siren);
            }
        });

        // The returned view becomes the fragment's root; the listeners above hold references to
        // its cards and to activity for as long as the view lives.
        return view;
    }
}
