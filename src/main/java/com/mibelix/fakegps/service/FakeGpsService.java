/*
 * Runs a background service that feeds a chosen latitude and longitude into a test location
 * provider and shows a draggable overlay view above other apps. onCreate builds the overlay, loads
 * settings into shared fields, subscribes to bus events that change those fields, and starts a
 * worker thread that registers the provider and pushes a fresh fix every refreshRate milliseconds.
 * The bus listeners write the fields while the worker reads them on its own thread. onDestroy sets
 * the stopped flag that ends the worker loop, removes the overlay and posts an EmptyMarker so
 * screens learn the service has ended.
 */
package com.mibelix.fakegps.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.mibelix.fakegps.R;
import com.mibelix.fakegps.SubscriptionManager;
import com.mibelix.fakegps.base.BaseService;
import com.mibelix.fakegps.model.BooleanWrapper;
import com.mibelix.fakegps.model.EmptyMarker;
import com.mibelix.fakegps.model.LocationEvent;
import com.mibelix.fakegps.model.LongValue;
import com.mibelix.fakegps.model.StringValue;
import com.mibelix.util.EventBus;

public class FakeGpsService extends BaseService {

    protected WindowManager windowManager;
    protected LocationManager locationManager;
    private View floatView;
    /**
     * Worker that owns the test provider; MockStyleListener replaces it when the provider choice
     * changes.
     */
    MockLocationThread mockThread;
    String mockProvider = LocationManager.GPS_PROVIDER;
    /**
     * Set only by onDestroy; volatile so the worker thread sees it and leaves its loop after at
     * most one more sleep.
     */
    private volatile boolean stopped = false;
    boolean showFloat;
    /**
     * Coordinates in degrees; 0 in either one means no location has been chosen, and the worker
     * then pushes nothing.
     */
    double latitude = 0;
    double longitude = 0;
    /**
     * Milliseconds the worker sleeps between pushes; loadSettings raises anything under 100 to
     * 100.
     */
    long refreshRate = 500;

    /**
     * Builds a fix at the current coordinates with 100 m accuracy and both wall-clock and
     * elapsed-realtime stamps; the elapsed stamp is set only from API 17, where that method
     * exists.
     */
    private Location createLocation(String provider) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(100.0f);
        location.setTime(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /**
     * Places the overlay so the grab point follows the finger. Window y counts from below the
     * status bar, whose height is taken as the top of the visible frame: with raw y 300, a grab
     * offset of 20 and a 24 px bar, nowY is 280 and params.y becomes 256.
     */
    private void moveFloatView(int nowX, int nowY, WindowManager.LayoutParams params, View floatView) {
        View rootView = floatView.getRootView();
        Rect rect = new Rect();
        if (rootView != null)
            rootView.getWindowVisibleDisplayFrame(rect);
        int statusBarH = rect.top;
        params.x = nowX;
        params.y = nowY - statusBarH;
        windowManager.updateViewLayout(floatView, params);
    }

    class MockLocationThread extends Thread {
        @Override
        public void run() {
            try {
                // Registers the provider as able to report altitude, speed and bearing, with low
                // power use and fine accuracy; an exception here, such as a SecurityException when
                // mocking is not permitted, skips the loop and goes to showStopTip.
                locationManager.addTestProvider(mockProvider, false, false,
                        false, false, true, true, true,
                        Criteria.POWER_LOW,
                        Criteria.ACCURACY_FINE);
                locationManager.setTestProviderEnabled(mockProvider, true);
                // The overlay is revealed only once the provider is enabled; the service started
                // from HomeActivity is FakeGpsService_, whose override posts this call to the main
                // thread.
                updateFloatVisibility();
                while (!stopped && !isInterrupted()) {
                    try {
                        // With no location chosen yet the loop still sleeps, so it polls the
                        // coordinates every refreshRate ms until a LocationEvent sets them.
                        if (locationManager == null || latitude == 0 || longitude == 0) {
                            //wait for set location
                        } else {
                            locationManager.setTestProviderLocation(mockProvider,
                                createLocation(mockProvider));
                        }
                        sleep(refreshRate);
                    } catch (InterruptedException e) {
                        // sleep cleared the flag: set it again so the loop ends.
                        interrupt();
                    }
                }
            } catch (Exception e) {
                showStopTip();
            } finally {
                try {
                    // Runs on every exit path, including stop and interrupt; if the provider was
                    // never added the call throws and is ignored.
                    locationManager.removeTestProvider(mockProvider);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Label inside the overlay, bound in addFloatView; loadSettings and LocationEventListener
     * write to it, so it must be bound before either runs.
     */
    TextView cityText;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void loadSettings() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference is stored as a string; a missing key gives "0", which the next line lifts
        // to 100 ms, while text that does not parse as a long throws NumberFormatException.
        refreshRate = Long.parseLong(sp.getString("refresh_rate", "0"));
        if (refreshRate < 100) refreshRate = 100;
        // Provider names such as LocationManager.GPS_PROVIDER are lower case, so the stored choice
        // is lowered before use.
        mockProvider = sp.getString("select_mock_style", LocationManager.GPS_PROVIDER).toLowerCase();
        showFloat = sp.getBoolean("is_show_float", true);
        SharedPreferences latLngPref = getSharedPreferences("latLng", Context.MODE_PRIVATE);
        // Coordinates are kept as floats in their own private preferences file and widened to
        // double here.
        latitude = latLngPref.getFloat("latitude", 0);
        longitude = latLngPref.getFloat("longitude", 0);
        if (latitude != 0 && longitude != 0) {
            cityText.setText(R.string.has_set);
        }
    }

    /**
     * Creates the overlay hidden and adds it to the window manager; updateFloatVisibility later
     * shows it if showFloat is set.
     */
    private void addFloatView() {
        int sysWinType = WindowManager.LayoutParams.TYPE_PHONE;
        // TYPE_TOAST from API 19 on, TYPE_PHONE below
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sysWinType = WindowManager.LayoutParams.TYPE_TOAST;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, sysWinType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);
        // Replaces the flags given to the constructor: the overlay never takes focus, and touches
        // outside its bounds pass to the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        LayoutInflater inflater = LayoutInflater.from(this);
        floatView = inflater.inflate(R.layout.layout_float, null);
        floatView.setOnTouchListener(new FloatTouchListener(new FloatClickListener(this)));
        cityText = (TextView) floatView.findViewById(R.id.txtCity);
        floatView.setVisibility(View.GONE);
        windowManager.addView(floatView, params);
    }

    /**
     * Tells drags from taps: every gesture moves the overlay, and a short one that barely moved is
     * also forwarded to the click listener.
     */
    private class FloatTouchListener implements View.OnTouchListener {
        WindowManager.LayoutParams params;
        private float[] downPosition = {0, 0};
        private boolean isClick = true;
        private long downTime;
        private View.OnClickListener clickListener;

        FloatTouchListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    params = (WindowManager.LayoutParams) v.getLayoutParams();
                    // The window starts at top centre; with LEFT gravity params.x counts from the
                    // screen's left edge, matching the raw x computed on move.
                    params.gravity = Gravity.TOP | Gravity.LEFT;
                    // Offset of the finger inside the view, subtracted from raw positions on move
                    // so the same point of the view stays under the finger.
                    downPosition[0] = event.getX();
                    downPosition[1] = event.getY();
                    downTime = System.currentTimeMillis();

                    v.setFocusable(true);
                    isClick = true;
                    v.setPressed(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    v.setPressed(false);
                    v.setFocusable(false);
                    break;
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    long clickTime = System.currentTimeMillis() - downTime;
                    // isClick stays true unless the pointer drifted more than 5 px from the down
                    // point. Only such a touch released within 400 ms counts as a click.
                    if (isClick && clickTime <= 400 && (clickListener != null)) {
                        clickListener.onClick(v);
                    }
                    v.setFocusable(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) (event.getRawX() - downPosition[0]);
                    int nowY = (int) (event.getRawY() - downPosition[1]);
                    if (Math.abs(event.getX() - downPosition[0]) > 5 || Math.abs(event.getY() - downPosition[1]) > 5) {
                        isClick = false;
                    }
                    // params is null until the first ACTION_DOWN, so a move without one only
                    // updates the click state.
                    if (params != null) {
                        moveFloatView(nowX, nowY, params, v);
                    }
                    break;
            }
            // Every event is consumed, so the view's own click handling never runs; clicks come
            // only from the check on ACTION_UP.
            return true;
        }
    }

    /**
     * Shows a 1.5 s toast, then stops the service unless onDestroy has already set stopped.
     */
    protected void showStopTip() {
        SuperToast toast = new SuperToast(this, Style.getStyle(0));
        toast.setText(getString(R.string.service_stop_tip));
        toast.setDuration(1500);
        toast.show();
        if (!stopped) stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must precede loadSettings, which writes to cityText bound here.
        addFloatView();
        loadSettings();
        // Each subscription is filed under this service in SubscriptionManager; the four listeners
        // update coordinates, overlay visibility, provider and refresh rate.
        SubscriptionManager.addSubscription(this, EventBus.getDefault().toObservable(LocationEvent.class).subscribe(new LocationEventListener(this)));
        SubscriptionManager.addSubscription(this, EventBus.getDefault().toObservable(BooleanWrapper.class).subscribe(new FloatVisibilityListener(this)));
        SubscriptionManager.addSubscription(this, EventBus.getDefault().toObservable(StringValue.class).subscribe(new MockStyleListener(this)));
        SubscriptionManager.addSubscription(this, EventBus.getDefault().toObservable(LongValue.class).subscribe(new RefreshRateListener(this)));
        mockThread = new MockLocationThread();
        mockThread.start();
    }

    protected void updateFloatVisibility() {
        if (showFloat) {
            floatView.setVisibility(View.VISIBLE);
        } else {
            floatView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The worker sees this flag at its next loop check, at most one sleep later, and removes
        // the provider in its finally block.
        stopped = true;
        windowManager.removeView(floatView);
        // HomeActivity listens for EmptyMarker to learn the service has stopped.
        EventBus.getDefault().post(new EmptyMarker());
    }
}
