package net.galvalin.android.util.netstate;

/**
 * 网络连接改变或无网络连接观察者
 *
 */
public class NetChangeObserver {

	/** 网络连接状态改变调用 */
	public void onNetChange(NetWorkUtil.netType netType) {
	}

	/** 无网络连接时调用 */
	public void onNetDisconnected() {
	}
}
