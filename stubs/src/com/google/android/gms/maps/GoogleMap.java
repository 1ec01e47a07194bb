// Stand-in for the Google Maps SDK: a plain map that keeps its markers, camera and map type and
// shows them as text in the fragment's view; it draws no tiles.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private final TextView view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng cameraTarget;
    private float zoom;
    private int mapType = MAP_TYPE_NORMAL;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        show();
    }

    public void animateCamera(CameraUpdate update) {
        cameraTarget = update.target;
        zoom = update.zoom;
        show();
    }

    public void setMapType(int type) {
        mapType = type;
        show();
    }

    private void show() {
        StringBuilder text = new StringBuilder(mapType == MAP_TYPE_SATELLITE ? "Satellite" : "Map");
        if (cameraTarget != null) text.append(" at ").append(cameraTarget).append(" zoom ").append(zoom);
        for (MarkerOptions m : markers) {
            text.append("\n").append(m.getTitle()).append(" (").append(m.getPosition()).append(")");
            if (m.getSnippet() != null) text.append(" ").append(m.getSnippet());
        }
        view.setText(text);
    }
}
