// Stand-in for the Baichuan SDK's TradeResult (the app reads nothing from it).
package com.alibaba.sdk.android.trade.model;

public class TradeResult {
}
