// Stand-in for Baidu map SDK's RouteParaOption: the start and end of a route.
package com.baidu.mapapi.utils.route;

import com.baidu.mapapi.model.LatLng;

public class RouteParaOption {
	LatLng start;
	LatLng end;

	public RouteParaOption startPoint(LatLng start) {
		this.start = start;
		return this;
	}

	public RouteParaOption endPoint(LatLng end) {
		this.end = end;
		return this;
	}
}
