// Stand-in for Baidu location's LocationClient (com.baidu.location), a device: reports Android's last known location, with its address from Android's geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocationClient {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private ExecutorService worker;
    private final Runnable tick = this::locate;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    /** Reports once now, then every scan span (when it is 1000 ms or more) until stop. */
    public void start() {
        if (worker != null) return;
        worker = Executors.newSingleThreadExecutor();
        main.post(tick);
    }

    public void stop() {
        main.removeCallbacks(tick);
        if (worker != null) {
            worker.shutdownNow();
            worker = null;
        }
    }

    private void locate() {
        final ExecutorService current = worker;
        if (current == null) return;
        final LocationClientOption settings = option;
        current.execute(() -> {
            final BDLocation location = read(settings);
            main.post(() -> {
                if (worker != current) return;
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
                if (worker == current && settings.scanSpan >= 1000) {
                    main.postDelayed(tick, settings.scanSpan);
                }
            });
        });
    }

    private BDLocation read(LocationClientOption settings) {
        BDLocation result = new BDLocation();
        result.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        Location last = lastKnown();
        if (last == null) {
            result.locTypeDescription = "no location known on this device";
            return result;
        }
        result.locType = LocationManager.GPS_PROVIDER.equals(last.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        result.locTypeDescription = "last known location from " + last.getProvider();
        // Coordinates stay in Android's WGS84 whatever coorType the option asks for, unlike
        // Baidu's client, which converts each report to the requested system such as gcj02 or
        // bd09ll.
        result.coorType = "wgs84";
        result.latitude = last.getLatitude();
        result.longitude = last.getLongitude();
        result.radius = last.getAccuracy();
        result.hasAltitude = settings.needAltitude && last.hasAltitude();
        result.altitude = last.getAltitude();
        result.speed = last.getSpeed() * 3.6f;
        if (last.hasBearing()) result.direction = last.getBearing();
        if (last.getExtras() != null) result.satelliteNumber = last.getExtras().getInt("satellites", -1);
        if (settings.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    result.countryCode = address.getCountryCode();
                    result.country = address.getCountryName();
                    result.city = address.getLocality();
                    result.district = address.getSubLocality();
                    result.street = address.getThoroughfare();
                    result.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                    if (settings.needLocationDescribe) result.locationDescribe = address.getFeatureName();
                    if (settings.needPoiList && address.getFeatureName() != null) {
                        result.poiList.add(new Poi(address.getFeatureName()));
                    }
                }
            } catch (Exception e) {
                // No geocoder answer: the report keeps its coordinates without an address.
            }
        }
        return result;
    }

    /** The newest last known location of any provider, or null (also without permission). */
    private Location lastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (RuntimeException e) {
                // A provider that needs a permission not granted gives nothing.
            }
        }
        return best;
    }
}
