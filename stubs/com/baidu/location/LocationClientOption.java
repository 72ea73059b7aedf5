// Stand-in for Baidu location SDK's LocationClientOption: the options are accepted; the stand-in
// LocationClient has no GPS, coordinate systems or scan timer to apply them to.
package com.baidu.location;

public class LocationClientOption {
	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpanMs) {
	}
}
