/*
 * Binds the map fragment's views and click handlers after inflation and fills the fields that
 * MapFragment reads. onCreate swaps in this fragment's own OnViewChangedNotifier while it
 * registers itself, then restores the previous notifier. onCreateView inflates fragment_map unless
 * the superclass already supplied a view. onViewCreated fires the notifier, which calls
 * onViewChanged to look up views, attach button listeners and finally call onViewsReady. Instances
 * come from the nested builder, which passes its arguments bundle on.
 */
package com.mibelix.fakegps.map;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.mibelix.fakegps.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnnotatedMapFragment extends MapFragment implements HasViews, OnViewChangedListener {

	private View rootView;
	/**
	 * Notifier owned by this fragment; listeners registered during onCreate go here, and
	 * onViewCreated fires it.
	 */
	private final OnViewChangedNotifier viewBinder;

	public AnnotatedMapFragment() {
		this.viewBinder = new OnViewChangedNotifier();
	}

	private void initAnnotations(Bundle savedInstanceState) {
		// registerOnViewChangedListener adds to whichever notifier is current, so this must run
		// while viewBinder is swapped in by onCreate.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	public static MapFragmentBuilder builder() {
		return new MapFragmentBuilder();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		this.floatingMenu = (FloatingActionsMenu) hasViews.findViewById(R.id.faMenu);
		this.searchView = (SearchView) hasViews.findViewById(R.id.searchView);
		this.mapView = (MapView) hasViews.findViewById(R.id.mapView);
		View view_faBtnMyLocation = hasViews.findViewById(R.id.faBtnMyLocation);
		if (view_faBtnMyLocation != null) {
			view_faBtnMyLocation.setOnClickListener(new MyLocationClickListener(this));
		}
		View view_faBtnFakeLocation = hasViews.findViewById(R.id.faBtnFakeLocation);
		if (view_faBtnFakeLocation != null) {
			view_faBtnFakeLocation.setOnClickListener(new FakeLocationClickListener(this));
		}
		// Runs last, so MapFragment's setup sees the floating menu, search view and map view
		// already assigned.
		this.onViewsReady();
	}

	@Override
	public View findViewById(int id) {
		// Returns null before onCreateView and after onDestroyView, so lookups in either window
		// find nothing.
		return (this.rootView == null) ? null : this.rootView.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The previous notifier is put back afterwards, so later registrations by other components
		// do not land in this fragment's notifier.
		OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
		this.initAnnotations(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousViewBinder);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// fragment_map is inflated only when the superclass returns no view.
		this.rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (this.rootView == null) {
			this.rootView = inflater.inflate(R.layout.fragment_map, container, false);
		}
		return this.rootView;
	}

	@Override
	public void onDestroyView() {
		// Cleared before super runs, so findViewById yields null once the view hierarchy is being
		// torn down.
		this.rootView = null;
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must follow super.onViewCreated and the assignment of rootView in onCreateView, or
		// findViewById inside onViewChanged would return null.
		this.viewBinder.notifyViewChanged(this);
	}

	public static class MapFragmentBuilder extends FragmentBuilder {

		public MapFragment build() {
			// Always builds the annotated subclass, returned as MapFragment, so the view binding
			// above takes place.
			MapFragment fragment_ = new AnnotatedMapFragment();
			fragment_.setArguments(this.args);
			return fragment_;
		}
	}
}
