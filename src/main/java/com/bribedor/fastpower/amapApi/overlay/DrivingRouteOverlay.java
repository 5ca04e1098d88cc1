/*
 * Draws one DrivePath on an AMap and can remove it again. addToMap walks the steps, adding a
 * marker at the first point of each step and collecting both the step points and the traffic
 * segments. It then draws either one polyline per traffic segment, coloured by status, or a single
 * polyline through all points. Finally it adds the through-point, start and end markers. Every
 * marker and polyline added is kept in mMarkers or mPolylines, and removeFromMap uses those lists.
 * zoomToSpan does not need addToMap to have run. setIsColorfulline only affects the next addToMap.
 */
package com.bribedor.fastpower.amapApi.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.bribedor.fastpower.amapApi.util.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上画一条驾车路线：起终点、途经点、每一步的节点，以及路线本身(可按路况分色)。
 */
public class DrivingRouteOverlay {

    private static final float ROUTE_WIDTH = 18f;
    /**
     * Padding passed with the bounds in zoomToSpan, so the route is not drawn against the map
     * edge.
     */
    private static final int ROUTE_PADDING = 100;

    private Context mContext;
    private AMap mAMap;
    private DrivePath mDrivePath;
    private LatLng mStartPoint;
    private LatLng mEndPoint;
    private List<LatLonPoint> mThroughPoints;

    /**
     * Sets the visibility of step markers when they are created in addToMap; setNodeIconVisibility
     * also updates markers already drawn.
     */
    private boolean nodeIconVisible = true;
    private boolean isColorfulline = true;

    /**
     * Everything this overlay adds to the map, so that removeFromMap can take it off again.
     */
    private List<Marker> mMarkers = new ArrayList<>();
    private List<Polyline> mPolylines = new ArrayList<>();

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPointList) {
        mContext = context;
        mAMap = aMap;
        mDrivePath = path;
        // A null start or end converts to null; addToMap then skips that marker and zoomToSpan
        // skips the camera move.
        mStartPoint = AMapUtil.convertToLatLng(start);
        mEndPoint = AMapUtil.convertToLatLng(end);
        mThroughPoints = throughPointList;
    }

    /**
     * 是否显示每一步的节点 marker
     */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
        for (Marker marker : mMarkers) {
            // Only step markers carry a DriveStep through setObject, so through-point, start and
            // end markers keep their visibility.
            if (marker.getObject() instanceof DriveStep) {
                marker.setVisible(visible);
            }
        }
    }

    /**
     * 是否按路况(TMC)给路线分色
     */
    public void setIsColorfulline(boolean colorful) {
        isColorfulline = colorful;
    }

    public void addToMap() {
        // Without a map or a path nothing is drawn, and the marker and polyline lists stay as they
        // are.
        if (mAMap == null || mDrivePath == null) {
            return;
        }
        List<LatLng> all = new ArrayList<>();
        List<TMC> tmcs = new ArrayList<>();
        for (DriveStep step : mDrivePath.getSteps()) {
            List<LatLonPoint> points = step.getPolyline();
            // A step with no points gets no marker and adds no points to the plain line, but its
            // TMCs are still collected below.
            if (points != null && !points.isEmpty()) {
                Marker node = mAMap.addMarker(new MarkerOptions()
                        .position(AMapUtil.convertToLatLng(points.get(0)))
                        .title(step.getAction())
                        .snippet(step.getInstruction())
                        .visible(nodeIconVisible)
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
                // This tag is what setNodeIconVisibility uses to tell step markers apart from the
                // others.
                node.setObject(step);
                mMarkers.add(node);
                for (LatLonPoint point : points) {
                    all.add(AMapUtil.convertToLatLng(point));
                }
            }
            if (step.getTMCs() != null) {
                tmcs.addAll(step.getTMCs());
            }
        }
        // Colouring needs at least one TMC. A path whose steps carry none draws the single plain
        // line even when isColorfulline is true.
        if (isColorfulline && !tmcs.isEmpty()) {
            for (TMC tmc : tmcs) {
                List<LatLng> segment = new ArrayList<>();
                for (LatLonPoint point : tmc.getPolyline()) {
                    segment.add(AMapUtil.convertToLatLng(point));
                }
                // Each TMC becomes its own polyline, so adjacent segments can differ in colour.
                addPolyline(segment, getStatusColor(tmc.getStatus()));
            }
        } else {
            addPolyline(all, Color.parseColor("#537edc"));
        }
        if (mThroughPoints != null) {
            for (LatLonPoint point : mThroughPoints) {
                mMarkers.add(mAMap.addMarker(new MarkerOptions()
                        .position(AMapUtil.convertToLatLng(point))
                        .title("途经点")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))));
            }
        }
        // Calling addToMap again without removeFromMap draws a second copy. Both copies are
        // tracked, so one removeFromMap clears them both.
        if (mStartPoint != null) {
            mMarkers.add(mAMap.addMarker(new MarkerOptions().position(mStartPoint).title("起点")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))));
        }
        if (mEndPoint != null) {
            mMarkers.add(mAMap.addMarker(new MarkerOptions().position(mEndPoint).title("终点")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))));
        }
    }

    public void removeFromMap() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        for (Polyline polyline : mPolylines) {
            polyline.remove();
        }
        // Clearing the lists makes a repeated call do nothing.
        mMarkers.clear();
        mPolylines.clear();
    }

    /**
     * 移动镜头，使整条路线可见
     */
    public void zoomToSpan() {
        if (mAMap == null || mStartPoint == null || mEndPoint == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(mStartPoint);
        builder.include(mEndPoint);
        // Every step point is included, so the camera also covers detours that reach beyond the
        // start and end.
        if (mDrivePath != null) {
            for (DriveStep step : mDrivePath.getSteps()) {
                for (LatLonPoint point : step.getPolyline()) {
                    builder.include(AMapUtil.convertToLatLng(point));
                }
            }
        }
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ROUTE_PADDING));
    }

    private void addPolyline(List<LatLng> points, int color) {
        // A line needs two points; for example, a TMC segment with one point draws nothing.
        if (points.size() < 2) {
            return;
        }
        mPolylines.add(mAMap.addPolyline(new PolylineOptions().addAll(points).width(ROUTE_WIDTH).color(color)));
    }

    /**
     * Four known status strings get their own colours. Any other value, including null, falls back
     * to the same colour as the plain route line; for example, "缓行" gives YELLOW.
     */
    private int getStatusColor(String status) {
        if ("畅通".equals(status)) {
            return Color.GREEN;
        } else if ("缓行".equals(status)) {
            return Color.YELLOW;
        } else if ("拥堵".equals(status)) {
            return Color.RED;
        } else if ("严重拥堵".equals(status)) {
            return Color.parseColor("#990033");
        } else {
            return Color.parseColor("#537edc");
        }
    }
}
